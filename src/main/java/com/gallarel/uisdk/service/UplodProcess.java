/*
 * Extends hutool's StreamProgress by redeclaring its start, progress and finish callbacks, adding
 * no behavior.
 */
package com.gallarel.uisdk.service;

import cn.hutool.core.io.StreamProgress;

public interface UplodProcess extends StreamProgress {
    /**
     * 进度
     *
     * @param progressSize 已经上传大小
     */
    @Override
    void progress(long total, long progressSize);

    /**
     * 开始
     */
    @Override
    void start();

    /**
     * 结束
     */
    @Override
    void finish();
}
