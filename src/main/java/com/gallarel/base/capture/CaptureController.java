package com.gallarel.base.capture;

import media.sdk.capture.CaptureCallback;
import media.sdk.capture.CaptureManager;
import media.sdk.capture.audio.AudioParams;
import media.sdk.capture.video.VideoParams;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.TextureView;
import android.view.Window;

import com.gallarel.base.config.AvResponseBean;
import com.gallarel.base.config.MediaConfig;
import com.gallarel.base.platform.PlatformCompat;
import com.gallarel.log.YSLog;

/**
 * All capture state is static, so one video and one audio capture exist per process. handleOutput
 * stores the params and callbacks, and openCamera and startAudio start capture from them.
 */
public class CaptureController {


    private static boolean sdkCollectVideo;


    private static boolean sdkCollectAudio;

    /**
     * 音视频采集参数配置
     */
    private static MediaConfig mediaConfig;

    public static void setPreviewView(TextureView previewView) {
        CaptureController.previewView = previewView;
    }

    private static TextureView previewView;



    /**
     * appContext is used for the system brightness read and for the app-wide brightness fallback.
     * reset clears it, so init must run again after reset.
     */
    public static void init(Context context) {
        appContext = context;
        CaptureManager.init();
    }

    /**
     * Brightness values use the 0-1 window scale. -1 means none recorded, and setScreenBrightness
     * skips anything not above 0.001.
     */
    private static float localBright = -1.0f;

    private static float cloudBright = -1.0f;


    public static boolean isSdkCollectAudio() {
        return sdkCollectAudio;
    }


    public static boolean isSdkCollectVideo() {
        return sdkCollectVideo;
    }


    private static boolean videoActive;

    private static boolean audioActive;


    private static Context appContext;

    private static Window window;


    private static Object videoParams = null;

    private static Object audioParams = null;


    /**
     * 是否保存音视频数据到本地
     */
    private static boolean saveData;


    private static Object videoCallback;

    private static Object audioCallback;

    //开启摄像头
    public static void openCamera() {
        // This needs the active flag, params and callback stored by handleOutput. When the camera
        // permission was missing, handleOutput only requested it, so this has to be called again
        // afterwards for capture to start.
        if (videoActive && videoParams != null && videoCallback != null && videoCallback instanceof CaptureCallback) {
            YSLog.i(12, "openCamera");
            CaptureCallback videoCallBack = (CaptureCallback) videoCallback;
            /*
             *  设置屏幕亮度
             */
            applyBrightness();
            CaptureManager.setCaptureMode(0);
            CaptureManager.startVideoCapture(PlatformCompat.context, (VideoParams) videoParams, previewView, videoCallBack);
        }
    }

    //开启麦克风
    public static void startAudio() {
        // This has the same gating as openCamera. After a missing RECORD_AUDIO permission is
        // requested, this has to be called again for audio to start.
        if (audioActive && audioParams != null && audioCallback != null && audioCallback instanceof CaptureCallback) {
            CaptureCallback audioCallBack = (CaptureCallback) audioCallback;
            //启动音频采集
            CaptureManager.startAudioCapture((AudioParams) audioParams, audioCallBack);
        }
    }

    //暂停采集
    public static void stopCapture() {
        // Pauses capture without dropping params or callbacks, so startCapture can resume with the
        // same setup.
        CaptureManager.pauseCapture();
    }

    //停止采集 & 释放采集
    public static void reset() {
        // Capture is stopped before the manager is released. Afterwards every field listed returns
        // to its initial value, including the -1 brightness markers. The sdkCollect flags,
        // saveData and previewView are kept.
        stopAll();
        CaptureManager.release();
        videoCallback = null;
        audioCallback = null;
        mediaConfig = null;
        localBright = -1.0f;
        cloudBright = -1.0f;
        videoActive = false;
        audioActive = false;
        appContext = null;
        window = null;
        videoParams = null;
        audioParams = null;
    }

    //恢复采集
    public static void startCapture() {
        CaptureManager.resumeCapture();
    }

    /**
     * Acts only once a cloud brightness above 0.001 was set and video is active. It first saves
     * the system brightness as the restore value, scaled to 0-1 (e.g. 200 / 255 ≈ 0.78), then
     * applies the cloud value.
     */
    private static void applyBrightness() {
        //收到亮度布帧，调高亮度
        if (cloudBright > 0.001f && videoActive) {
            if (appContext != null) {
                localBright = getSystemBrightness(appContext) / 255F;
            }
            YSLog.i(12, "setBright sLocalBright: " + localBright + ", sCloudBright: " + cloudBright);
            setScreenBrightness(cloudBright);
        }
    }

    //停止音视频采集 & 释放音视频采集
    public static void stopAll() {
        CaptureManager.setCaptureMode(0);
        CaptureManager.stopAudioCapture();
        CaptureManager.stopVideoCapture();
        CaptureManager.stopAudioCapture();

    }


    public static void setSdkCollectAudio(boolean sdkCollectAudio) {
        CaptureController.sdkCollectAudio = sdkCollectAudio;
    }

    /**
     * Empty data gives a null bean. handleOutput still honours state 0 then, but any start request
     * returns false.
     */
    public static boolean handleOutputJson(int type, int state, String data, Object fragment) {
        AvResponseBean bean = AvResponseBean.parse(data);
        return CaptureController.handleOutput(type, state, bean, fragment);
    }

    public static void setSdkCollectVideo(boolean sdkCollectVideo) {
        CaptureController.sdkCollectVideo = sdkCollectVideo;
    }

