/*
 * Holds one volatile value behind the setValue/getValue, setState/getState and getCount accessors,
 * plus separate pause, resume, stop and release states. The on-methods have empty bodies.
 */
package app.state;

public class Counter {
    /**
     * One field backs all three accessor pairs, so setState(2) makes getValue and getCount return
     * 2 as well.
     */
    private volatile int value = 0;
    /**
     * Stays 0 until setPauseState is called.
     */
    private volatile int pauseState;
    private volatile int resumeState;
    private volatile int stopState;
    private volatile int releaseState;

    public void setValue(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * The connection state is the counter's value: 1 reconnecting, 2 connected; reset clears it.
     */
    public void setState(int state) {
        value = state;
    }

    public int getState() {
        return value;
    }

    /**
     * 1 while the connection is being re-established.
     */
    public int getCount() {
        return value;
    }

    /**
     * 1 paused, 2 resumed.
     */
    public void setPauseState(int state) {
        pauseState = state;
    }

    public int getPauseState() {
        return pauseState;
    }

    public void setResumeState(int state) {
        resumeState = state;
    }

    public void setStopState(int state) {
        stopState = state;
    }

    public void setReleaseState(int state) {
        releaseState = state;
    }

    /**
     * Only value is zeroed; the pause, resume, stop and release states keep their last values.
     */
    public void reset() {
        value = 0;
    }

    public void onFinish(int number) {
    }

    public void onPause(int status) {
    }

    public void onAdvance(int val) {
    }

    public void onResume(int val) {}
}
