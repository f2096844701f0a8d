package com.gallarel.oem.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): starts the stand-in service, points the app's hosts at it and runs the
 * app under Robolectric as its host, from the manifest's LAUNCHER activity, starting each activity
 * the app asks for; then prints the activity showing and the texts on it and on its dialogs. Not a
 * test: surefire leaves it out unless it is named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Stand-in service on " + StandInService.SERVER.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (next != null) {
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            StandInService.idleUntil(() -> false, 2000);
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Showing: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
