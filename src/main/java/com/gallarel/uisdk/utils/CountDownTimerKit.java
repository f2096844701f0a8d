/*
 * Counts down on a TextView: disables it on construction, shows the remaining whole seconds on
 * each tick, and restores the confirm text and re-enables it when finished.
 */
package com.gallarel.uisdk.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerKit extends CountDownTimer {
    private long millisUntilFinished = 2000;
    private TextView mTextView;

    public CountDownTimerKit(TextView textView, long millisInFuture, long countDownInterval, long afterUntilFinished) {
        super(millisInFuture, countDownInterval);
        //参数依次为总时长,和计时的时间间隔
        this.mTextView = textView;
        mTextView.setEnabled(false);
        this.millisUntilFinished = afterUntilFinished;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        // Integer division truncates, so 2500 ms remaining shows as 2s.
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("确认");
        mTextView.setEnabled(true);
    }
}
