// Stand-in for the camera and microphone capture SDK (media.sdk.capture):
// there is no camera or microphone here, so capture only keeps its state and announces each
// stream it starts with its head (avType 199 for the rear camera, 212 for the front one;
// 16-bit audio); no frames follow.
package media.sdk.capture;

import android.content.Context;
import android.view.TextureView;

import media.sdk.capture.audio.AudioParams;
import media.sdk.capture.video.VideoParams;

public class CaptureManager {
    private static CaptureCallback videoCallback;
    private static CaptureCallback audioCallback;
    private static int captureMode;
    private static boolean paused;

    public static void init() {
        paused = false;
    }

    public static void release() {
        stopVideoCapture();
        stopAudioCapture();
    }

    public static void setCaptureMode(int mode) {
        captureMode = mode;
    }

    public static void startVideoCapture(Context context, VideoParams params, TextureView preview, CaptureCallback callback) {
        videoCallback = callback;
        callback.onVideoHead(params.isFacingFront ? 212 : 199, params.width, params.height, new byte[0], new byte[0]);
    }

    public static void stopVideoCapture() {
        videoCallback = null;
    }

    public static void startAudioCapture(AudioParams params, CaptureCallback callback) {
        audioCallback = callback;
        callback.onAudioHead(params.channelCount, params.sampleRate, 16);
    }

    public static void stopAudioCapture() {
        audioCallback = null;
    }

    public static void pauseCapture() {
        paused = true;
    }

    public static void resumeCapture() {
        paused = false;
    }
}
