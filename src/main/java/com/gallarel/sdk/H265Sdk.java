/*
 * Creates the player from an Activity and, in init, turns on the "autoCheckH265" option before
 * handing the parameter map to SdkPlayer.
 */
package com.gallarel.sdk;

import android.app.Activity;
import android.app.Application;

import app.player.SdkPlayer;

import java.util.HashMap;

public class H265Sdk extends SdkPlayer {

    public H265Sdk(Activity activity) {
        super(activity);
    }

    public static void init(Application application, HashMap<String,Object> param) {
        // The option is set only when the map exists and has no such key, so a caller's explicit
        // false is kept and a null map is passed on unchanged.
        if(param != null && !param.containsKey("autoCheckH265")) {
            param.put("autoCheckH265", true);
        }
        SdkPlayer.init(application, param);
    }

}
