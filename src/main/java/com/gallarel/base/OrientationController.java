/*
 * Sets an Activity's requested screen orientation from a count, unless orientation has been
 * locked. Two static flags are shared by all callers and guarded by the class lock. A platform
 * that forces landscape overrides both the count and the landscape preference.
 */
package com.gallarel.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.gallarel.base.platform.PlatformCompat;

public class OrientationController {
     /**
      * Written through the synchronized setters and read in applyOrientation under the same class
      * lock.
      */
     private static boolean orientationLocked;
     private static boolean preferLandscape;

     public static synchronized void setOrientationLocked(boolean locked) {
          orientationLocked = locked;
     }

     public static synchronized void setPreferLandscape(boolean prefer) {
          preferLandscape = prefer;
     }

     // Even counts request portrait, odd counts landscape.
     public static synchronized void applyOrientation(Context context, int count) {
          // When orientation is locked, or the context is not an Activity, the requested
          // orientation is left unchanged.
          if (!orientationLocked) {
               if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // A forced-landscape platform wins over both count and preference and returns
                    // before either is read.
                    if (PlatformCompat.forcesLandscape()) {
                         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                         return;
                    }

                    if (count % 2 == 0) {
                         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                         return;
                    }

                    // For an odd count such as 3, this uses sensor landscape when preferLandscape
                    // is set and fixed landscape otherwise.
                    if (preferLandscape) {
                         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
               }

          }
     }
}
