/*
 * Shared constants: file suffixes for icons and APKs, an error code, and the video quality table
 * that ClarityKit reads.
 */
package com.gallarel.uisdk.utils;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    public static final String ICON_SUFFIX = ".png";
    public static final String APK_SUFFIX = ".apk";

    public static final int ERR_CODE = 502004;

    /**
     * Keys 0 to 4 are quality levels, and each inner map holds name, frameRate, bitRate, width and
     * height. The outer and inner maps are public mutable HashMaps, so a change made anywhere
     * affects every later getClarity call.
     */
    public static final Map<Integer, Map<String,Object>> VIDEO_LEVEL = new HashMap<>();

    static {
        Map<String,Object> auto = new HashMap<>();
        auto.put("name", "自动");
        auto.put("frameRate",30);
        // Levels 0 and 2 carry identical numbers and differ only in name; level 1 halves the bit
        // rate.
        auto.put("bitRate",2048);
        auto.put("width",720);
        auto.put("height",1280);
        VIDEO_LEVEL.put(0, auto);

        Map<String,Object> fluid = new HashMap<>();
        fluid.put("name", "流畅");
        fluid.put("frameRate",30);
        fluid.put("bitRate",1024);
        fluid.put("width",720);
        fluid.put("height",1280);
        VIDEO_LEVEL.put(1, fluid);

        Map<String,Object> general = new HashMap<>();
        general.put("name", "普通");
        general.put("frameRate",30);
        general.put("bitRate",2048);
        general.put("width",720);
        general.put("height",1280);
        VIDEO_LEVEL.put(2, general);

        Map<String,Object> hd = new HashMap<>();
        hd.put("name", "高清");
        hd.put("frameRate",60);
        hd.put("bitRate",4096);
        hd.put("width",1080);
        hd.put("height",1920);
        VIDEO_LEVEL.put(3, hd);

        Map<String,Object> superHd = new HashMap<>();
        superHd.put("name", "超清");
        superHd.put("frameRate",60);
        superHd.put("bitRate",8192);
        superHd.put("width",1080);
        superHd.put("height",1920);
        VIDEO_LEVEL.put(4, superHd);
    }

}
