/*
 * Wraps a full-size PopupWindow built from an inflated menu layout and shown below an anchor view.
 * The window is created once, in the constructor, through setPop; showPop and setView both show it
 * as a dropdown, and disMiss hides it. Tapping either of the two entries forwards to the listener,
 * if one is set, and then closes the window. Tapping the layout's parent view only closes it.
 */
package com.gallarel.oem.client.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallarel.oem.client.R;

public class IndexPopWindow {
    private PopupWindow popupWindow;
    private View view;
    /**
     * May be null and may be replaced later through setonResult; the click handlers read it at
     * click time, so the latest listener receives the event.
     */
    public OnItemClickListener onResult;
    private Context context;


    public void setView() {
        popupWindow.showAsDropDown(view);
    }

    public IndexPopWindow(Context context, View view, OnItemClickListener onResult) {
        this.view = view;
        this.context = context;
        this.onResult = onResult;
        setPop();

    }

    public void setonResult(OnItemClickListener onResult) {
        this.onResult = onResult;
    }

    public void setPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.index_popwindow, null);

        TextView add_phone = contentView.findViewById(R.id.index_add_phone_tv);
        TextView add_end_time = contentView.findViewById(R.id.index_add_time_tv);
        View parent = contentView.findViewById(R.id.parent);
        // MATCH_PARENT in both directions makes the inflated parent view fill the window, so a tap
        // anywhere outside the two entries reaches its close handler.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.e("TAG", "setPop: " + view.getWidth());
        // Focusable lets the window take key input, such as the back key, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        add_phone.setOnClickListener(v -> {
            if (onResult != null) onResult.onAddPhone();
            disMiss();
        });

        add_end_time.setOnClickListener(v -> {
            if (onResult != null) onResult.onAddTime();
            disMiss();
        });

        parent.setOnClickListener(v -> disMiss());
    }

    public void disMiss() {
        popupWindow.dismiss();
    }

    public void showPop() {
        popupWindow.showAsDropDown(view);
    }

    public interface OnItemClickListener {
        void onAddPhone();

        void onAddTime();
    }


}
