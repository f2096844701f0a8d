/*
 * Base dialog fragment that stretches its window to the full display width each time it starts or
 * the configuration changes, except for FloatWindDialog instances. It dismisses the dialog it
 * created when it is destroyed.
 */
package com.gallarel.uisdk.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Static, so it holds the simple class name of whichever instance of any subclass was created
     * most recently.
     */
    public static String TAG;
    protected Unbinder mUnbinder;
    protected Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        return mDialog;
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //旋转屏幕改变效果宽度
        reSize();
    }

    @Override
    public void onStart() {
        super.onStart();
        reSize();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so the fragment keeps no reference to the dismissed dialog.
            mDialog = null;

        }
    }

    private void reSize() {
        if (this instanceof FloatWindDialog) {
            return;
        }
        //旋转屏幕改变效果宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the display width in pixels, read again on each call so that a rotation
        // swaps it; the window's current height is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

}