    /**
     * Returns true when the request was handled here. It returns false for an unknown type, for a
     * media type whose collection is not enabled, or for a start without a bean. Types 199 and 212
     * are video and 211 is audio; state 0 stops and any other state starts.
     */
    public static boolean handleOutput(int type, int state, AvResponseBean responseBean, Object fragment) {
        YSLog.i(12, "handlerOutput isSdkCollectVideo: " + CaptureController.isSdkCollectVideo() + ", isSdkCollectAudio: " + CaptureController.isSdkCollectAudio() + ", type: " + type + ", state: " + state);

        //视频
        if (type == 199 || type == 212) {
            if (!CaptureController.isSdkCollectVideo()) {
                return false;
            }
            //停止视频采集
            if (state == 0) {
                videoParams = null;
                videoCallback = null;
                CaptureManager.setCaptureMode(0);
                CaptureManager.stopVideoCapture();
                // Restores the brightness saved by applyBrightness. While it is still the -1
                // marker, nothing changes.
                setScreenBrightness(localBright);
                videoActive = false;
                return true;
            }
            if (responseBean == null) {
                YSLog.i(12, "AVResponseBean parse fail");
                return false;
            }
            // The active flag and callback are set before the params, so openCamera finds all
            // three, whether it is reached directly or after the permission request.
            videoCallback = fragment;
            videoActive = true;
            VideoParams mediaParams = (VideoParams) createVideoParams();
            // The requested size replaces the configured one only when both sides are positive. A
            // 0 left by a failed parse keeps the configured size.
            if (responseBean.getWidth() > 0 && responseBean.getHeight() > 0) {
                mediaParams.width = responseBean.getWidth();
                mediaParams.height = responseBean.getHeight();
            }
            // Type 199 forces the rear camera, while 212 keeps the facing from the params.
            if (type == 199) {
                mediaParams.isFacingFront = false;
            }
            // saveData can only switch saving on. When it is false, the config value stands.
            if (saveData) {
                mediaParams.isSaveVideoData = true;
            }
            YSLog.i(12, "SENSOR_TYPE_CAMERA, width=" + responseBean.getWidth());
            YSLog.i(12, "SENSOR_TYPE_CAMERA, height=" + responseBean.getHeight());
            videoParams = mediaParams;
            //开启摄像头
            if (Build.VERSION.SDK_INT >= 23 && PlatformCompat.context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (videoCallback != null && videoCallback instanceof CaptureCallback) {
                    CaptureCallback videoCallBack = (CaptureCallback) videoCallback;
                    videoCallBack.requestPermission(Manifest.permission.CAMERA);
                }
            } else {
                openCamera();
            }
            return true;
        }

        //音频
        if (type == 211) {
            if (!CaptureController.isSdkCollectAudio()) {
                return false;
            }
            if (state == 0) {
                audioParams = null;
                audioCallback = null;
                CaptureManager.stopAudioCapture();
                audioActive = false;
                return true;
            }

            if (responseBean == null) {
                YSLog.i(12, "AVResponseBean parse fail");
                return false;
            }
            audioActive = true;
            audioCallback = fragment;
            AudioParams amrParams = (AudioParams) createAudioParams();
            // A samples value of 0 or less keeps the configured sample rate.
            if (responseBean.getSamples() > 0) {
                amrParams.sampleRate = responseBean.getSamples();
            }
            if (saveData) {
                amrParams.isSaveAudioData = true;
            }
            audioParams = amrParams;

            //开启麦克风采集
            if (Build.VERSION.SDK_INT >= 23 && PlatformCompat.context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (audioCallback != null && audioCallback instanceof CaptureCallback) {
                    CaptureCallback audioCallBack = (CaptureCallback) audioCallback;
                    audioCallBack.requestPermission(Manifest.permission.RECORD_AUDIO);
                }
            } else {
                startAudio();
            }
            return true;
        }
        return false;
    }

    /**
     * The value is applied at once and stored for the next openCamera. A value of 0.001 or less is
     * stored but not applied, and it also stops applyBrightness from acting.
     */
    public static void setCloudBright(float cloudBright) {
        CaptureController.cloudBright = cloudBright;
        setScreenBrightness(cloudBright);
    }


    /**
     * Without mediaConfig, the params keep the VideoParams defaults. Callers cast the result back
     * to VideoParams.
     */
    private static Object createVideoParams() {
        VideoParams mediaParams = new VideoParams();
        if (mediaConfig != null) {
            mediaParams.width = mediaConfig.width;
            mediaParams.height = mediaConfig.height;
            mediaParams.bitrate = mediaConfig.videoBitrate;
            mediaParams.fps = mediaConfig.fps;
            mediaParams.iFrameInterval = mediaConfig.iFrameInterval;
            mediaParams.repeatPreviousFrameAfter = mediaConfig.repeatPreviousFrameAfter;
            mediaParams.isSaveVideoData = mediaConfig.isSaveVideoData;
        }
        return mediaParams;
    }

    private static Object createAudioParams() {
        AudioParams amrParams = new AudioParams();
        if (mediaConfig != null) {
            amrParams.bitRate = mediaConfig.audioBitrate;
            amrParams.sampleRate = mediaConfig.sampleRate;
            amrParams.channelCount = mediaConfig.channelCount;
            amrParams.isSaveAudioData = mediaConfig.isSaveAudioData;
        }
        return amrParams;
    }

    /**
     * 设置屏幕高亮
     */
    private static void setScreenBrightness(float birghtessValue) {
        if (birghtessValue > 0.001f) {
            YSLog.i(12, "setAppScreenBrightness birghtessValue: " + birghtessValue);
            if (window != null) {
                PlatformCompat.setWindowBrightness(window, birghtessValue);
            } else {
                PlatformCompat.setAppBrightness(appContext, birghtessValue);
            }
        }
    }

    /**
     * 获取系统屏幕亮度,0-255
     */
    public static float getSystemBrightness(Context context) {
        return android.provider.Settings.System.getFloat(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }

}
