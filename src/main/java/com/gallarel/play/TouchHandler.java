/*
 * Maps MotionEvents from the render view into video coordinates and forwards them to the stream.
 * handleTouch first scales up to 8 pointers into reused arrays. In debug mode it sends a single
 * mouse or finger down or up as controller codes through the data source, and moves as throttled
 * absolute cursor updates from adjustMouseCursor. Anything else, or a move not consumed there,
 * goes to the TouchEventListener under the lock shared with the display. Button and cursor state
 * persist across events.
 */
package com.gallarel.play;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.gallarel.log.YSLog;

public class TouchHandler {

	/**
	 * Sized for at most 8 pointers; slots past the current pointer count keep values from earlier
	 * events.
	 */
	private final int[] pointerX = new int[8];
	private final int[] pointerY = new int[8];
	private final float[] pressure = new float[8];

	/**
	 * While true, the next cursor update is sent as an absolute position; it starts true and is
	 * set again after an idle timeout.
	 */
	private boolean mouseFirstMove = true;
	private volatile boolean mouseLeftDown = false;
	/**
	 * -9999 marks that no move has been consumed yet, which forces the first debug move to be
	 * consumed.
	 */
	private int lastCoordinateX = -9999;
	private int lastCoordinateY = -9999;
	private int action;
	/** 鼠标移动处理的时间 */
	private long mouseHandlerTime = 0;
	/**
	 * Position of the last cursor sent; the -9999 start makes the first distance check large.
	 */
	private int lastMouseX = -9999;
	private int lastMouseY = -9999;
	private GLSurfaceView view;
	private YSDataSource dataSource;
	private TouchEventListener listener;
	private byte[] lock;

	public TouchHandler(YSDataSource dataSource, byte[] lock,
			TouchEventListener listener, GLSurfaceView view) {
		this.dataSource = dataSource;
		this.lock = lock;
		this.listener = listener;
		this.view = view;
	}

	public void release() {
		dataSource = null;
		view = null;
		lock = null;
		listener = null;
	}

	/**
	 * 处理触屏事件
	 */
	public boolean handleTouch(MotionEvent event, Point videoSize, boolean fixSize) {
	    YSLog.d(16,
                "event.getToolType(0) " + event.getToolType(0) + "event.getAction()：" + event.getAction() + ", event: " + event.toString());
		// Masking drops the pointer index bits, so secondary pointer actions arrive as their base
		// action.
		action = (event.getAction() & MotionEvent.ACTION_MASK);
		int pointerCount = Math.min(event.getPointerCount(), 8);
		// 翻译坐标
		mapCoordinates(event, videoSize, fixSize);

        // Compares the raw action rather than the masked one, so only the first pointer's down and
        // up qualify.
        boolean mouseClick = (((event.getAction () == MotionEvent.ACTION_DOWN)
                || (event.getAction () == MotionEvent.ACTION_UP))
                && ((event.getToolType (0) == MotionEvent.TOOL_TYPE_MOUSE)
                || (event.getToolType (0) == MotionEvent.TOOL_TYPE_FINGER)))
                && PlayConfig.isDebugMode ();
		if (mouseClick) {
			int mouseEvent = 2;
			// On down, code 24 is sent with the mapped position first, then code 19 with event 1;
			// on up only code 19 with event 2 is sent.
			if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
				mouseLeftDown = true;
				mouseEvent = 1;
				dataSource
						.sendInputGameController(
								0,
								0,
								24,
								0, 0, pointerX[0], pointerY[0], 0, 0);
			} else {
				mouseLeftDown = false;
			}
			YSLog.d(16, "HandlerTouchEvent send action: "
					+ mouseEvent + "buttons: "
					+ 19
					+ ", x: " + pointerX[0] + ", y: " + pointerY[0]);
			dataSource
					.sendInputGameController(
							0,
							mouseEvent,
							19,
							0, 0, 0, 0, 0, 0);
			return true;
		}

		// Hover moves qualify for any tool; plain moves only for mouse or finger.
		boolean mouseMove = (action == MotionEvent.ACTION_HOVER_MOVE
				|| (action == MotionEvent.ACTION_MOVE
				&& (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
						|| event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER)))
				&& PlayConfig.isDebugMode();
		if (mouseMove) {
			// Rewritten so that, if not consumed below, the listener receives the move as a hover.
			action = MotionEvent.ACTION_HOVER_MOVE;
			YSLog.d(16, "mouse move1 x: " + pointerX[0]
					+ ", y: " + pointerY[0] + ", mLastCoordinateX: "
					+ lastCoordinateX + ", mLastCoordinateY: "
					+ lastCoordinateY);
			// Consumed when a cursor position was sent, or on the first move ever; otherwise it
			// falls through to the listener.
			if (adjustMouseCursor(
					22,
					pointerX, pointerY) || lastCoordinateX == -9999) {
				lastCoordinateX = pointerX[0];
				lastCoordinateY = pointerY[0];
				return true;
			}
		}

