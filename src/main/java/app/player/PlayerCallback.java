/*
 * Defines the abstract sink for the player events relayed by ForwardingListener. A concrete
 * subclass has to implement every method, since none has a default body.
 */
package app.player;

/**
 * Subclasses must implement every event. ForwardingListener calls these only while this object is
 * the player's listener, and stops once stopAsync clears it.
 */
public abstract class PlayerCallback {
    public PlayerCallback() {
    }

    public abstract void onReady();

    public abstract void onLoadStart(int value);

    public abstract void onStatusChanged(int status);

    /**
     * Reached from both onTick and onClosed.
     */
    public abstract void onProgress(int progress);

    public abstract void onSeekComplete(int value);

    public abstract void onSeekStart(int value);

    public abstract void onLoadEnd(int value);

    /**
     * Receives (type, source) from onFailed and (current, total) from onSize.
     */
    public abstract void onProgressChanged(int current, int total);

    public abstract void onErrorDetail(int code, int type, String message);

    public abstract void onError(int code, String message);

    public abstract void onSpeedChanged(float speed);

    public abstract void onInfo(int type, String text, String extra);

    public abstract void onMessage(String json);

    public abstract void onTrackSelected(String name, String message, int code);

    /**
     * The array is the same instance the connection passed to onData.
     */
    public abstract void onDataReceived(String key, byte[] data);

    public abstract void onFlagsChanged(boolean open, boolean connect);

    public abstract void onBufferingChanged(int percent);

    public abstract void onSizeChanged(int width, int height);

    public abstract void onWarning(int code, String message);

    public abstract void onWarningDetail(int code, String extra, String text);

    public abstract void onJsonMessage(String message);

    public abstract void onRenderStart(int value);

    public abstract void onResolutionChanged(int index, int total);

    public abstract void onUrlChanged(String url);

    public abstract void onDebugMessage(String message);

    public abstract void onDurationChanged(int duration);

    public abstract void onFrameSizeChanged(int width, int height);

    /**
     * Fed by onTime (504003 or 504004), onRetry, onError and matching onFlagCode calls. A 504001
     * delivered here is followed at once by a stop of the player.
     */
    public abstract void onCodeReceived(int code);
}
