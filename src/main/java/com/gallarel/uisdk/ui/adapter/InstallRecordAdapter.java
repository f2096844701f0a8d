/*
 * Binds a linked list of install records to rows of a list view. Each row reuses a recycled view
 * when one is given, and looks up its icon, name, remark and result views. It then fills them from
 * the record at that position: a default icon that Glide replaces when a preview URL exists, the
 * file name, a remark text and the status converted by AppInstallRecord.convertStatus.
 */
package com.gallarel.uisdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallarel.uisdk.R;
import com.gallarel.uisdk.bean.AppInstallRecord;
import com.gallarel.uisdk.utils.LogKit;

import java.util.LinkedList;

public class InstallRecordAdapter extends BaseAdapter {
    private LinkedList<AppInstallRecord> data;
    private Context context;
    /**
     * These hold the views of the row bound most recently; getView overwrites them on every call,
     * so at any time they refer to one row only.
     */
    TextView remarkTv;
    ImageView dataIv;
    TextView dataTv;
    TextView taskResultTv;

    public InstallRecordAdapter(LinkedList<AppInstallRecord> data, Context context) {
        LogKit.e(getClass(),"data长度={}"+data.size());
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is empty, which makes getView return the row without filling
        // it.
        return (data == null || data.size() == 0) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ys_his_filel_list, parent, false);
        }

        AppInstallRecord dic = (AppInstallRecord) getItem(position);
        remarkTv = convertView.findViewById(R.id.recycle_his_remark_tv);
        dataIv = convertView.findViewById(R.id.recycle_his_view_iv);
        dataTv = convertView.findViewById(R.id.recycle_his_view_tv);
        taskResultTv = convertView.findViewById(R.id.task_result_tv);
        if (dic != null) {
            // The default icon is set first so that a recycled row whose record has no preview URL
            // does not keep the image of the row it showed before.
            dataIv.setImageDrawable(convertView.getResources().getDrawable(
                    R.mipmap.ic_launcher, convertView.getContext().getTheme()));
            if(dic.getPreviewIconUrl()!=null){
                Glide.with(convertView).load(dic.getPreviewIconUrl()).into(dataIv);
            }
            dataTv.setText(dic.getFileName());
            // The status must be non-null here; "success" shows the fixed install-success message,
            // and any other status shows the task result text.
            remarkTv.setText(dic.getExecuteStatus().equals("success")?"应用安装成功，请在【我的设备】桌面查看":dic.getTaskResult());
            taskResultTv.setText(AppInstallRecord.convertStatus(dic.getExecuteStatus()));
        }
        return convertView;
    }
}
