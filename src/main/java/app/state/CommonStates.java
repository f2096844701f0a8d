/*
 * Holds the mutable per-session playback flags, an error code with its timestamp, and a Counter,
 * mostly through plain getters and setters. Only released, ended and paused are volatile.
 * setErrCode is the only setter that changes other fields.
 */
package app.state;

import android.util.Log;

public class CommonStates {
    /**
     * Starts true; this class has no setter for it, nor for stopped or buffering.
     */
    private boolean prepared = true;
    private boolean stopped = false;
    private boolean buffering = false;
    private boolean failed = false;
    private volatile boolean released = false;
    private volatile boolean ended = false;
    /**
     * -1 is the initial value and the only code setErrCode stores without side effects.
     */
    private int errCode = -1;
    private long startTime = -1;
    private long lastUpdate = -1;
    /**
     * Created once per instance and returned by reference from getCounter, so every caller shares
     * and mutates the same object.
     */
    private Counter counter = new Counter();
    private int retryCount = 0;
    private boolean enabled = true;
    private boolean muted = false;
    private boolean reconnectable = true;
    private volatile boolean paused = false;

    public void onFlag(boolean flag) {

    }

    public boolean isReconnectable() {
        return reconnectable;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isDecodePaused() {
        return paused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Counter getCounter() {
        return counter;
    }

    public void setReleased(boolean value) {
        released = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getPrepared() {
        return prepared;
    }

    public boolean getMuted() {
        return muted;
    }

    public boolean getFailed() {
        return failed;
    }

    public boolean getReleased() {
        return released;
    }

    public boolean getBuffering() {
        return buffering;
    }

    public boolean getStopped() {
        return stopped;
    }

    public boolean getEnded() {
        return ended;
    }

    public void setFailed(boolean value) {
        failed = value;
    }

    public void setEnded(boolean value) {
        ended = value;
    }

    public int getErrCode() {
        return errCode;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setErrCode(int err) {
        // Any other value, including 0, stamps startTime with the current time in milliseconds and
        // sets ended. ended is never cleared here, so a later setErrCode(-1) leaves it true.
        if (err != -1) {
            Log.d("CommonStates", "setErrCode errCode：" + err);
            this.errCode = err;
            setStartTime(System.currentTimeMillis());
            setEnded(true);
        }
        // Repeated outside the branch so that -1 is stored as well.
        this.errCode = err;
    }

    public void setLastUpdate(long value) {
        lastUpdate = value;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public long getStartTime() {
        return startTime;
    }
}
