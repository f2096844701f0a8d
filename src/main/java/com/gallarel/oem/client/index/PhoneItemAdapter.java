/*
 * Binds a plain list where each adapter item is one phone instance card. An item with no instance
 * number becomes an add card; any other item gets a screenshot, countdown, device number and a
 * manage control that shows or hides the name and bottom buttons. The shown-or-hidden choice is
 * stored on the item itself, so a rebind restores it, and the screenshot is loaded once more after
 * 500 ms through the Handler passed in by the caller. Clicks go to the shared OnItemClickListener
 * with the item's index in the adapter data, and the countdown uses nowMillis as set by
 * setMinPass.
 */
package com.gallarel.oem.client.index;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.interf.OnItemClickListener;

import java.util.List;

public class PhoneItemAdapter extends BaseQuickAdapter<InstancePhoneRes.InstancePhone, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Current time in milliseconds for the countdown; at 0 the elapsed minutes are clamped to 0,
     * so remaining times show unchanged until setMinPass is called.
     */
    private long nowMillis = 0;
    /**
     * Runnables posted here call Glide and read view tags, so the Handler must run on the main
     * thread's looper.
     */
    private Handler mHandler;

    public PhoneItemAdapter(Context context,
                            int layoutResId, @Nullable List<InstancePhoneRes.InstancePhone> data, Handler handler,
                            OnItemClickListener onItemClickListener) {
        super(layoutResId, data);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        mHandler = handler;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InstancePhoneRes.InstancePhone instancePhone) {
        View adapterPlane = helper.getView(R.id.adapter_plane);
        View adapterManage = helper.getView(R.id.clt_manager);
        View adapterAdd = helper.getView(R.id.adapter_add);
        ImageView adapterImg = helper.getView(R.id.adapter_img);
        TextView adapterTimeLeft = helper.getView(R.id.adapter_time_left_tv);
        TextView adapterManageTv = helper.getView(R.id.adapter_manage_tv);
        TextView adapterModifyNameTv = helper.getView(R.id.adapter_modify_name_tv);
        TextView adapterDeviceNoTv = helper.getView(R.id.adapter_device_no_tv);
        LinearLayout llytBottom = helper.getView(R.id.llyt_bottom);
        TextView adapterDeviceRefreshTv = helper.getView(R.id.adapter_device_refresh_tv);
        TextView adapterDeviceRenewTv = helper.getView(R.id.adapter_device_renew_tv);
        // A null or empty instance number marks an add card; only the plane gets a listener, and
        // it passes no position or item.
        if (TextUtils.isEmpty(instancePhone.getInstanceNo())) {
            adapterAdd.setVisibility(View.VISIBLE);
            adapterManage.setVisibility(View.GONE);
            adapterImg.setVisibility(View.GONE);
            adapterTimeLeft.setVisibility(View.GONE);
            adapterModifyNameTv.setVisibility(View.INVISIBLE);
            llytBottom.setVisibility(View.INVISIBLE);
            adapterPlane.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.itemAdd();
                }
            });
        } else {
            adapterManage.setVisibility(View.VISIBLE);
            adapterAdd.setVisibility(View.GONE);
            adapterImg.setVisibility(View.VISIBLE);
            adapterTimeLeft.setVisibility(View.VISIBLE);
            // Detail visibility comes from the item, not the view, so a recycled view takes on the
            // state of whatever item it is bound to.
            if (instancePhone.isShowDetail()) {
                adapterModifyNameTv.setVisibility(View.VISIBLE);
                llytBottom.setVisibility(View.VISIBLE);
            } else {
                adapterModifyNameTv.setVisibility(View.INVISIBLE);
                llytBottom.setVisibility(View.INVISIBLE);
            }
            // The refresh and renew buttons are enabled only while the bottom bar is shown, so
            // they do not react while it is INVISIBLE.
            adapterDeviceRefreshTv.setEnabled(instancePhone.isShowDetail());
            adapterDeviceRenewTv.setEnabled(instancePhone.isShowDetail());
            // The toggle flips the item's flag and updates the views directly without notifying
            // the adapter; because the flag lives on the item, a later rebind of the same item
            // shows the same state.
            adapterManage.setOnClickListener(v -> {
                instancePhone.setShowDetail(!instancePhone.isShowDetail());
                if (instancePhone.isShowDetail()) {
                    llytBottom.setVisibility(View.VISIBLE);
                    adapterModifyNameTv.setVisibility(View.VISIBLE);
                } else {
                    llytBottom.setVisibility(View.INVISIBLE);
                    adapterModifyNameTv.setVisibility(View.INVISIBLE);
                }
                adapterDeviceRefreshTv.setEnabled(instancePhone.isShowDetail());
                adapterDeviceRenewTv.setEnabled(instancePhone.isShowDetail());
            });
            Log.e("TAG", "convert: instancePhone.getScreenShotUrl()" + instancePhone.getScreenShotUrl());
            if (!TextUtils.isEmpty(instancePhone.getScreenShotUrl())) {
                // The tag records which url this view was last bound to, for the delayed check
                // below.
                adapterImg.setTag(instancePhone.getScreenShotUrl());
                Glide.with(mContext).
                        load(instancePhone.getScreenShotUrl()).signature(new ObjectKey(instancePhone.getUrlTime())).into(adapterImg);
                // Load the screenshot again after a short delay if the view still shows the same url
                mHandler.postDelayed(() -> {
                    // The tag is read when the runnable runs, not when it is posted; if the view
                    // has since been rebound to another url, or to none, the tag differs and the
                    // reload is skipped.
                    String baseUrl=adapterImg.getTag().toString();
                    if(instancePhone.getScreenShotUrl().equals(baseUrl)) {
                        Glide.with(mContext).
                                load(instancePhone.getScreenShotUrl()).signature(new ObjectKey(instancePhone.getUrlTime())).into(adapterImg);
                    }
                }, 500);
            } else {
                // Setting the tag to the empty string on this path keeps a delayed reload posted
                // by an earlier binding from matching.
                adapterImg.setTag("");
                Glide.with(mContext).clear(adapterImg);
            }

            // Whole minutes elapsed since the fetch time, clamped at 0; e.g. remaining 90 with 30
            // elapsed leaves 60, which is 1 hour and 0 minutes and gives the hour form.
            long pastMin = (nowMillis - instancePhone.getGetTimeMillis()) / (1000 * 60);
            if (pastMin < 0) {
                pastMin = 0;
            }
            long endTimeFor = instancePhone.getRemainingTime() - pastMin;
            String timeLeftTxt;
            if (endTimeFor > 0) {
                long hour = endTimeFor / 60;
                long day = hour / 24;
                hour = hour % 24;
                long min = endTimeFor % 60;
                if (day > 0) {
                    timeLeftTxt = "剩余" + day + "天" + hour + "小时" + min + "分钟";
                } else if (hour > 0) {
                    timeLeftTxt = "剩余" + hour + "小时" + min + "分钟";
                } else {
                    timeLeftTxt = "剩余" + min + "分钟";
                }
            } else {
                timeLeftTxt = "剩余0天0小时0分钟";
            }
            adapterModifyNameTv.setText(instancePhone.getInstanceName());
            adapterTimeLeft.setText(timeLeftTxt);
            // Both the device number and the name open the same modifyName callback.
            adapterDeviceNoTv.setText("实例编号：" + instancePhone.getInstanceNo());
            adapterDeviceRefreshTv.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The position is the item's own index in the adapter data, looked up at click
                    // time, with no row arithmetic.
                    onItemClickListener.refreshImg(getItemPosition(instancePhone), instancePhone);
                }
            });
            adapterDeviceRenewTv.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.reNewDevice(getItemPosition(instancePhone), instancePhone);
                }
            });
            adapterModifyNameTv.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.modifyName(getItemPosition(instancePhone), instancePhone);
                }
            });
            adapterDeviceNoTv.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.modifyName(getItemPosition(instancePhone), instancePhone);
                }
            });

            adapterPlane.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.planeClick(getItemPosition(instancePhone), instancePhone);
                }
            });
        }
    }

    /**
     * Stores the argument as the current time in milliseconds and rebinds every item so all
     * countdowns are recomputed; this also reruns the Glide loads and posts new delayed reloads.
     */
    public void setMinPass(long minPass) {
        nowMillis = minPass;
        notifyDataSetChanged();
    }

}
