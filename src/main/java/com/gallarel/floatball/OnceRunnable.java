/*
 * Runnable that is queued on a View at most once at a time: mScheduled blocks re-posting until run
 * finishes or removeSelf cancels it. Subclasses put their work in onRun.
 */
package com.gallarel.floatball;

import android.view.View;

public abstract class OnceRunnable implements Runnable {
    private boolean mScheduled = false;
    public abstract void onRun();
    @Override
    public final void run() {
        onRun();
        mScheduled = false;
    }
    public void postSelf(View view) {
        postDelaySelf(view, 0);
    }
    public void postDelaySelf(View view, int delay) {
        if (!mScheduled) {
            view.postDelayed(this, delay);
            mScheduled = true;
        }
    }
    public boolean isRunning() {
        return mScheduled;
    }
    public void removeSelf(View view) {
        mScheduled = false;
        view.removeCallbacks(this);
    }
}
