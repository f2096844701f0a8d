/*
 * A full-window loading dialog: showDialog builds one, sets the loading_dialog layout and shows
 * it, returning it so the caller can dismiss it later.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gallarel.oem.basemodule.R;

public class LoadingDialog extends Dialog {

    protected LoadingDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT in both directions with zero margins stretches the window over the whole
        // available area.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        setCancelable(cancelable);
        // A null listener is skipped; setCancelable above decides whether the dialog can be
        // cancelled at all.
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }
    }

    public static LoadingDialog showDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context,cancelable,cancelListener);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.show();
        return dialog;
    }
}
