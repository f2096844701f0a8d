package com.gallarel.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class Util {

    /**
     * A drawable read from the app's assets, or null when the file is missing.
     */
    public static Drawable getdrawble(String assetPath, Context context) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return Drawable.createFromStream(in, assetPath);
        } catch (IOException e) {
            return null;
        }
    }
}
