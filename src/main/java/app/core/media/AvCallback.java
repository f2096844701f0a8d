package app.core.media;

import media.sdk.capture.CaptureCallback;

/**
 * The player's capture callback: besides the capture reports it takes exceptions, messages for
 * the app and log info. A permission the capture needs goes to the app as a message.
 */
public interface AvCallback extends CaptureCallback {
    void onException(Exception e, String info);

    void onMessage(String message);

    void onInfo(String info);

    @Override
    default void requestPermission(String permission) {
        onMessage(permission);
    }
}
