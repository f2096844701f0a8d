package app.state;

/**
 * Reads and writes are visible across threads, but there is no atomic increment.
 */
public class Counter {
    private volatile int value = 0;

    public void setValue(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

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
