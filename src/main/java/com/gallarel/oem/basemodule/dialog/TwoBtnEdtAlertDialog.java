/*
 * A two-button alert whose message is an editable field: the showDialog helpers set private fields
 * and show the fragment, and dialog() builds the Dialog. It uses empty text for a null title or
 * message and the confirm and cancel strings for null button texts. The field is kept in msgEdt so
 * getEdtText can read what the user typed. Confirm runs rConfirm and cancel runs rCancel, each
 * only if set, before dismissing.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.oem.basemodule.R;

public class TwoBtnEdtAlertDialog extends BaseDialogFragment {

    private String title;
    private String message;
    private String hint;
    private String confirmBtnTxt;
    private String cancelBtnTxt;
    /**
     * Assigned only in dialog(); null until the fragment has built its Dialog.
     */
    private EditText msgEdt;

    private Runnable rConfirm;
    private Runnable rCancel;

    public TwoBtnEdtAlertDialog() {

    }

    @Override
    protected Dialog dialog() {
        if (message == null)
            message = "";
        if (title == null)
            title = "";
        if (confirmBtnTxt == null) confirmBtnTxt = this.getString(R.string.confirm);
        if (cancelBtnTxt == null) cancelBtnTxt = this.getString(R.string.cancel);
        Dialog dialog = getBaseDialog();
        dialog.setContentView(R.layout.dialog_alert_two_edt);
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_title)).setText(title);
        msgEdt = dialog.findViewById(R.id.dialog_alert_two_message);
        // The message is the field's starting text, so the user edits it; the hint shows only
        // while the field is empty.
        msgEdt.setText(message);
        msgEdt.setHint(hint);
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

    protected void cancel() {
        if (rCancel != null) rCancel.run();
        dismissAllowingStateLoss();
    }

    /**
     * Reads the live field, so call it after dialog() has run, for example inside rConfirm, which
     * runs before dismissal; before that msgEdt is null and this throws.
     */
    public String getEdtText(){
        return msgEdt.getText().toString();
    }

    public static TwoBtnEdtAlertDialog showDialog(FragmentActivity activity, String title, String message,String hint, String confirmBtnTxt, String cancelBtnTxt, Runnable rConfirm) {
        TwoBtnEdtAlertDialog dialog = new TwoBtnEdtAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.hint=hint;
        dialog.confirmBtnTxt = confirmBtnTxt;
        dialog.cancelBtnTxt = cancelBtnTxt;
        dialog.rConfirm = rConfirm;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }

    /**
     * Leaves message null, so the field starts empty and shows the hint, and both buttons get the
     * default confirm and cancel strings.
     */
    public static TwoBtnEdtAlertDialog showDialog(FragmentActivity activity, String title,String hint, Runnable rConfirm) {
        TwoBtnEdtAlertDialog dialog = new TwoBtnEdtAlertDialog();
        dialog.title = title;
        dialog.hint=hint;
        dialog.rConfirm = rConfirm;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }
}
