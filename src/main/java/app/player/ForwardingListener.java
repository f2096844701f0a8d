/*
 * Relays the connection events of BaseConnectionListener to the player's PlayerCallback. Most
 * handlers rename the event and pass their arguments through unchanged. Every handler reads
 * player.listener at call time and does nothing when it is null, so once stopAsync clears the
 * listener, later events are dropped. onRetry, onFlagCode and onFlagCodeText also stop the player
 * on code 504001, after forwarding. onWarning also feeds any delayTime it finds in its JSON to the
 * player's delay sampler.
 */
package app.player;

import com.gallarel.base.BaseConnectionListener;
import com.gallarel.base.Connection;
import com.gallarel.play.PlaySdkManager;

import org.json.JSONException;
import org.json.JSONObject;

class ForwardingListener extends BaseConnectionListener {
    /**
     * Must be non-null before any event arrives, because every handler dereferences it without a
     * check.
     */
    SdkPlayer player;

    @Override
    public void onStatus(int status) {
        if (player.listener != null) {
            player.listener.onSeekStart(status);
        }
    }

    @Override
    public void onTime(int time1, long time2) {
        if (player.listener != null) {
            // A time1 of exactly 1 becomes 504004. Any other value, including 0 or a negative,
            // becomes 504003. time2 is not passed on.
            int status = (time1 == 1) ? 504004 : 504003;
            player.listener.onCodeReceived(status);
        }
    }

    @Override
    public void onPairChanged(int index, int total) {
        if (player.listener != null) {
            player.listener.onResolutionChanged(index, total);
        }
    }

    @Override
    public void onNameChanged(String name) {
        if (player.listener != null) {
            player.listener.onUrlChanged(name);
        }
    }

    @Override
    public void onRetry(int status) {
        if (player.listener != null) {
            player.listener.onCodeReceived(status);
        }
        // This check sits outside the listener guard, so the player stops on 504001 even when no
        // listener is set. Forwarding comes first so the callback sees the code before stopAsync
        // clears the listener.
        if (504001 == status) {
            player.stopAsync();
        }
    }

    @Override
    public void onVolume(float volume) {
        if (player.listener != null) {
            player.listener.onSpeedChanged(volume);
        }
    }

    @Override
    public void onLevel(int level) {
        if (player.listener != null) {
            player.listener.onLoadEnd(level);
        }
    }

    @Override
    public void onTextPair(int type, String text, String extra) {
        if (player.listener != null) {
            player.listener.onInfo(type, text, extra);
        }
    }

    @Override
    public void onError(Connection connection, int retryCount, String text) {
        // retryCount is passed as the status, so a retryCount of 504001 also stops the player. The
        // connection and text are not forwarded.
        this.onRetry(retryCount);
    }

    @Override
    public void onStart() {
        if (player.listener != null) {
            player.listener.onReady();
        }
    }

    @Override
    public void onTick(int status) {
        if (player.listener != null) {
            player.listener.onProgress(status);
        }
    }

    @Override
    public void onText(int code, String text) {
        if (player.listener != null) {
            player.listener.onError(code, text);
        }
    }

    @Override
    public void onStop(int status) {
        if (player.listener != null) {
            player.listener.onSeekComplete(status);
        }
    }

    @Override
    public void onErrorText(String errorText) {
        if (player.listener != null) {
            player.listener.onDebugMessage(errorText);
        }
    }

    // Forwards the code only when the flag matches the current decode mode.
    @Override
    public void onFlagCode(boolean flag, int status) {
        if (player.listener != null) {
            // For example, with software decode on, a flag of true is forwarded and a flag of
            // false is dropped. With software decode off, the reverse holds.
            if ((PlaySdkManager.isSoftwareDecode() && flag)
                    || (!PlaySdkManager.isSoftwareDecode() && !flag)) {
                player.listener.onCodeReceived(status);
            }
        }
        // The stop ignores both the flag and the decode mode, so a dropped 504001 still stops the
        // player.
        if (504001 == status) {
            player.stopAsync();
        }
    }

