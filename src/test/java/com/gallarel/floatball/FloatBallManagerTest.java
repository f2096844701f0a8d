/*
 * Runs one float ball through its whole life under Robolectric. Showing it adds exactly one window
 * view, a tap fires the click listener once, five idle seconds leave it half past the left edge,
 * and hide removes the window.
 */
package com.gallarel.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatBallManagerTest {

    @Test
    public void ballShowsTakesClicksHidesHalfAndGoes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Size in pixels for 45 dp; the final position check is expressed in these pixels.
        int size = DensityUtil.dip2px(activity, 45);
        FloatBallManager manager = new FloatBallManager(activity,
                new FloatBallCfg(size, new ColorDrawable(Color.BLUE), FloatBallCfg.Gravity.LEFT_CENTER, true));
        int[] clicks = new int[1];
        manager.setOnFloatBallClickListener(() -> clicks[0]++);
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        // A baseline count, so the test checks for exactly one added window whatever the activity
        // already holds.
        int before = windowManager.getViews().size();

        manager.show();
        List<View> windows = windowManager.getViews();
        assertEquals(before + 1, windows.size());
        View ball = windows.get(windows.size() - 1);
        // Runs pending main-looper work so the ball's view finishes attaching before touches are
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ball.isAttachedToWindow());

        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up at the same point 50 ms apart, with no movement between them, must count as
        // one click.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, clicks[0]);

        // Advancing the clock five seconds lets the delayed edge move run. With LEFT_CENTER, x =
        // -size / 2 means half the ball sits off the left edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(-size / 2, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        manager.hide();
        assertFalse(windowManager.getViews().contains(ball));
    }
}
