/*
 * A two-button alert laid out by dialog_alert_two_vertical. The showDialog helpers set the
 * protected fields and show the fragment; dialog() then fills the title, the message and both
 * buttons. It uses empty text for a null title or message and the confirm and cancel strings for
 * null button labels. Each button runs its callback, when one is set, and then dismisses.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.oem.basemodule.R;

public class TwoBtnVerticalAlertDialog extends BaseDialogFragment {

    /**
     * Protected so subclasses can set or read the texts and callbacks; they are not saved across
     * recreation.
     */
    protected String title;
    protected String message;
    protected String confirmBtnTxt;
    protected String cancelBtnTxt;
    protected Runnable rConfirm;
    protected Runnable rCancel;

    @Override
    protected Dialog dialog() {
        if (message == null)
            message = "";
        if (title == null)
            title = "";
        // The defaults are written into the fields themselves, so a later rebuild of the dialog
        // sees the resolved strings.
        if (confirmBtnTxt == null) confirmBtnTxt = this.getString(R.string.confirm);
        if (cancelBtnTxt == null) cancelBtnTxt = this.getString(R.string.cancel);
        Dialog dialog = getBaseDialog();
        dialog.setContentView(R.layout.dialog_alert_two_vertical);
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_confirm)).setText(confirmBtnTxt);
        dialog.findViewById(R.id.dialog_alert_two_confirm).setOnClickListener(view -> confirm());
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_cancel)).setText(cancelBtnTxt);
        dialog.findViewById(R.id.dialog_alert_two_cancel).setOnClickListener(view -> cancel());
        return dialog;
    }

    protected void confirm() {
        if (rConfirm != null) rConfirm.run();
        dismissAllowingStateLoss();
    }

    /**
     * Cancel dismisses even when rCancel is null, unlike CommonDialog buttons, which stay open
     * without a listener.
     */
    protected void cancel() {
        if (rCancel != null) rCancel.run();
        dismissAllowingStateLoss();
    }

    public static TwoBtnVerticalAlertDialog showDialog(FragmentActivity activity, String title, String message, String confirmBtnTxt, String cancelBtnTxt, Runnable rConfirm) {
        TwoBtnVerticalAlertDialog dialog = new TwoBtnVerticalAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.confirmBtnTxt = confirmBtnTxt;
        dialog.cancelBtnTxt = cancelBtnTxt;
        dialog.rConfirm = rConfirm;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }

    /**
     * Short form: both button labels stay null and become the default strings in dialog().
     */
    public static TwoBtnVerticalAlertDialog showDialog(FragmentActivity activity, String title, String message, Runnable rConfirm) {
        TwoBtnVerticalAlertDialog dialog = new TwoBtnVerticalAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.rConfirm = rConfirm;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }
}
