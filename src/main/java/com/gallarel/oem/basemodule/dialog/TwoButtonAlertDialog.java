/*
 * A dialog fragment that shows an optional title, a message and two buttons. Each button runs its
 * optional Runnable and then dismisses the dialog. Callers fill the public fields, either directly
 * or through the static showDialog helpers, before the fragment is shown. dialog() reads those
 * fields once, when it builds the view, and replaces any nulls with empty text or with the confirm
 * and cancel string resources.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.oem.basemodule.R;

public class TwoButtonAlertDialog extends BaseDialogFragment {

    /**
     * A CharSequence rather than a String, so spanned text carrying links can be passed; the
     * message view gets LinkMovementMethod so those links respond to taps.
     */
    public CharSequence message;
    public String title;

    /**
     * Either may be null, in which case the matching button only dismisses.
     */
    public Runnable rConfirm,rCancel;

    public String confirmBtnTxt;
    public String cancelBtnTxt;


    /**
     * Applied to the message TextView when the dialog is built, so it must be set before the
     * fragment is shown.
     */
    public int messageGravity = Gravity.CENTER ;


    public TwoButtonAlertDialog() {

    }




    @Override
    protected Dialog dialog() {
        // Nulls are replaced in the fields themselves, so after building the fields hold the
        // defaults; a title left empty hides the title view instead of showing a blank line.
        if (message == null) {
            message = "";
        }
        if (title == null) {
            title = "";
        }
        if (confirmBtnTxt == null) {
            confirmBtnTxt = getString(R.string.confirm);
        }
        if (cancelBtnTxt == null) {
            cancelBtnTxt = getString(R.string.cancel);
        }
        Dialog dialog = getBaseDialog();
        // The content view has to be set first, since the findViewById calls below look inside
        // this layout.
        dialog.setContentView(R.layout.dialog_alert_two);
        TextView tvTitle = dialog.findViewById(R.id.dialog_alert_two_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
         ((TextView)dialog.findViewById(R.id.dialog_alert_two_message)).setGravity(messageGravity);

        ((TextView)dialog.findViewById(R.id.dialog_alert_two_message)).setMovementMethod(LinkMovementMethod.getInstance());

        ((TextView) dialog.findViewById(R.id.dialog_alert_two_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_confirm)).setText(confirmBtnTxt);
        dialog.findViewById(R.id.dialog_alert_two_confirm).setOnClickListener(v -> confirm());
        ((TextView) dialog.findViewById(R.id.dialog_alert_two_cancel)).setText(cancelBtnTxt);
        dialog.findViewById(R.id.dialog_alert_two_cancel).setOnClickListener(v -> cancel());

        return dialog;
    }

    protected void confirm() {
        if (rConfirm != null) {
            rConfirm.run();
        }
        // The callback runs before dismissal; dismissAllowingStateLoss lets the dismiss go through
        // even if the activity has already saved its state.
        this.dismissAllowingStateLoss();
    }
    protected void cancel() {
        if (rCancel != null) {
            rCancel.run();
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * rCancel stays null here, so cancel only closes the dialog; null button texts fall back to
     * the string resources when the view is built.
     */
    public static TwoButtonAlertDialog showDialog(
            FragmentActivity activity,
            String title,
            CharSequence message,
            String confirmBtnTxt,
            String cancelBtnTxt ,
            Runnable rConfirm) {
        TwoButtonAlertDialog ad = new TwoButtonAlertDialog();
        ad.title = title;
        ad.message = message;

        ad.confirmBtnTxt = confirmBtnTxt;
        ad.cancelBtnTxt = cancelBtnTxt;
        ad.rConfirm = rConfirm;
        ad.show(activity.getSupportFragmentManager(), "AlertDialog");
        return ad;
    }
    public static TwoButtonAlertDialog showDialog(
            FragmentActivity activity,
            String title,
            CharSequence message,
            String confirmBtnTxt,
            String cancelBtnTxt,
            Runnable rConfirm, Runnable rCancel) {
        TwoButtonAlertDialog ad = new TwoButtonAlertDialog();
        ad.title = title;
        ad.message = message;

        ad.confirmBtnTxt = confirmBtnTxt;
        ad.cancelBtnTxt = cancelBtnTxt;
        ad.rConfirm = rConfirm;
        ad.rCancel = rCancel;
        ad.show(activity.getSupportFragmentManager(), "AlertDialog");
        return ad;
    }

    /**
     * The button text fields stay null, so both buttons get the default confirm and cancel
     * strings.
     */
    public static TwoButtonAlertDialog showDialog(
            FragmentActivity activity,
            String title,
            String message,

            Runnable rConfirm) {
        TwoButtonAlertDialog ad = new TwoButtonAlertDialog();
        ad.title = title;
        ad.message = message;
        ad.rConfirm = rConfirm;
        ad.show(activity.getSupportFragmentManager(), "AlertDialog");
        return ad;
    }
}
