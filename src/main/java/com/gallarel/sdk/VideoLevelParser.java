/*
 * Turns the "videoLevels" entry of a parameter map into EncodeConfig objects. Its return value is
 * a String error message, an EncodeConfig array, or null, so callers must check the type with
 * instanceof.
 */
package com.gallarel.sdk;

import android.text.TextUtils;

import com.gallarel.base.PlayInfo.EncodeConfig;

import java.util.HashMap;

public class VideoLevelParser {
    /**
     * A null map returns null; a missing key or a value of the wrong type, including null, returns
     * an error message.
     */
    public static Object parseVideoLevels(HashMap param) {
        String errorMsg = null;
        EncodeConfig[] videoLevels = null;
        if (param != null) {
            if (!param.containsKey("videoLevels")) {
                errorMsg = "autoControlQuality = true, must set videoLevels";
            } else {
                Object videoParams = param.get("videoLevels");
                if (!(videoParams instanceof VideoLevel[])) {
                    // A ready-made EncodeConfig array is returned as it is, without any checks.
                    if (videoParams instanceof EncodeConfig[]) {
                        return (EncodeConfig[]) videoParams;
                    } else {
                        errorMsg = "videoLevels type must VideoParam[]";
                    }
                } else {
                    VideoLevel[] algorithmVideoParams = (VideoLevel[]) videoParams;
                    if (algorithmVideoParams == null || algorithmVideoParams.length < 1) {
                        errorMsg = "videoLevels.length must be greater than 1";
                    } else {
                        videoLevels = new EncodeConfig[algorithmVideoParams.length];
                        int index = 0;
                        // Fields are checked in the order width, height, bitrate, fps, quality,
                        // and the first failing level returns its message at once, dropping any
                        // levels already built.
                        for (VideoLevel algorithmVideoParam : algorithmVideoParams) {
                            EncodeConfig videoParam;
                            if (algorithmVideoParam.getWidth() < 1) {
                                return "width must be greater than 0";
                            } else if (algorithmVideoParam.getHeight() < 1) {
                                return "height must be greater than 0";
                            } else if (algorithmVideoParam.getBitrate() < 1) {
                                return "bitrate must be greater than 0";
                            } else if (algorithmVideoParam.getFps() < 1) {
                                return "fps must be greater than 0";
                            } else if (algorithmVideoParam.getQuality() < 1) {
                                return "videoQuality must be greater than 0";
                            } else {
                                videoParam = new EncodeConfig();
                                videoParam.width = algorithmVideoParam.getWidth();
                                videoParam.height = algorithmVideoParam.getHeight();
                                // A single fps fills both minFps and maxFps; for example the level
                                // {640, 360, 800, 30, 1} becomes an EncodeConfig with minFps =
                                // maxFps = 30.
                                videoParam.minFps = algorithmVideoParam.getFps();
                                videoParam.maxFps = algorithmVideoParam.getFps();
                                videoParam.bitrate = algorithmVideoParam.getBitrate();
                                videoParam.videoQuality = algorithmVideoParam.getQuality();
                                videoLevels[index] = videoParam;
                                ++index;
                            }
                        }
                    }
                }
            }
        }

        // An error message wins over the array; when there is none this returns the filled array,
        // or null if the map was null.
        return !TextUtils.isEmpty(errorMsg) ? errorMsg : videoLevels;
    }

}
