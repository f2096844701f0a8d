/*
 * Converts an Android MotionEvent into at most eight touch points in video pixel coordinates, with
 * pressures and an action code, and hands them to an ITouch listener. mapMotionEvent reads view
 * and video sizes from the RenderSize singleton and scales each pointer from view space into video
 * space. Portrait video is rotated unless the flag is set. The event type then maps to 0 for down,
 * 2 for move or 1 for up or cancel, and released slots are overwritten with -1. The coordinate and
 * pressure arrays are static and reused by every call.
 */
package com.gallarel.play.webrtc;

import android.view.MotionEvent;

import com.gallarel.log.YSLog;
import com.gallarel.videorender.render.RenderSize;
import com.gallarel.videorender.webrtc.widget.ITouch;

import java.util.Arrays;

/**
 * 触摸点坐标与压力的统一映射器。
 * - 统一根据 RenderSize 进行坐标系转换（横屏直接缩放；竖屏旋转90°）
 * - 统一压力值采集
 * - 对于无效点（up类），用 -1 兜底，且 action 返回 1
 */
public class TouchPointMapper {

    private static final String TAG = "a";

    /**
     * Shared buffers passed straight to the listener; slots past the current pointer count keep
     * values from earlier events.
     */
    private static final int[] touchXs = new int[8];
    private static final int[] touchYs = new int[8];
    private static final float[] pressures = new float[8];

    /**
     * 统一处理触控事件并回调。
     * @param event 触摸事件
     * @param isFrontCamera 竖屏时为 true 则直接缩放，不做旋转
     * @param listener 回调接口，可为 null
     * @return 动作是否有效
     */
    public static boolean mapMotionEvent(MotionEvent event, boolean isFrontCamera, ITouch listener) {
        RenderSize renderSize = RenderSize.getInstance();
        int videoW = renderSize.getVideoWidth();
        int videoH = renderSize.getVideoHeight();
        int viewW = renderSize.getViewWidth();
        int viewH = renderSize.getViewHeight();

        if (videoW <= 0 || videoH <= 0 || viewW <= 0 || viewH <= 0) {
            YSLog.e(TAG, "handlerMotionEvent resolution error！");
            return false;
        }

        // Pointers beyond the eighth are dropped, and the count sent to the listener is capped to
        // match.
        final int pointerCount = Math.min(event.getPointerCount(), 8);
        final int eventType = event.getAction() & MotionEvent.ACTION_MASK;

        // 记录坐标与压力
        for (int i = 0; i < pointerCount && i < 8; i++) {
            final float rawX = event.getX(i);
            final float rawY = event.getY(i);
            final float rx = rawX / (1.0f * viewW);
            final float ry = rawY / (1.0f * viewH);

            if (videoW > videoH) {
                touchXs[i] = (int) (rx * videoW);
                touchYs[i] = (int) (ry * videoH);
            } else {
                if (isFrontCamera) {
                    touchXs[i] = (int) (rx * videoW);
                    touchYs[i] = (int) (ry * videoH);
                } else {
                    // Portrait, rotated case: e.g. view 1080x1920, video 720x1280, touch (540,
                    // 480) gives rx 0.5 and ry 0.25, so x = 0.75*720 = 540 and y = 0.5*1280 = 640.
                    // Square video also takes this branch.
                    touchXs[i] = (int) ((1 - ry) * videoW);
                    touchYs[i] = (int) (rx * videoH);
                }
            }
            // Only Y is clamped at zero; X is not.
            if (touchYs[i] < 0) {
                touchYs[i] = 0;
            }
            try {
                pressures[i] = event.getPressure(i);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        int action = -1;
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                action = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                action = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                action = 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 统一兜底无效坐标，但动作仍是 up
                int upPointerIndex = event.getActionIndex();
                // The slots follow the pointer index. An index at or beyond the captured count
                // leaves every slot unchanged.
                if (upPointerIndex >= 0 && upPointerIndex < pointerCount) {
                    touchXs[upPointerIndex] = -1;
                    touchYs[upPointerIndex] = -1;
                    pressures[upPointerIndex] = -1;
                }
                action = 1;
                break;
            case MotionEvent.ACTION_UP:
                Arrays.fill(touchXs, 0, pointerCount, -1);
                Arrays.fill(touchYs, 0, pointerCount, -1);
                Arrays.fill(pressures, 0, pointerCount, -1);
                action = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                Arrays.fill(touchXs, 0, pointerCount, -1);
                Arrays.fill(touchYs, 0, pointerCount, -1);
                Arrays.fill(pressures, 0, pointerCount, -1);
                action = 1;
                break;
            default:
                action = -1;
                break;
        }

        // Returns true for any recognised action even when the listener is null; other types such
        // as ACTION_OUTSIDE return false.
        if (action > -1) {
            if (listener != null) {
                listener.onTouchPoints(action, pointerCount, touchXs, touchYs, pressures);
            }
            return true;
        }
        return false;
    }
}
