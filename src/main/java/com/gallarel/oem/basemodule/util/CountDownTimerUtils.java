package com.gallarel.oem.basemodule.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时计时包
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView           The TextView
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Blocks taps for the whole countdown so a new code cannot be requested mid-count.
        mTextView.setClickable(false);
        // Integer division: 59,999 ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s后可重发");
    }

    @Override
    public void onFinish() {
        // Restores text and clickability for the next request.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }
}