    @Override
    public void onWarning(String json) {
        if (player.listener != null) {
            // The raw JSON is delivered before parsing, so the callback receives it even when it
            // is malformed.
            player.listener.onMessage(json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only a delayTime key feeds the sampler. For example, a delayTime of 700 is added
                // as 500 because SdkPlayer caps each sample. getInt throws, and is caught below,
                // when the value is not numeric.
                if (jsonObject.has("delayTime")) {
                    int delay = jsonObject.getInt("delayTime");
                    player.addDelay(delay);
                }
            } catch (JSONException e) {
                // Parse failures are printed and swallowed; the message has already been
                // forwarded.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFlags(boolean open, boolean connect) {
        if (player.listener != null) {
            player.listener.onFlagsChanged(open, connect);
        }
    }

    @Override
    public void onIndex(int percent) {
        if (player.listener != null) {
            player.listener.onBufferingChanged(percent);
        }
    }

    @Override
    public void onMessageUpdate(String msg) {
        if (player.listener != null) {
            player.listener.onJsonMessage(msg);
        }
    }

    @Override
    public void onCode(int status) {
        if (player.listener != null) {
            player.listener.onStatusChanged(status);
        }
    }

    @Override
    public void onDelay(int delay) {
        if (player.listener != null) {
            player.listener.onDurationChanged(delay);
        }
    }

    @Override
    public void onFlagCodeText(boolean flag, int type, String text) {
        if (player.listener != null) {
            // Unlike onFlagCode, the flag is not consulted here, so every warning reaches the
            // callback.
            player.listener.onWarning(type, text);
        }
        // Here the type, not a status, is compared with 504001, and the stop follows the forwarded
        // warning.
        if (504001 == type) {
            player.stopAsync();
        }
    }

    @Override
    public void onSpeed(int speed) {
        if (player.listener != null) {
            player.listener.onLoadStart(speed);
        }
    }

    @Override
    public void onRange(int width, int height) {
        if (player.listener != null) {
            player.listener.onSizeChanged(width, height);
        }
    }

    @Override
    public void onClosed(Connection connection, int progress) {
        if (player.listener != null) {
            // Shares onProgress with onTick, so the callback cannot tell which source sent a
            // value.
            player.listener.onProgress(progress);
        }
    }

    @Override
    public void onFailed(Connection code, int type, int source) {
        if (player.listener != null) {
            // Shares onProgressChanged with onSize: the type and source arrive in the same slots
            // as current and total.
            player.listener.onProgressChanged(type, source);
        }
    }

    @Override
    public void handleFailure(int warn, int total, String desc) {
        if (player.listener != null) {
            player.listener.onErrorDetail(warn, total, desc);
        }
    }

    @Override
    public void onMessageCode(String json, String msg, int msgCode) {
        if (player.listener != null) {
            player.listener.onTrackSelected(json, msg, msgCode);
        }
    }

    @Override
    public void onProgress(Connection connection, int width, int height) {
        if (player.listener != null) {
            player.listener.onFrameSizeChanged(width, height);
        }
    }

    @Override
    public void onCancel(int value) {
        if (player.listener != null) {
            player.listener.onRenderStart(value);
        }

    }

    @Override
    public void onSize(int current, int total) {
        if (player.listener != null) {
            player.listener.onProgressChanged(current, total);
        }
    }

    @Override
    public void onData(String msgCode, byte[] data) {
        if (player.listener != null) {
            // The same array is handed on without a copy, so the callback and the sender see each
            // other's changes to it.
            player.listener.onDataReceived(msgCode, data);
        }
    }

    @Override
    public void onEvent(int code, String extra, String text) {
        if (player.listener != null) {
            player.listener.onWarningDetail(code, extra, text);
        }
    }
}
