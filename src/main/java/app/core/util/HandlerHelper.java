/*
 * Each wrapper forwards to the Handler method of the same name, so queueing, delays and removal
 * follow Handler's own rules.
 */
package app.core.util;

import android.os.Handler;
import android.os.Message;

/**
 * Handler calls that accept a null handler (a released player or display) and then do nothing.
 */
public class HandlerHelper {

    public static Message obtainMessage(Handler handler, int what, int arg1, int arg2) {
        // With no handler, a Message is still built, with a null target, so the caller can fill it
        // in; passing it to sendMessage with a null handler then drops it.
        return handler != null ? handler.obtainMessage(what, arg1, arg2) : Message.obtain(null, what, arg1, arg2);
    }

    public static void sendEmptyMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Handler counts the delay from the call, on the uptime clock.
     */
    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public static void sendMessage(Handler handler, Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public static void sendMessageDelayed(Handler handler, Message message, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message of this handler, whatever
            // their what value.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
