/*
 * Stand-in for the image picker library's ImageSelector (not served by any registry): a small picker.
 * start opens ImageSelectorActivity, which lists the device's images; the chosen one comes back as
 * its path in the "select_result" extra, cropped to the ratio asked for and saved as a JPEG in the
 * picker's cache when crop is set. It offers no camera, preview or multiple choice: those settings
 * are taken and left unused.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.io.File;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String CROP_RATIO = "crop_ratio";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    /** Deletes the cropped images the picker has saved. */
    public static void clearCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "image_selector");
    }

    public static class ImageSelectorBuilder {
        private boolean crop;
        private float cropRatio = 1f;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public ImageSelectorBuilder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            if (crop) {
                intent.putExtra(CROP_RATIO, cropRatio);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
