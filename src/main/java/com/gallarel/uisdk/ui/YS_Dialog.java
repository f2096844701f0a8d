/*
 * Confirm/cancel dialog whose texts and listener come from the constructor and are applied to the
 * layout's views in onCreate. A click on either button calls the matching listener method, stops
 * any countdown and dismisses the dialog. The second constructor's time value only decides whether
 * a countdown on the confirm button starts.
 */
package com.gallarel.uisdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.gallarel.uisdk.R;
import com.gallarel.uisdk.utils.CountDownTimerKit;

/**
 * 自定义Dialog
 */
public class YS_Dialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle; //标题文本
    private TextView tvMessage; //提示信息文本
    private TextView btnAck; //确认按钮
    private TextView btnCancel; //取消按钮
    /**
     * Zero, as the first constructor leaves it, means no countdown; any other value starts one in
     * onCreate.
     */
    private Long millisUntilFinished = 0l;
    private CountDownTimerKit countDownTimerKit;
    private String title; //标题
    private String message; //提示信息
    private String ack; //确认按钮文本
    private String cancel; //取消按钮文本
    private OnDialogClickListener listener; //事件监听器

    public YS_Dialog(Context context, String title, String message, String ack, String cancel, OnDialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.ack = ack;
        this.cancel = cancel;
        this.listener = listener;
    }

    public YS_Dialog(Context context, String title, String message, String ack, String cancel, OnDialogClickListener listener, long millisUntilFinished) {
        super(context);
        this.millisUntilFinished = millisUntilFinished;
        this.title = title;
        this.message = message;
        this.ack = ack;
        this.cancel = cancel;
        this.listener = listener;
        // 按钮在 onCreate 中才创建，空文本的处理也在那里进行
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gallarel.uisdk.R.layout.ys_dialog);

        tvTitle = findViewById(R.id.ys_dialog_title);
        tvMessage = findViewById(R.id.ys_dialog_msg);
        btnAck = findViewById(R.id.ys_dialog_enter_btn);
        btnCancel = findViewById(R.id.ys_dialog_cancle_btn);

        //将传递过来的title和message设置给TextView显示
        tvTitle.setText(title);
        tvMessage.setText(message);
        btnAck.setText(ack);
        btnCancel.setText(cancel);
        btnAck.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The passed value only switches the timer on; the timer is built with fixed arguments, so
        // 3000 or 60000 behave the same.
        if (millisUntilFinished != 0) {
            // 计时器
            countDownTimerKit = new CountDownTimerKit(btnAck, 5000L, 1000L, 5000L);
            countDownTimerKit.start();
        }
        // A blank cancel text hides the cancel button, giving a one-button dialog.
        if (StrUtil.isBlank(cancel)) {
            btnCancel.setVisibility(View.GONE);
        }
        // Runs after setText(ack), so a blank confirm text is replaced by the default label.
        if (StrUtil.isBlank(ack)) {
            btnAck.setText("确认");
        }
    }

    @Override
    public void onClick(View v) {
        // The listener may be null; the dialog still closes below.
        if (v.getId() == R.id.ys_dialog_enter_btn) {
            if (listener != null) {
                listener.onConfirmClick();
            }
        } else if (v.getId() == R.id.ys_dialog_cancle_btn) {
            if (listener != null) {
                listener.onCancelClick();
            }
        }
        // Stopped whichever button was hit; null when no countdown was started.
        if (countDownTimerKit != null) {
            countDownTimerKit.cancel();
        }
        dismiss();
    }

    /**
     * 回调接口对象
     */
    public interface OnDialogClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
