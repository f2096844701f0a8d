/*
 * Binds a grid where each adapter item is a list of phone instances spread over nine fixed card
 * slots in one recycled row view. For each slot, convert finds the card views inside that slot's
 * container and then picks a state: hidden when the row has fewer items than slots, an add card
 * when the item has no instance number, or a full card with screenshot, name, remaining time and
 * refresh and renew buttons. Clicks go to the shared OnItemClickListener with a flat index of row
 * position times nine plus the slot's index in the row. The countdown uses nowMillis, which
 * setMinPass sets before rebinding every row.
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
 * The click index math assumes every row before the clicked one holds exactly nine items, so only
 * the last row may be shorter for the flat index to match a position in the ungrouped list.
 */
public class PhoneNinthItemAdapter extends BaseQuickAdapter<ArrayList<InstancePhoneRes.InstancePhone>, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Current time in milliseconds for the countdown; while it is 0, elapsed minutes are clamped
     * to 0 and remaining times show unchanged.
     */
    private long nowMillis = 0;
    private String selInstanceNo;

    public PhoneNinthItemAdapter(Context context,
                                 int layoutResId, @Nullable ArrayList<ArrayList<InstancePhoneRes.InstancePhone>> data,
                                 OnItemClickListener onItemClickListener) {
        super(layoutResId, data);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArrayList<InstancePhoneRes.InstancePhone> instancePhone) {
        // The ids run from layout_index0 to layout_index8, so the local named layout1 holds slot 0
        // and the array below keeps slots in id order.
        View layout1 = helper.getView(R.id.layout_index0);
        View layout2 = helper.getView(R.id.layout_index1);
        View layout3 = helper.getView(R.id.layout_index2);
        View layout4 = helper.getView(R.id.layout_index3);
        View layout5 = helper.getView(R.id.layout_index4);
        View layout6 = helper.getView(R.id.layout_index5);
        View layout7 = helper.getView(R.id.layout_index6);
        View layout8 = helper.getView(R.id.layout_index7);
        View layout9 = helper.getView(R.id.layout_index8);
        View[] views = new View[]{layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9};

        // Parallel arrays indexed by slot 0 to 8, so index i in every array refers to the same
        // card and to item i of the row.
        View[] llCardContainers = new View[9];
        View[] adapterPlanes = new View[9];
        View[] adapterAdds = new View[9];
        ImageView[] adapterImgs = new ImageView[9];
        TextView[] adapterTimeLefts = new TextView[9];
        TextView[] adapterModifyNameTvs = new TextView[9];
        ImageView[] adapterDeviceRefreshTvs = new ImageView[9];
        ImageView[] adapterDeviceRenewTvs = new ImageView[9];
        View[] llytBottoms = new View[9];

        // Each pass looks up one slot's views inside its own container and sets that slot's state
        // at once, because the same sub-view ids repeat in every container.
        for (int i = 0; i < views.length; i++) {

            llCardContainers[i] = views[i].findViewById(R.id.ll_card_container);
            adapterPlanes[i] = views[i].findViewById(R.id.adapter_plane);
            adapterAdds[i] = views[i].findViewById(R.id.adapter_add);
            adapterImgs[i] = views[i].findViewById(R.id.adapter_img);
            adapterTimeLefts[i] = views[i].findViewById(R.id.adapter_time_left_tv);
            adapterModifyNameTvs[i] = views[i].findViewById(R.id.adapter_modify_name_tv);
            adapterDeviceRefreshTvs[i] = views[i].findViewById(R.id.adapter_device_refresh_tv);
            adapterDeviceRenewTvs[i] = views[i].findViewById(R.id.adapter_device_renew_tv);
            llytBottoms[i] = views[i].findViewById(R.id.llyt_bottom);

            // Slots past the row's size, such as slots 7 and 8 when the last row has seven items,
            // are made INVISIBLE, which keeps their layout space, and their buttons are disabled.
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

            // A null or empty instance number marks an unused place drawn as an add card, whose
            // plane click asks for a new instance without a position or item.
            if (TextUtils.isEmpty(instancePhoneItem.getInstanceNo())) {
                llCardContainers[i].setVisibility(View.VISIBLE);
                adapterPlanes[i].setVisibility(View.VISIBLE);
                adapterAdds[i].setVisibility(View.VISIBLE);
                adapterImgs[i].setVisibility(View.GONE);
                adapterTimeLefts[i].setVisibility(View.GONE);
                adapterModifyNameTvs[i].setVisibility(View.INVISIBLE);
                llytBottoms[i].setVisibility(View.INVISIBLE);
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
                // These are shown and enabled again because a recycled slot may have been hidden
                // and disabled as an empty trailing slot.
                adapterDeviceRefreshTvs[i].setVisibility(View.VISIBLE);
                adapterDeviceRenewTvs[i].setVisibility(View.VISIBLE);
                adapterDeviceRefreshTvs[i].setEnabled(true);
                adapterDeviceRenewTvs[i].setEnabled(true);
                adapterPlanes[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        // The row position is resolved at click time, so it reflects the data as
                        // it is when the click happens.
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        // Flat index, e.g. slot 4 in row position 3 gives 3 * 9 + 4 = 31; indexOf
                        // returns the first element equal to the item, which is slot i when no
                        // earlier item in the row is equal to it.
                        onItemClickListener.planeClick((position * 9) + indexInRow, instancePhoneItem);
                    }
                });

                // Using the url time as the Glide signature makes a changed url time bypass the
                // cached image for the same url.
                if (!TextUtils.isEmpty(instancePhoneItem.getScreenShotUrl())) {
                    Glide.with(mContext).
                            load(instancePhoneItem.getScreenShotUrl()).signature(new ObjectKey(instancePhoneItem.getUrlTime())).into(adapterImgs[i]);
                } else {
                    // Clearing cancels any pending load and empties the recycled image so an
                    // earlier card's screenshot does not linger.
                    Glide.with(mContext).clear(adapterImgs[i]);
                }

                // Minutes elapsed since the item's fetch time, truncated by integer division and
                // clamped to 0 when the fetch time is later than nowMillis.
                long pastMin = (nowMillis - instancePhoneItem.getGetTimeMillis()) / (1000 * 60);
                if (pastMin < 0) {
                    pastMin = 0;
                }
                long endTimeFor = instancePhoneItem.getRemainingTime() - pastMin;
                String timeLeftTxt;
                // Example: 200 remaining minutes gives 3 hours and 20 minutes in the hour form,
                // while 59 gives 0 hours and only the minute form; 1,440 or more reaches the day
                // form.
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
                    // Zero or negative remaining time shows the fixed all-zero day-form text.
                    timeLeftTxt = "剩余0天0小时0分钟";
                }
                adapterModifyNameTvs[i].setText(instancePhoneItem.getInstanceName());
                adapterTimeLefts[i].setText(timeLeftTxt);
                // Refresh and renew use the same flat index as the plane click, computed again at
                // click time.
                adapterDeviceRefreshTvs[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        onItemClickListener.refreshImg((position * 9) + indexInRow, instancePhoneItem);
                    }
                });
                adapterDeviceRenewTvs[i].setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        int position = getItemPosition(instancePhone);
                        int indexInRow = instancePhone.indexOf(instancePhoneItem);
                        onItemClickListener.reNewDevice((position * 9) + indexInRow, instancePhoneItem);
                    }
                });

            }
        }
    }

    /**
     * The argument is stored as the current time in milliseconds, and notifyDataSetChanged rebinds
     * every row so each countdown text is recomputed against it.
     */
    public void setMinPass(long minPass) {
        nowMillis = minPass;
        notifyDataSetChanged();
    }

}
