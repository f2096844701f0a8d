/*
 * Binds a grid in which each adapter item is a list of phone instances shown across four fixed
 * card slots, so one recycled row view shows up to four cards. For each slot, convert picks one of
 * three states: hidden when the row has fewer items than slots, an add card when the item has no
 * instance number, or a full card with screenshot, name, remaining time and refresh and renew
 * buttons. Card clicks go to the shared OnItemClickListener with a flat index equal to the row
 * position times four plus the slot's index in the row. The remaining-time text depends on
 * nowMillis, which setMinPass sets before rebinding every row.
 */
package com.gallarel.oem.client.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;

/**
 * Each data element is one row list, and the click index math below assumes every row before the
 * clicked one holds exactly four items, so the flat index matches a position in an ungrouped list
 * only when rows are filled to four except possibly the last.
 */
public class PhoneFourthItemAdapter extends BaseQuickAdapter<ArrayList<InstancePhoneRes.InstancePhone>, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Current time in milliseconds used for the countdown; while it is 0, the elapsed minutes for
     * any positive fetch time come out negative and are clamped to 0, so each card shows its
     * remaining time unchanged until setMinPass is called.
     */
    private long nowMillis = 0;
    private String selInstanceNo;

    public PhoneFourthItemAdapter(Context context,
                                  int layoutResId, @Nullable ArrayList<ArrayList<InstancePhoneRes.InstancePhone>> data,
                                  OnItemClickListener onItemClickListener) {
        super(layoutResId, data);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArrayList<InstancePhoneRes.InstancePhone> instancePhone) {
        // The four slot containers must exist in the row layout under these ids, and each holds
        // its own copy of the card views, which is why the lookups below go through each container
        // rather than through the holder.
        View layout1 = helper.getView(R.id.layout_index1);
        View layout2 = helper.getView(R.id.layout_index2);
        View layout3 = helper.getView(R.id.layout_index3);
        View layout4 = helper.getView(R.id.layout_index4);
        View[] views = new View[]{layout1, layout2, layout3, layout4};

        // Parallel arrays indexed by slot number 0 to 3, so slot i of every array belongs to the
        // same card and to item i of the row.
        View[] llCardContainers = new View[4];
        View[] adapterPlanes = new View[4];
        View[] adapterAdds = new View[4];
        ImageView[] adapterImgs = new ImageView[4];
        TextView[] adapterTimeLefts = new TextView[4];
        TextView[] adapterModifyNameTvs = new TextView[4];
        View[] llytBottoms = new View[4];
        ImageView[] adapterDeviceRefreshTvs = new ImageView[4];
        ImageView[] adapterDeviceRenewTvs = new ImageView[4];

        llCardContainers[0] = layout1.findViewById(R.id.ll_card_container);
        adapterPlanes[0] = layout1.findViewById(R.id.adapter_plane);
        adapterAdds[0] = layout1.findViewById(R.id.adapter_add);
        adapterImgs[0] = layout1.findViewById(R.id.adapter_img);
        adapterTimeLefts[0] = layout1.findViewById(R.id.adapter_time_left_tv);
        adapterModifyNameTvs[0] = layout1.findViewById(R.id.adapter_modify_name_tv);
        adapterDeviceRefreshTvs[0] = layout1.findViewById(R.id.adapter_device_refresh_tv);
        adapterDeviceRenewTvs[0] = layout1.findViewById(R.id.adapter_device_renew_tv);
        llytBottoms[0] = layout1.findViewById(R.id.llyt_bottom);

        llCardContainers[1] = layout2.findViewById(R.id.ll_card_container);
        adapterPlanes[1] = layout2.findViewById(R.id.adapter_plane);
        adapterAdds[1] = layout2.findViewById(R.id.adapter_add);
        adapterImgs[1] = layout2.findViewById(R.id.adapter_img);
        adapterTimeLefts[1] = layout2.findViewById(R.id.adapter_time_left_tv);
        adapterModifyNameTvs[1] = layout2.findViewById(R.id.adapter_modify_name_tv);
        adapterDeviceRefreshTvs[1] = layout2.findViewById(R.id.adapter_device_refresh_tv);
        adapterDeviceRenewTvs[1] = layout2.findViewById(R.id.adapter_device_renew_tv);
        llytBottoms[1] = layout2.findViewById(R.id.llyt_bottom);

        llCardContainers[2] = layout3.findViewById(R.id.ll_card_container);
        adapterPlanes[2] = layout3.findViewById(R.id.adapter_plane);
        adapterAdds[2] = layout3.findViewById(R.id.adapter_add);
        adapterImgs[2] = layout3.findViewById(R.id.adapter_img);
        adapterTimeLefts[2] = layout3.findViewById(R.id.adapter_time_left_tv);
        adapterModifyNameTvs[2] = layout3.findViewById(R.id.adapter_modify_name_tv);
        adapterDeviceRefreshTvs[2] = layout3.findViewById(R.id.adapter_device_refresh_tv);
        adapterDeviceRenewTvs[2] = layout3.findViewById(R.id.adapter_device_renew_tv);
        llytBottoms[2] = layout3.findViewById(R.id.llyt_bottom);

        llCardContainers[3] = layout4.findViewById(R.id.ll_card_container);
        adapterPlanes[3] = layout4.findViewById(R.id.adapter_plane);
        adapterAdds[3] = layout4.findViewById(R.id.adapter_add);
        adapterImgs[3] = layout4.findViewById(R.id.adapter_img);
        adapterTimeLefts[3] = layout4.findViewById(R.id.adapter_time_left_tv);
        adapterModifyNameTvs[3] = layout4.findViewById(R.id.adapter_modify_name_tv);
        adapterDeviceRefreshTvs[3] = layout4.findViewById(R.id.adapter_device_refresh_tv);
        adapterDeviceRenewTvs[3] = layout4.findViewById(R.id.adapter_device_renew_tv);
        llytBottoms[3] = layout4.findViewById(R.id.llyt_bottom);

        // Every slot is rebound on each call because row views are recycled and can still carry
        // the visibility, enabled state, image and listeners of an earlier row.
        for (int i = 0; i < views.length; i++) {
            // Slots past the end of the row, such as slots 2 and 3 when the last row has two
            // items, are made INVISIBLE, which keeps their layout space, rather than GONE.
            if (i >= instancePhone.size()) {
                llCardContainers[i].setVisibility(View.INVISIBLE);
                adapterPlanes[i].setVisibility(View.INVISIBLE);
                adapterAdds[i].setVisibility(View.INVISIBLE);
                adapterImgs[i].setVisibility(View.INVISIBLE);
                adapterTimeLefts[i].setVisibility(View.INVISIBLE);
                adapterModifyNameTvs[i].setVisibility(View.INVISIBLE);
                adapterDeviceRefreshTvs[i].setVisibility(View.INVISIBLE);
                adapterDeviceRenewTvs[i].setVisibility(View.INVISIBLE);
                llytBottoms[i].setVisibility(View.GONE);
                adapterAdds[i].setEnabled(false);
                adapterDeviceRefreshTvs[i].setEnabled(false);
                adapterDeviceRenewTvs[i].setEnabled(false);
                continue;
            }
            InstancePhoneRes.InstancePhone instancePhoneItem = instancePhone.get(i);

            // An item with a null or empty instance number stands for an unused place and is drawn
            // as an add card; TextUtils.isEmpty treats null and the empty string alike.
            if (TextUtils.isEmpty(instancePhoneItem.getInstanceNo())) {
                llCardContainers[i].setVisibility(View.VISIBLE);
                adapterPlanes[i].setVisibility(View.VISIBLE);
                adapterAdds[i].setVisibility(View.VISIBLE);
                adapterImgs[i].setVisibility(View.GONE);
                adapterTimeLefts[i].setVisibility(View.GONE);
                adapterModifyNameTvs[i].setVisibility(View.INVISIBLE);
                llytBottoms[i].setVisibility(View.INVISIBLE);
                // Only the plane gets a listener in this branch, and tapping it asks the listener
                // to add an instance without passing a position or item.
                adapterPlanes[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemAdd();
                    }
                });

            } else {
                // A real instance: the add view is hidden and the screenshot, time, name and
                // bottom bar are shown.
                llCardContainers[i].setVisibility(View.VISIBLE);
                adapterPlanes[i].setVisibility(View.VISIBLE);
                adapterAdds[i].setVisibility(View.GONE);
                adapterImgs[i].setVisibility(View.VISIBLE);
                adapterTimeLefts[i].setVisibility(View.VISIBLE);
                adapterModifyNameTvs[i].setVisibility(View.VISIBLE);
                llytBottoms[i].setVisibility(View.VISIBLE);
                // These are shown and enabled again here because a recycled slot may have been
                // hidden and disabled earlier as an empty trailing slot.
                adapterDeviceRefreshTvs[i].setEnabled(true);
                adapterDeviceRenewTvs[i].setEnabled(true);
                adapterDeviceRefreshTvs[i].setVisibility(View.VISIBLE);
                adapterDeviceRenewTvs[i].setVisibility(View.VISIBLE);
                adapterPlanes[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        // The row position is looked up when the click happens rather than
                        // captured during binding, so it follows changes to the data made after
                        // this row was bound.
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        // Flat index across all rows, e.g. the third card (slot 2) in row position
                        // 5 gives 5 * 4 + 2 = 22; indexOf returns the first element equal to the
                        // item, which is slot i when no earlier item in the row is equal to it.
                        onItemClickListener.planeClick((position * 4) + indexInRow, instancePhoneItem);
                    }
                });

                // The ObjectKey signature makes the url time part of Glide's cache key, so a new
                // url time loads a fresh screenshot even when the url itself is unchanged.
                if (!TextUtils.isEmpty(instancePhoneItem.getScreenShotUrl())) {
                    Glide.with(mContext).
                            load(instancePhoneItem.getScreenShotUrl()).signature(new ObjectKey(instancePhoneItem.getUrlTime())).into(adapterImgs[i]);
                } else {
                    // Clearing cancels any pending load into this recycled ImageView and empties
                    // it, so an earlier card's screenshot is not left showing.
                    Glide.with(mContext).clear(adapterImgs[i]);
                }

                // Whole minutes since the item's fetch time, truncated by integer division, e.g.
                // 179,999 ms gives 2; a fetch time later than nowMillis gives a negative value,
                // which is clamped to 0.
                long pastMin = (nowMillis - instancePhoneItem.getGetTimeMillis()) / (1000 * 60);
                if (pastMin < 0) {
                    pastMin = 0;
                }
                // The remaining time is counted in minutes, as the divisions by 60 and 24 below
                // show.
                long endTimeFor = instancePhoneItem.getRemainingTime() - pastMin;
                String timeLeftTxt;
                // Example: 1,570 minutes with 10 elapsed leaves 1,560, which is 26 hours, so 1
                // day, 2 hours and 0 minutes in the day form; 45 minutes gives 0 hours and only
                // the minute form.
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
                    // Zero or negative remaining time shows a fixed all-zero text in the day form.
                    timeLeftTxt = "剩余0天0小时0分钟";
                }
                adapterModifyNameTvs[i].setText(instancePhoneItem.getInstanceName());
                adapterTimeLefts[i].setText(timeLeftTxt);
                // Refresh and renew report the same flat index as the plane click, computed the
                // same way at click time.
                adapterDeviceRefreshTvs[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        onItemClickListener.refreshImg((position * 4) + indexInRow, instancePhoneItem);
                    }
                });
                adapterDeviceRenewTvs[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        onItemClickListener.reNewDevice((position * 4) + indexInRow, instancePhoneItem);
                    }
                });

            }
        }
    }

    /**
     * The argument is stored as nowMillis and compared in milliseconds with each item's fetch
     * time; notifyDataSetChanged then rebinds every row so each countdown text is recomputed.
     */
    public void setMinPass(long minPass) {
        nowMillis = minPass;
        notifyDataSetChanged();
    }

}
