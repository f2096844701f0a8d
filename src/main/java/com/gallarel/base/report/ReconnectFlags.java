/*
 * Tracks whether the next reconnect-related report should be tagged as a start, stop or retry,
 * using three one-shot flags and the last tag passed to nextState. nextState consumes at most one
 * flag, in priority order start, stop, retry. The stored tag makes setRetryPending and
 * isStateChanged treat a repeat of the same tag as no change.
 */
package com.gallarel.base.report;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReconnectFlags {
    private static boolean startPending;
    private static boolean stopPending;
    private static boolean retryPending;
    private static int lastState = -1;

    public static void setStopPending(boolean pending) {
        stopPending = pending;
    }

    public static void setStartPending(boolean pending) {
        startPending = pending;
    }

    public static void setRetryPending(boolean pending, int tag) {
        retryPending = pending;
        // A retry for the tag nextState last recorded is ignored.
        if (lastState == tag) {
            retryPending = false;
        }
    }

    public static void clearRetryPending() {
        retryPending = false;
    }

    public static boolean isStateChanged(int tag) {
        if (tag == lastState){
            // When the tag is unchanged, a pending stop is dropped as a side effect.
            stopPending = false;
            return false;
        }
        return true;
    }

    public static void reset() {
        startPending = false;
        stopPending = false;
        retryPending = false;
        lastState = -1;
    }

    // Consumes the pending flag: 1 start, 4 stop, 2 retry, otherwise 3; remembers the tag.
    public static int nextState(int tag) {
        int type = 3;
        if (startPending) {
            startPending = false;
            type = 1;
        } else if (stopPending) {
            stopPending = false;
            // A stop also clears any queued retry.
            retryPending = false;
            type = 4;
        } else if (retryPending) {
            retryPending = false;
            type = 2;
        }
        // The tag is recorded even when no flag was pending.
        lastState = tag;
        return type;
    }

    public static int parseDelayTime(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                int delayTime = 0;
                JSONObject jsonRoot = new JSONObject(data);
                if (jsonRoot.has("delayTime")) {
                    delayTime = jsonRoot.getInt("delayTime");
                }
                // Returns 0 when the key is missing or the text is empty or invalid; a non-integer
                // value also throws JSONException and gives 0.
                return delayTime;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
