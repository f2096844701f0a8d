package com.gallarel.play;

import android.view.Surface;

/**
 * 显示接口, 视频显示渲染
 */
public interface YSVideoDisplay {

    /**
     * When attach returns false, YSPlayerSoftImpl keeps no reference to the display. That player
     * passes mode 1 to both attach and init.
     */
    boolean attach(int mode, int playId);

    boolean detach(int id);

    /**
     * 初始化
     *
     * @param mode
     */
    void init(int mode, int id);

    boolean isVideoSizeChanged(int width, int height);

    /**
     * 调整窗口大小
     *
     * @param width
     * @param height
     */
    void resetVideoSize(int width, int height);

    void setup();

    void setOrientation(int rotDegrees);

    void setOnScreenRotationChangedListener(YSViewDisplay.RotationListener listener);

    void setKeyEventHandler(TouchEventListener listener);

    /**
     * 释放
     *
     * @param remove
     */
    void release(boolean remove);


    /**
     * 供native层使用的显示引用
     */
    long getRef();

    /**
     * 获取视频输出Surface
     *
     * @return surface
     */
    Surface getSurface();

    /**
     * 暂停或恢复
     */
    void pauseOrResume(boolean status);
}
