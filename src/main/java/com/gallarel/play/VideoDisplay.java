/*
 * Defines what a video display backend offers the player: claiming and freeing by player id per
 * decode type, a Surface or native reference, video size tracking, touch and rotation hooks, and
 * release.
 */
package com.gallarel.play;

import android.view.Surface;

import com.gallarel.videorender.TcpVideoRender;

public interface VideoDisplay {

    /**
     * Both implementations here return false for an unsupported type or when another player id
     * already holds the display.
     */
    boolean attach(int decodeType, int playerId);

    boolean detach(int playerId);

    /**
     * get video render surface
     */
    Surface getSurface();

    /**
     * 获取视频渲染对象内存地址
     */
    long getRef();

    /**
     * 初始化信息
     */
    void init(int decodeType, int playerId);

    /**
     * 判断视频尺寸是否发生变化
     */
    boolean isVideoSizeChanged(int width, int height);

    void pauseOrResume(boolean isResume);

    void release(boolean exit);

    /**
     * 重设宽高
     */
    void resetVideoSize(int width, int height);

    /**
     * 设置触屏事件
     */
    void setKeyEventHandler(TouchEventListener keyEvent);

    /**
     * 设置屏幕旋转监听
     */
    void setOnScreenRotationChangedListener(YSViewDisplay.RotationListener mListener);

    /**
     * 设置当前渲染的surface视图
     */
    void setSurfaceView(TcpVideoRender surface);
}
