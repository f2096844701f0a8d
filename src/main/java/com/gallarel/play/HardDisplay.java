/*
 * Serves as the VideoDisplay for decode mode 2, drawing through a TcpVideoRender's Surface and
 * routing touches on it to the stream. attach and detach let one player id hold the display at a
 * time under a shared lock. setSurfaceView installs the render callback, and setKeyEventHandler
 * builds the TouchHandler only if a view is already set, so the view must come first. The tracked
 * videoSize, starting at 720x1280, is passed by reference to every touch mapping.
 */
package com.gallarel.play;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.Surface;

import com.gallarel.log.YSLog;
import com.gallarel.videorender.Renderer;
import com.gallarel.videorender.SurfaceRenderer;
import com.gallarel.videorender.TcpVideoRender;

public class HardDisplay implements VideoDisplay {

	private TouchHandler touchHandler;
	/**
	 * An empty array used only as a monitor; it is also handed to the TouchHandler, which holds it
	 * around listener calls.
	 */
	private byte[] lock = new byte[0];
	public TcpVideoRender renderView;
	private YSDataSource dataSource;
	/**
	 * 0 means no player is attached.
	 */
	private int playerId = 0;
	private final Point videoSize = new Point(720, 1280);

	@Override
	public boolean attach(int mode, int id) {
		// Any mode other than 2 is refused and logged.
		if (mode != 2) {
			YSLog.e("HardDisplay", "id:" + id + ", attach, not support this decode type:" + mode);
			return false;
		}
		synchronized (lock) {
			// The first attach wins; later attaches fail, whatever their id, until detach is
			// called with the same id.
			if (playerId == 0) {
				playerId = id;
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean detach(int id) {
		synchronized (lock) {
			if (this.playerId == id) {
				this.playerId = 0;
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public Surface getSurface() {
		if (renderView != null) {
            return renderView.getSurface ();
        }
        return null;
	}

	@Override
	public void init(int mode, int id) {
		if (renderView != null) {
            renderView.setPlayerId (id);
        }
	}

	@Override
	public boolean isVideoSizeChanged(int width, int height) {
		// Stores the size and returns true only on a change, e.g. 720x1280 then 1080x1920 gives
		// true, and the same size again gives false.
		if (!videoSize.equals(width, height)) {
			videoSize.set(width, height);
			return true;
		}
		return false;
	}

	@Override
	public void pauseOrResume(boolean isResume) {
	}

	@Override
	public void release(boolean exit) {
		// The touch handler is released before the view it maps against.
		if (touchHandler != null) {
			touchHandler.release();
			touchHandler = null;
		}
		if (renderView != null) {
			renderView.release();
			renderView = null;
		}
	}

	@Override
	public void resetVideoSize(int width, int height) {
		videoSize.set(width, height);
	}

	@Override
	public void setKeyEventHandler(TouchEventListener keyEventHandler) {
		synchronized (lock) {
			// Handlers of any other type are ignored, leaving the source and touch handler
			// unchanged.
			if (keyEventHandler instanceof YSDataSource) {
				this.dataSource = (YSDataSource) keyEventHandler;
				if (renderView != null) {
                    touchHandler = new TouchHandler(
					        dataSource, lock, keyEventHandler, renderView);
                }
			}
		}
	}

	@Override
	public void setOnScreenRotationChangedListener(
			YSViewDisplay.RotationListener mListener) {

	}

	@Override
	public void setSurfaceView(TcpVideoRender surface) {
		this.renderView = surface;
		if (renderView != null) {
			renderView.setCallback(new SurfaceRenderer.SurfaceCallback() {

				/**
				 * 针对坐标映射做的触屏事件
				 */
				@Override
				public boolean onTouch(MotionEvent event, boolean change) {
					if (dataSource == null || dataSource.commonStates == null) {
                        return false;
                    }
					// Touches are forwarded only once the source reports prepared; before that
					// they are not consumed.
					if (dataSource.commonStates != null
							&& dataSource.commonStates.getPrepared()) {
						if (touchHandler != null) {
							return touchHandler.handleTouch(event, videoSize, change);
						}
					}
					return false;
				}

				/**
				 * 当render被销毁后，针对对象的引用的清理
				 */
				@Override
				public void onCollect() {
					if (dataSource != null) {
						dataSource.collectVideoRenderer();
					}
				}

				@Override
				public boolean isNeedRefresh() {
					return PlayConfig.isNeedRefresh();
				}

				@Override
				public int getQualityLevel() {
					return PlayConfig.getQualityLevel();
				}

				@Override
				public int getSourceType() {
					return PlayConfig.getSourceType();
				}

			});
		}
	}

	public SurfaceRenderer getRenderer() {
		if (renderView != null) {
			Renderer render = renderView.getRenderer();
			// Returns null when the view has no renderer or it is not a SurfaceRenderer.
			if (render != null && render instanceof SurfaceRenderer) {
				return (SurfaceRenderer) render;
			}
		}
		return null;
	}

	@Override
	public long getRef() {
		return 0;
	}
}