		// Every path through this method returns true, so the event is always reported as handled.
		synchronized (lock) {
			if (listener != null) {
				listener.OnTouchEvent(action, pointerCount, pointerX, pointerY,
						pressure, event);
				return true;
			}
		}
		return true;
	}

	/**
	 * Scales view pixels by ratio. With PlayConfig enabled, a landscape video is treated as
	 * portrait. Portrait without fixSize swaps the axes: with a 1080x1920 view, a 720x1280 video
	 * and a touch at (270, 480), the ratios are 0.25 and 0.25, giving x = 720*0.75 = 540 and y =
	 * 1280*0.25 = 320.
	 */
	private void mapCoordinates(MotionEvent event, Point videoSize, boolean fixSize) {
		int svWidth = view.getWidth ();
		int svHeight = view.getHeight ();
		int vWidth = videoSize.x;
		int vHeight = videoSize.y;
		// Only with PlayConfig enabled is a landscape size swapped, e.g. 1280x720 becomes 720x1280
		// before scaling.
		if (PlayConfig.isEnabled () && vWidth > vHeight) {
			vWidth = videoSize.y;
			vHeight = videoSize.x;
		}
		int count = Math.min (event.getPointerCount (), 8);
		for (int i = 0; i < count && i < 8; i++) {
			float currentX = event.getX (i);
			float currentY = event.getY (i);
			YSLog.d (16, "onTouchEvent, currentX:" + currentX + ", currentY:" + currentY);
			float mXRatio = currentX / (svWidth * 1.0f);
			float mYRatio = currentY / (svHeight * 1.0f);

			if (vWidth > vHeight) {
				pointerX[i] = (int) (vWidth * mXRatio);
				pointerY[i] = (int) (vHeight * mYRatio);
			} else {
                if (fixSize) {
                    pointerX[i] = (int) (vWidth * mXRatio);
                    pointerY[i] = (int) (vHeight * mYRatio);
                } else {
                    // The axes are swapped: the inverted vertical fraction of the view drives x
                    // and the horizontal fraction drives y.
                    pointerX[i] = (int) (vWidth * (1.0f - mYRatio));
                    pointerY[i] = (int) (vHeight * (mXRatio));
                }
			}

			// Only a negative y is clamped to 0.
			if (pointerY[i] < 0) {
				pointerY[i] = 0;
			}
			YSLog.d (17, "onTouchEvent, mX:" + pointerX[i] + ", mY:" + pointerY[i]);
			pressure[i] = event.getPressure(i);
		}
	}

	/**
	 * Returns true only when an absolute cursor position was sent. Nothing is sent while the
	 * button is held, or when both axes moved less than PlayConfig.priority and under 22500 ms
	 * have passed. An idle period longer than getTimeout forces a resync.
	 */
	private boolean adjustMouseCursor(int action, int[] x, int[] y) {
		// mouseHandlerTime starts at 0 and is restamped only on an idle timeout, so on the first
		// call the gap equals the current clock value.
		long timeGap = System.currentTimeMillis() - mouseHandlerTime;
		// Distances of pointer 0 from the last sent cursor position, in mapped pixels.
		int timeGapX = Math.abs(x[0] - lastMouseX);
		int timeGapY = Math.abs(y[0] - lastMouseY);
		
		YSLog.d(16, "adjustMouseCursor gap: " + timeGap
				+ ", mIsMouseFirstMove: " + mouseFirstMove + ", buttons: "
				+ action + ", gapX: " + timeGapX + ", gapY: " + timeGapY
				+ ", time1: " + PlayConfig.priority + ", time2: " + PlayConfig.getTimeout ()
				+ ", mMouseHandlerTime: " + mouseHandlerTime
				+ ", mIsMouseLeftDown: " + mouseLeftDown);
		// 如果移动距离和空闲时间都很小，不做位置校准
		if (mouseLeftDown
				|| (timeGapX < PlayConfig.priority
						&& timeGapY < PlayConfig.priority && timeGap < 22500)) {
			return false;
		}
		if (timeGap > PlayConfig.getTimeout()) {
			mouseFirstMove = true;
			mouseHandlerTime = System.currentTimeMillis();
		}
		// After one absolute send the flag stays false, so further moves return false and reach
		// the listener until an idle timeout resets it.
		if (mouseFirstMove) {
			lastMouseX = x[0];
			lastMouseY = y[0];
			YSLog.d(16, "adjustMouseCursor send adjust x: "
					+ x[0] + ", y: " + y[0]);
			dataSource
					.sendInputGameController(
							0,
							0,
							24,
							0, 0, x[0], y[0], 0, 0);
			mouseFirstMove = false;
			return true;
		}
		return false;
	}
}
