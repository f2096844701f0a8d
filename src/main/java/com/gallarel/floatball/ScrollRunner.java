/*
 * Moves a carrier from a start point by a distance over a duration with linear timing, one step
 * per posted run. start sets up the Scroller and posts this runnable through the carrier. Each run
 * reports the step from the last point to the current one and reposts, until the Scroller finishes
 * and onDone is called.
 */
package com.gallarel.floatball;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ScrollRunner  implements Runnable{
    /**
     * Defaults to 250 ms; any call that passes a duration replaces this value for later calls.
     */
    private int mDuration = 250;
    private Scroller mScroller;
    private ICarrier mCarrier;
    private int lastX;
    private int lastY;

    public ScrollRunner(ICarrier carrier) {
        mCarrier = carrier;
        mScroller = new Scroller(carrier.getContext(), new LinearInterpolator());
    }

    public void start(int distanceX, int distanceY) {
        start(distanceX, distanceY, mDuration);
    }

    public void start(int distanceX, int distanceY, int duration) {
        start(0, 0, distanceX, distanceY, duration);
    }

    public void start(int startX, int startY, int distanceX, int distanceY) {
        start(startX, startY, distanceX, distanceY, mDuration);
    }

    public void start(int startX, int startY, int distanceX, int distanceY, int duration) {
        mDuration = duration;
        mScroller.startScroll(startX, startY, distanceX, distanceY, duration);
        // Removing first keeps a restart from leaving two queued copies that both step the same
        // scroll.
        mCarrier.removeCallbacks(this);
        mCarrier.post(this);
        lastX = startX;
        lastY = startY;
    }

    public boolean isRunning() {
        return !mScroller.isFinished();
    }

    @Override
    public void run() {
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            mCarrier.onMove(lastX, lastY, currX, currY);
            mCarrier.post(this);
            lastX = currX;
            lastY = currY;
        } else {
            mCarrier.removeCallbacks(this);
            mCarrier.onDone();
        }
    }
}
