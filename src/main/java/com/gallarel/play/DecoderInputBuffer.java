/*
 * Carries one frame's bytes with pts and dts stamps. reset and copyFrom touch only the data
 * reference, and copyFrom shares the other buffer's array rather than copying it.
 */
package com.gallarel.play;

/**
 * 帧数据
 */
public final class DecoderInputBuffer {

    public long pts= 0L;
    public long dts= 0L;
    public long discardDts = 0;
    public long discardPts = 0;
    protected byte[] data;

    public DecoderInputBuffer(byte[] data) {
        this.data = data;
    }

    public boolean haveData() {
        return data != null;
    }

    public void setData(byte[] _data) {
        data = _data;
    }

    public void reset() {
        data = null;
    }

    public void copyFrom(final DecoderInputBuffer other) {
        this.data = other.data;
    }
}
