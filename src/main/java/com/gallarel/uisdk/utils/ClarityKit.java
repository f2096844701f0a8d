/*
 * Turns a video quality level into a Clarity holding name, frame rate, bit rate, width and height,
 * taken from the maps in Constant.VIDEO_LEVEL. The enum overload maps each level to an index from
 * 0 to 4, and the index overload parses that level's values into integers.
 */
package com.gallarel.uisdk.utils;

import com.gallarel.uisdk.application.form.ClarityEnum;

import java.util.Map;

public class ClarityKit {

    /**
     * index must be a key of VIDEO_LEVEL, 0 to 4. Values are read through toString and then
     * parsed, so they may be stored as Integer or as numeric strings. For index 3 this yields 60
     * fps, bit rate 4096 and 1080x1920.
     */
    public static Clarity getClarity(int index){
        Map<String, Object> levelMap = Constant.VIDEO_LEVEL.get(index);
        String name = levelMap.get("name").toString();
        Integer frameRate = Integer.parseInt(levelMap.get("frameRate").toString());
        Integer bitRate = Integer.parseInt(levelMap.get("bitRate").toString());
        Integer width = Integer.parseInt(levelMap.get("width").toString());
        Integer height = Integer.parseInt(levelMap.get("height").toString());
        return new Clarity(name, frameRate, bitRate, width, height);
    }

    public static Clarity getClarity(ClarityEnum clarityEnum){
        // AUTO and any unlisted constant both resolve to index 0.
        switch (clarityEnum){
            case AUTO:
                return getClarity(0);
            case FLUID:
                return getClarity(1);
            case GENERAL:
                return getClarity(2);
            case HIGH:
                return getClarity(3);
            case SUPER:
                return getClarity(4);
            default:
                return getClarity(0);
        }
    }

    /**
     * Plain mutable holder; its setters change only this instance, not the shared VIDEO_LEVEL map.
     */
    public static class Clarity{
        private String name;
        private Integer frameRate;
        private Integer bitRate;
        private Integer width;
        private Integer height;

        public Clarity(String name, Integer frameRate, Integer bitRate, Integer width, Integer height) {
            this.name = name;
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.width = width;
            this.height = height;
        }

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public Integer getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(Integer frameRate) {
            this.frameRate = frameRate;
        }

        public Integer getBitRate() {
            return bitRate;
        }

        public void setBitRate(Integer bitRate) {
            this.bitRate = bitRate;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }
    }

}
