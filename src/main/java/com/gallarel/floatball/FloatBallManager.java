/*
 * Puts one draggable ball view into the activity's window and moves it by rewriting that window's
 * layout params. The manager owns the params and the showing flag; the inner Ball handles touch,
 * and a ScrollRunner slides it by calling back onMove for each step, which goes through moveTo.
 * After a drag or tap the ball snaps to the nearer side edge, and when a slide ends there it posts
 * a delayed half-hide if the config asks. Moves made before show only change the params, since
 * moveTo updates the window only while showing.
 */
package com.gallarel.floatball;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * A ball on the activity's window: it can be dragged, snaps to the nearer side edge when let go, slides
 * half out of sight after a rest when its config asks, and a tap calls the click listener.
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    /** How long the ball rests at the edge before it slides half out of sight. */
    private static final int HIDE_HALF_DELAY = 3000;

    private final Activity mActivity;
    private final FloatBallCfg mCfg;
    private final WindowManager mWindowManager;
    /**
     * The ball's window params: x and y are its screen position, shared by placement, dragging and
     * sliding.
     */
    private final WindowManager.LayoutParams mBallParams;
    private final Ball mBall;
    private OnFloatBallClickListener mListener;
    private boolean mShowing;

    /**
     * Params are sized and placed by gravity before the Ball view is made; nothing reaches the
     * window until show.
     */
    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        mActivity = activity;
        mCfg = cfg;
        mWindowManager = activity.getWindowManager();
        mBallParams = FloatBallUtil.getLayoutParams(activity);
        mBallParams.width = cfg.mSize;
        mBallParams.height = cfg.mSize;
        placeByGravity();
        mBall = new Ball();
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    /**
     * The showing flag keeps addView and removeViewImmediate paired, so repeated calls do nothing.
     * The half-hide timer starts at once, so a ball left untouched after show slides half out
     * after HIDE_HALF_DELAY.
     */
    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        mWindowManager.addView(mBall, mBallParams);
        mBall.hideHalfLater();
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        // The flag is cleared first and pending half-hide and slide steps are dropped, so no later
        // step updates the layout of a removed view.
        mShowing = false;
        mBall.mHideHalf.removeSelf(mBall);
        mBall.removeCallbacks(mBall.mRunner);
        mWindowManager.removeViewImmediate(mBall);
    }

    private int screenWidth() {
        return mActivity.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return mActivity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A null gravity counts as LEFT_CENTER. Example on a 1080 by 2340 screen with size 150:
     * RIGHT_CENTER gives x 930 and y (2340 - 150) / 2 = 1095.
     */
    private void placeByGravity() {
        int size = mCfg.mSize;
        FloatBallCfg.Gravity gravity = mCfg.mGravity == null ? FloatBallCfg.Gravity.LEFT_CENTER : mCfg.mGravity;
        switch (gravity) {
            case RIGHT_TOP:
            case RIGHT_CENTER:
            case RIGHT_BOTTOM:
                mBallParams.x = screenWidth() - size;
                break;
            default:
                mBallParams.x = 0;
        }
        switch (gravity) {
            case LEFT_TOP:
            case RIGHT_TOP:
                mBallParams.y = 0;
                break;
            case LEFT_BOTTOM:
            case RIGHT_BOTTOM:
                mBallParams.y = screenHeight() - size;
                break;
            default:
                mBallParams.y = (screenHeight() - size) / 2;
        }
    }

    /**
     * The params always keep the position; the window follows only while showing, so a move made
     * before show takes effect at addView.
     */
    private void moveTo(int x, int y) {
        mBallParams.x = x;
        mBallParams.y = y;
        if (mShowing) {
            mWindowManager.updateViewLayout(mBall, mBallParams);
        }
    }

    /** The ball's view; it moves its own window, also when the ScrollRunner slides it. */
    private class Ball extends View implements ICarrier {
        /**
         * Made with this view as its carrier, so its steps arrive through post, onMove and onDone
         * below.
         */
        private final ScrollRunner mRunner = new ScrollRunner(this);
        private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float mDownX;
        private float mDownY;
        private int mDownLeft;
        private int mDownTop;
        private boolean mDragging;

        private final OnceRunnable mHideHalf = new OnceRunnable() {
            @Override
            public void onRun() {
                // Half the ball goes past the edge: size 150 on a 1080 screen gives -75 on the
                // left or 1005 on the right; only x changes.
                int targetX = onLeftSide() ? -mCfg.mSize / 2 : screenWidth() - mCfg.mSize / 2;
                mRunner.start(mBallParams.x, mBallParams.y, targetX - mBallParams.x, 0);
            }
        };

        Ball() {
            super(mActivity);
            setBackground(mCfg.mIcon);
        }

        /**
         * Compares the ball's centre with the screen's middle: x 400 and size 150 give 475, below
         * 540, so the left side.
         */
        private boolean onLeftSide() {
            return mBallParams.x + mCfg.mSize / 2 < screenWidth() / 2;
        }

        void hideHalfLater() {
            if (mCfg.mHideHalfLater) {
                mHideHalf.postDelaySelf(this, HIDE_HALF_DELAY);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cancels a pending half-hide and any slide in progress, then
                    // records the raw screen point and the window origin; moves are measured from
                    // these, as view-relative coordinates would shift with the moving window.
                    mHideHalf.removeSelf(this);
                    removeCallbacks(mRunner);
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDownLeft = mBallParams.x;
                    mDownTop = mBallParams.y;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    // A drag starts only once the finger is more than the touch slop from the down
                    // point; smaller moves stay a tap.
                    if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        moveTo(mDownLeft + (int) dx, mDownTop + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancel never clicks, but both end by snapping, so a tapped half-hidden
                    // ball slides back fully into sight.
                    if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    snapToEdge();
                    break;
            }
            // Every event is consumed so the ball keeps receiving the moves and the up of its
            // gesture.
            return true;
        }

        @Override
        public boolean performClick() {
            // The super call keeps the standard click handling and accessibility reporting before
            // the listener runs.
            super.performClick();
            if (mListener != null) {
                mListener.onFloatBallClick();
            }
            return true;
        }

        /** Slides to the nearer side edge, fully in sight and within the screen's height. */
        private void snapToEdge() {
            int size = mCfg.mSize;
            int targetX = onLeftSide() ? 0 : screenWidth() - size;
            // y is clamped into the screen: -40 becomes 0, and 2300 with size 150 on a 2340 screen
            // becomes 2190. When the ball is already there, no slide runs and the half-hide timer
            // is armed directly.
            int targetY = Math.max(0, Math.min(mBallParams.y, screenHeight() - size));
            if (targetX == mBallParams.x && targetY == mBallParams.y) {
                hideHalfLater();
                return;
            }
            mRunner.start(mBallParams.x, mBallParams.y, targetX - mBallParams.x, targetY - mBallParams.y);
        }

        /** The ScrollRunner posts its steps here: one step a frame. */
        @Override
        public boolean post(Runnable action) {
            // Steps run aligned to frames; removeCallbacks on this view also drops such animation
            // posts, which is how a touch or hide stops a slide.
            postOnAnimation(action);
            return true;
        }

        @Override
        public void onMove(int oldX, int oldY, int newX, int newY) {
            moveTo(newX, newY);
        }

        @Override
        public void onDone() {
            // Only a slide that ends fully at a side edge arms the half-hide; the half-hide slide
            // itself ends past the edge, so it does not rearm itself.
            if (mBallParams.x == 0 || mBallParams.x == screenWidth() - mCfg.mSize) {
                hideHalfLater();
            }
        }
    }
}
