/*
 * Shows app entries in a RecyclerView and lets the user pick apps to upload, sharing the selection
 * with the caller through the counter map passed in. Tapping a row or its checkbox flips the
 * entry's choose flag through checkFun. checkFun applies a total size cap and a 20-app cap,
 * updates the row's look, and adds or removes the package name in counter. After each change the
 * upload button is shown only while something is selected and serviceState is true.
 */
package com.gallarel.uisdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.uisdk.R;
import com.gallarel.uisdk.bean.AppInfo;
import com.gallarel.uisdk.bean.BaseInfo;
import com.gallarel.uisdk.ui.YS_Toast;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RecycleViewAdapter extends RecyclerView.Adapter {
    private List<BaseInfo> data;
    private Context context;
    int listViewId;
    boolean cbFlag, serviceState;
    Button uploadBtn;
    /**
     * Selected apps keyed by package name; the caller passes it in and this adapter changes it, so
     * both sides see the same selection.
     */
    ConcurrentHashMap<String, BaseInfo> counter;
    List<BaseInfo> appList;


    public RecycleViewAdapter(List<BaseInfo> data, Button uploadBtn, boolean cbFlag,
                              int listViewId, boolean serviceState,
                              ConcurrentHashMap<String, BaseInfo> counter, List<BaseInfo> appList) {
        this.data = data;
        this.cbFlag = cbFlag;
        this.uploadBtn = uploadBtn;
        this.context = uploadBtn.getContext();
        this.listViewId = listViewId;
        this.serviceState = serviceState;
        this.counter = counter;
        this.appList = appList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                    int viewType) {
        // The row layout is whatever resource id the caller passed, and it must contain every id
        // that ViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(listViewId
                , parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        BaseInfo dic = this.data.get(position);
        // Every item in data must be an AppInfo, or this cast throws.
        AppInfo appInfo = (AppInfo) dic;
        ViewHolder holder = (ViewHolder) holder1;
        holder.dataIv.setImageBitmap(appInfo.getIcon());
        if (appInfo.getIcon() == null) {
            holder.dataIv.setImageDrawable(holder.dataIv.getResources().getDrawable(
                R.mipmap.ic_launcher, holder.dataIv.getContext().getTheme()));
        }
        holder.dataIv.setTag(appInfo.getId());
        holder.dataTv.setText(dic.getName());
        holder.dataTv.setTag(Integer.valueOf(dic.getVersion()));
        holder.checkBox.setTag(appInfo.getId());
        // Integer division by 1024, shown as M: a size of 2048 shows 包大小：2M, 1500 shows 1M, and a
        // null size shows 0M.
        long size = appInfo.getSize() == null ? 0 : (appInfo.getSize() / 1024);
        holder.tvAppSize.setText("包大小：" + size + "M");
        holder.tvAppName.setText("" + appInfo.getPackageName());

        holder.checkBox.setChecked(appInfo.isChoose());
        // Chosen rows get the item_choose colour; 0 is fully transparent and clears a highlight
        // left on a recycled row.
        holder.llItem.setBackgroundColor(appInfo.isChoose() ? context.getResources().getColor(
            R.color.item_choose) : 0);

        // 增设check框监听机制
        holder.checkBox.setOnClickListener((view) -> {
            // A click has already toggled the checkbox, so the wanted state comes from the model's
            // flag instead, and checkFun then sets the checkbox to match or turns it back off.
            boolean isChoose = appInfo.isChoose(); // 前置依据
            checkFun(appInfo, holder.llItem, holder.checkBox, !isChoose);
            return;
        });
        // Listeners are set again on every bind so that a recycled holder acts on the AppInfo now
        // at this position, not the one it held before.
        holder.llItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChoose = appInfo.isChoose(); // 前置依据
                checkFun(appInfo, holder.llItem, holder.checkBox, !isChoose);
            }
        });
        // With cbFlag false the checkbox is hidden, but tapping the row still toggles the
        // selection through llItem.
        if (cbFlag) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

    }

    //添加、移除底层集合、修改uploadBtn按钮
    private void checkFun(AppInfo appInfo, LinearLayout llItem, CheckBox checkBox, boolean checked) {
        if (checked) {
            // Adds this app's size to the sizes already in counter; the limit 20*1024*1024 is
            // 20,971,520 in getSize units, which the toast calls 20G. If the total would go over
            // it, the choice is undone and counter stays unchanged.
            if (fileSize() + (appInfo.getSize() == null ? 0L : appInfo.getSize()) > (20 * 1024 * 1024)) {
                YS_Toast.showYSToast(checkBox.getContext(), "单次上传不能超过20G，请重新选择应用。");
                checkBox.setChecked(false);
                appInfo.setChoose(false);
                llItem.setBackgroundColor(0);
                return;
            }
            // Checked after the size cap: a pick made while 20 packages are already selected is
            // rejected and undone.
            if (counter.size() >= 20) {
                YS_Toast.showYSToast(checkBox.getContext(), "不能单次同时选取超过20个应用，请重新选择。");
                checkBox.setChecked(false);
                appInfo.setChoose(false);
                llItem.setBackgroundColor(0);
                return;
            }
            appInfo.setChoose(true);
            checkBox.setChecked(true);
            llItem.setBackgroundColor(context.getResources().getColor(R.color.item_choose));
            // A package already in counter keeps its first entry, so a duplicate package name
            // counts once.
            if (!counter.containsKey(appInfo.getPackageName())) {
                counter.put(appInfo.getPackageName(), appInfo);
            }
        } else {
            appInfo.setChoose(false);
            checkBox.setChecked(false);
            llItem.setBackgroundColor(0);
            counter.remove(appInfo.getPackageName());
        }
        // 联动大按钮改变显示状态
        if (counter.size() > 0 && serviceState) {
            uploadBtn.setVisibility(View.VISIBLE);
        } else {
            uploadBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sums getSize over every entry in counter, skipping null entries and null sizes; an empty
     * counter gives 0.
     */
    private Long fileSize() {
        Long size = 0L;
        for (String key : this.counter.keySet()) {
            BaseInfo baseInfo = this.counter.get(key);
            if (baseInfo != null && baseInfo.getSize() != null) {
                size += baseInfo.getSize();
            }
        }
        return size;
    }

    @Override
    public int getItemCount() {
        return this.data!=null?this.data.size():0;
    }



    /**
     * Looks up the row's views once for each inflated layout so that binding does not search the
     * view tree every time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dataIv;
        TextView dataTv;
        CheckBox checkBox;
        LinearLayout llItem;
        TextView tvAppSize,tvAppName;

        public ViewHolder(View view) {
            super(view);
            this.dataIv = view.findViewById(R.id.recycle_view_iv);
            this.dataTv = view.findViewById(R.id.recycle_view_tv);
            this.checkBox = view.findViewById(R.id.ys_checkBox);
            this.llItem = view.findViewById(R.id.ll_item);
            this.tvAppSize = view.findViewById(R.id.tv_app_size);
            this.tvAppName = view.findViewById(R.id.tv_app_pkg);
        }
    }
}
