/*
 * A one-button alert fragment whose public fields are set by the showDialog helpers before show()
 * and read by dialog() when the fragment builds its Dialog. A null title or message becomes empty
 * text and a null button text becomes the confirm string; tapping the button runs rConfirm, if
 * any, and then dismisses.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.oem.basemodule.R;

public class OneButtonAlertDialog extends BaseDialogFragment {

    /**
     * These fields are not saved with the fragment; a recreated instance is removed by
     * BaseDialogFragment.onCreate instead of being rebuilt from them.
     */
    public String title;
    public String message;
    public Runnable rConfirm;
    public String confirmBtnTxt;
    public int messageGravity;
    public int imgRes;

    public OneButtonAlertDialog() {
        // Message gravity starts centered; callers may overwrite the public field before showing.
        messageGravity = Gravity.CENTER;
    }

    @Override
    protected Dialog dialog() {
        if (message == null)
            message = "";
        if (title == null)
            title = "";
        Dialog dialog = getBaseDialog();
        dialog.setContentView(R.layout.dialog_app_alert_one);
        ((TextView) dialog.findViewById(R.id.dialog_alert_one_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_alert_one_message)).setGravity(messageGravity);
        ((TextView) dialog.findViewById(R.id.dialog_alert_one_message)).setText(message);
        if (confirmBtnTxt == null)
            confirmBtnTxt = getString(R.string.confirm);
        ((TextView) dialog.findViewById(R.id.dialog_alert_one_confirm)).setText(confirmBtnTxt);
        dialog.findViewById(R.id.dialog_alert_one_confirm).setOnClickListener(view -> confirm());
        return dialog;
    }

    /**
     * The callback runs before dismissal, and the dismissal is skipped if the dialog is no longer
     * showing.
     */
    protected void confirm() {
        if (rConfirm != null) rConfirm.run();
        dismissAllowingStateLoss();
    }

    /**
     * This form sets no confirm text, so dialog() uses the confirm string.
     */
    public static OneButtonAlertDialog showDialog(FragmentActivity activity, String title, String message, Runnable rConfirm) {
        OneButtonAlertDialog dialog = new OneButtonAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.rConfirm = rConfirm;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }

    /**
     * Both forms use the tag "AlertDialog", which the other alert classes here also use, so a
     * lookup by that tag can match any of them.
     */
    public static OneButtonAlertDialog showDialog(FragmentActivity activity, String title, String message, String confirmBtnTxt, Runnable rConfirm) {
        OneButtonAlertDialog dialog = new OneButtonAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.rConfirm = rConfirm;
        dialog.confirmBtnTxt = confirmBtnTxt;
        dialog.show(activity.getSupportFragmentManager(), "AlertDialog");
        return dialog;
    }
}
