/*
 * Lists the device's H.264 and H.265 decoders from MediaCodecList. getDecoderInfo returns both
 * name lists as JSON, and isH265Supported reports whether any H.265 decoder exists, optionally
 * skipping those named as software. merge combines two JSON objects.
 */
package com.gallarel.base.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's video decoders, for the capability reports.
 */
public class CodecSupport {

    /**
     * {"h264Decoders": [names], "h265Decoders": [names]}.
     */
    public static JSONObject getDecoderInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("h264Decoders", decoders(MediaFormat.MIMETYPE_VIDEO_AVC, false));
            info.put("h265Decoders", decoders(MediaFormat.MIMETYPE_VIDEO_HEVC, false));
        } catch (JSONException e) {
            // If a put fails, the object is returned with only the keys put before it.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Copies the keys of extra into base; base's own values are replaced.
     */
    public static JSONObject merge(JSONObject base, JSONObject extra) throws JSONException {
        // A null base is replaced by a new object, so the result is never null.
        if (base == null) {
            base = new JSONObject();
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Where a key is in both, extra's value wins. For example, base {a:1,b:2} with
                // extra {b:3} gives {a:1,b:3}.
                base.put(key, extra.get(key));
            }
        }
        return base;
    }

    public static boolean isH265Supported(boolean hardwareOnly) {
        return decoders(MediaFormat.MIMETYPE_VIDEO_HEVC, hardwareOnly).length() > 0;
    }

    private static JSONArray decoders(String mime, boolean hardwareOnly) {
        JSONArray names = new JSONArray();
        // REGULAR_CODECS lists the codecs meant for ordinary, not tunneled or secure, playback.
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codec.isEncoder() || (hardwareOnly && isSoftware(codec.getName()))) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                // Types are compared ignoring case. A decoder that listed the same type twice
                // would be added twice.
                if (type.equalsIgnoreCase(mime)) {
                    names.put(codec.getName());
                }
            }
        }
        return names;
    }

    private static boolean isSoftware(String name) {
        String lower = name.toLowerCase();
        // Names are lowercased first. For example, OMX.google.hevc.decoder becomes
        // omx.google.hevc.decoder and counts as software.
        return lower.startsWith("omx.google.") || lower.startsWith("c2.android.") || lower.contains(".sw.");
    }
}
