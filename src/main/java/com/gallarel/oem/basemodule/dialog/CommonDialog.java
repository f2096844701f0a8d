/*
 * A configurable alert fragment: a DialogBuilder collects texts, sizes, colors and click
 * listeners, build() hands the builder itself to a new CommonDialog, and dialog() reads those
 * fields when the fragment creates its Dialog. Title, message, confirm, cancel and the
 * submit-with-input pair are each hidden when their text is null or empty and filled in otherwise.
 * A button click runs its listener and then dismisses; a button without a listener leaves the
 * dialog open.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallarel.oem.basemodule.R;

public class CommonDialog extends BaseDialogFragment {

    /**
     * Read only when dialog() runs, so builder setter calls made after build() but before showing
     * still take effect.
     */
    private DialogBuilder builder;

    /**
     * Used by the fragment manager when it recreates the fragment; no builder is set.
     */
    public CommonDialog() {
    }

    /**
     * Instances with a builder come only from DialogBuilder.build().
     */
    private CommonDialog(DialogBuilder builder) {
        this.builder = builder;
    }


    @Override
    protected Dialog dialog() {
        if (builder == null) {
            // Covers instances without a builder, such as one the fragment manager recreates;
            // BaseDialogFragment.onCreate removes those.
            return null;
        }
        Dialog dialog = getBaseDialog();
        dialog.setContentView(R.layout.dialog_alert_common);
        // Each lookup assumes dialog_alert_common holds all six ids; a missing id yields null and
        // the first call on it throws.
        TextView message = dialog.findViewById(R.id.dialog_alert_common_message);
        TextView title = dialog.findViewById(R.id.dialog_alert_common_title);
        TextView confirm = dialog.findViewById(R.id.dialog_alert_common_confirm);
        TextView cancel = dialog.findViewById(R.id.dialog_alert_common_cancel);
        EditText etView=dialog.findViewById(R.id.dialog_alert_common_edt);
        TextView tvSubmit=dialog.findViewById(R.id.dialog_alert_common_submit);
        // TextUtils.isEmpty treats null and "" alike, so leaving a text unset or setting it to
        // empty both hide its view.
        if (TextUtils.isEmpty(builder.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(builder.title);
            // setTextSize with a plain number uses sp units, so the default 18 gives an 18sp
            // title.
            title.setTextSize(builder.titleSize);
            title.setTextColor(builder.titleColor);
        }

        if (TextUtils.isEmpty(builder.message)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(builder.message);
            message.setTextSize(builder.messageTextSize);
            message.setGravity(builder.msgGravity);
            message.setTextColor(builder.messageColor);
        }

        if (TextUtils.isEmpty(builder.ok)) {
            confirm.setVisibility(View.GONE);
        } else {
            confirm.setVisibility(View.VISIBLE);
            confirm.setText(builder.ok);
            confirm.setTextSize(builder.okTextSize);
            confirm.setTextColor(builder.okColor);
        }

        if (TextUtils.isEmpty(builder.cancel)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(builder.cancel);
            cancel.setTextSize(builder.cancelTextSize);
            cancel.setTextColor(builder.cancelColor);
        }
        // One text drives two views: a non-empty submit shows both the submit button and the input
        // field, and an empty one hides both, so the field never appears alone.
        if (TextUtils.isEmpty(builder.submit)) {
            tvSubmit.setVisibility(View.GONE);
            etView.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
            etView.setVisibility(View.VISIBLE);
            tvSubmit.setText(builder.submit);
            tvSubmit.setTextSize(builder.submitSize);
            tvSubmit.setTextColor(builder.submitColor);
            // etContext becomes the field's starting text.
            etView.setText(builder.etContext);
            etView.setTextSize(builder.etSize);
            etView.setTextColor(builder.etColor);
            etView.setHintTextColor(builder.etHintColor);
        }
        // LinkMovementMethod makes link spans in the message respond to taps, which matters when
        // setMessage receives a Spanned.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // A null listener returns before dismissal, so the dialog stays up; otherwise the listener
        // runs first and the dialog is dismissed after it.
        cancel.setOnClickListener(view -> {
            if (builder.cancelOnClick == null) {
                return;
            }
            builder.cancelOnClick.onClick(view);
            dismissAllowingStateLoss();
        });

        confirm.setOnClickListener(view -> {
            if (builder.okOnClick == null) {
                return;
            }
            builder.okOnClick.onClick(view);
            dismissAllowingStateLoss();
        });
        // Same order as the other buttons, listener first and dismissal after; the view handed to
        // the listener is the submit button.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.submitOnClick == null) {
                    return;
                }
                builder.submitOnClick.onClick(tvSubmit);
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }


    /**
     * Holds every setting as a mutable field, defaulting to size 14 (title 18), black text, gray
     * hint and a centered message. Most setters return the builder for chaining; setTitleSize,
     * setTitleColor, setSubmitOnClick and the setEt* setters return void and must be called as
     * separate statements.
     */
    public static class DialogBuilder {

        private Context mContext;
        private int msgGravity = Gravity.CENTER;
        private int okColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int cancelTextSize = 14;
        private int okTextSize = 14;
        private int messageTextSize = 14;
        private CharSequence message;
        private CharSequence title;
        private int titleSize = 18;
        private int titleColor = Color.BLACK;

        private int messageColor = Color.BLACK;
        private CharSequence submit;
        private int submitSize=14;
        private CharSequence etContext;
        private View.OnClickListener submitOnClick;
        private int submitColor=Color.BLACK;
        private int etColor=Color.BLACK;
        private int etSize=14;
        private int etHintColor=Color.GRAY;

        /**
         * Texts for the two main buttons; each button is shown only when its text is non-empty.
         */
        private CharSequence ok;

        private CharSequence cancel;

        /**
         * Optional, but a button whose listener is null does nothing when tapped and does not
         * close the dialog.
         */
        private View.OnClickListener okOnClick;
        private View.OnClickListener cancelOnClick;

        public DialogBuilder(Context context) {
            this.mContext = context;
        }

        public int getMsgGravity() {
            return msgGravity;
        }

        public DialogBuilder setMsgGravity(int msgGravity) {
            this.msgGravity = msgGravity;
            return this;
        }

        public CharSequence getTitle() {
            return title;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public int getTitleSize() {
            return titleSize;
        }

        public void setTitleSize(int titleSize) {
            this.titleSize = titleSize;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public CharSequence getMessage() {
            return message;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }


        public CharSequence getOk() {
            return ok;
        }

        public DialogBuilder setOk(CharSequence ok) {
            this.ok = ok;
            return this;
        }

        public CharSequence getCancel() {
            return cancel;
        }

        public DialogBuilder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        public View.OnClickListener getOkOnClick() {
            return okOnClick;
        }

        public DialogBuilder setOkOnClick(View.OnClickListener okOnClick) {
            this.okOnClick = okOnClick;
            return this;
        }

        public View.OnClickListener getCancelOnClick() {
            return cancelOnClick;
        }

        public DialogBuilder setCancelOnClick(View.OnClickListener cancelOnClick) {
            this.cancelOnClick = cancelOnClick;
            return this;
        }

        public int getMessageColor() {
            return messageColor;
        }

        public DialogBuilder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public int getMessageTextSize() {
            return messageTextSize;
        }

        public DialogBuilder setMessageTextSize(int messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        public int getOkColor() {
            return okColor;
        }

        public DialogBuilder setOkColor(int okColor) {
            this.okColor = okColor;
            return this;
        }

        public int getOkTextSize() {
            return okTextSize;
        }

        public DialogBuilder setOkTextSize(int okTextSize) {
            this.okTextSize = okTextSize;
            return this;
        }

        public int getCancelColor() {
            return cancelColor;
        }

        public DialogBuilder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public int getCancelTextSize() {
            return cancelTextSize;
        }

        public DialogBuilder setCancelTextSize(int cancelTextSize) {
            this.cancelTextSize = cancelTextSize;
            return this;
        }

        public CharSequence getSubmit() {
            return submit;
        }

        public DialogBuilder setSubmit(CharSequence submit) {
            this.submit = submit;
            return this;
        }

        public int getSubmitSize() {
            return submitSize;
        }

        public DialogBuilder setSubmitSize(int submitSize) {
            this.submitSize = submitSize;
            return this;
        }

        public int getSubmitColor() {
            return submitColor;
        }

        public DialogBuilder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public View.OnClickListener getSubmitOnClick() {
            return submitOnClick;
        }

        public void setSubmitOnClick(View.OnClickListener submitOnClick) {
            this.submitOnClick = submitOnClick;
        }

        public CharSequence getEtContext() {
            return etContext;
        }

        public void setEtContext(CharSequence etContext) {
            this.etContext = etContext;
        }

        public int getEtColor() {
            return etColor;
        }

        public void setEtColor(int etColor) {
            this.etColor = etColor;
        }

        public int getEtSize() {
            return etSize;
        }

        public void setEtSize(int etSize) {
            this.etSize = etSize;
        }

        public int getEtHintColor() {
            return etHintColor;
        }

        public void setEtHintColor(int etHintColor) {
            this.etHintColor = etHintColor;
        }

        /**
         * The new dialog keeps a reference to this builder, not a copy, so one builder reused for
         * several dialogs shares its settings among them.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

    /**
     * Entry point for the chain, e.g.
     * createBuild(ctx).setTitle("Delete").setOk("OK").setOkOnClick(l).build() gives a dialog with
     * only a title and a confirm button, since message, cancel and submit stay null; show(manager,
     * tag) then adds it.
     */
    public static DialogBuilder createBuild(Context context) {
        return new DialogBuilder(context);
    }
}
