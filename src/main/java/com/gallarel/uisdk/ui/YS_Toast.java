/*
 * Toast that shows text in a custom inflated layout; the static helpers build one, set its text,
 * duration and a bottom position, and show it.
 */
package com.gallarel.uisdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarel.uisdk.R;

/**
 * 自定义toast
 */
public class YS_Toast extends Toast {
    private TextView textView;

    public YS_Toast(Context context) {
        super(context);
        // Inflated with no parent because the view is handed to setView rather than attached to a
        // container.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.ys_toast, null);
        textView = view.findViewById(R.id.ys_toast_tv);
        setView(view);
    }


    public void setText(String text) {
        textView.setText(text);
    }

    public static void showYSToast(Context context, String msg) {
        YS_Toast toast = new YS_Toast(context);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Anchored at the bottom, lifted 100 pixels with no x offset; both helpers use the same
        // position.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    public static void showYSToast(Context context, String msg, int duration) {
        YS_Toast toast = new YS_Toast(context);
        toast.setText(msg);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

}
