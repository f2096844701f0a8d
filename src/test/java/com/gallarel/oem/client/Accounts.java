package com.gallarel.oem.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.mine.PersonalActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.CloudPhoneServer;

/**
 * Users of the stand-in service and the user's steps for the sign-in and account tests. The service
 * lives as long as the sandbox, so a test that changes a user makes its own.
 */
public final class Accounts {
    public static final CloudPhoneServer SERVER = StandInService.SERVER;
    public static final String PASSWORD = "abc12345";
    private static int next = 1;

    private Accounts() {
    }

    /** A phone number that no user of the service has. */
    public static String unusedPhone() {
        synchronized (SERVER) {
            while (true) {
                String phone = String.format("137%08d", next++);
                if (SERVER.users.stream().noneMatch(u -> phone.equals(u.phone))) {
                    return phone;
                }
            }
        }
    }

    /** Adds a user with PASSWORD and no cloud phones to the service; returns its phone. */
    public static String newUser() {
        String phone = unusedPhone();
        synchronized (SERVER) {
            CloudPhoneServer.User u = new CloudPhoneServer.User();
            u.userId = String.valueOf(SERVER.users.stream().mapToLong(x -> Long.parseLong(x.userId)).max().getAsLong() + 1);
            u.userNo = "U" + u.userId;
            u.phone = phone;
            u.password = PASSWORD;
            u.nickname = "用户" + phone.substring(7);
            u.headImgUrl = "";
            u.registerDate = "1704067200000";
            SERVER.users.add(u);
        }
        return phone;
    }

    public static CloudPhoneServer.User user(String phone) {
        synchronized (SERVER) {
            return SERVER.users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
        }
    }

    /** The app as it stands after phone logged in with PASSWORD: tokens saved, no profile loaded yet. */
    public static void signIn(String phone) throws IOException {
        JsonObject tokens = StandInService.login(phone, PASSWORD);
        NetConfig.refreshAndSaveData(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
        Constant.clearLoginData();
    }

    /** The intent of the activity the app started last, after checking its class. */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen on its mine tab, the profile shown: the way to every account screen. */
    public static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_index_mine).performClick();
        StandInService.idleUntil(() -> !text(main, R.id.mine_name_tv).isEmpty(), 10_000);
        return main;
    }

    public static PersonalActivity openPersonal() {
        openMine().findViewById(R.id.personal_cllt).performClick();
        return next(PersonalActivity.class);
    }

    /** Builds the activity the app started last, from its intent. */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and waits for the toast or the reply it brings. The app's other requests and image loads end
     * first, and the service answers only once the click's own redraws (a closing dialog's animation) have run: no
     * frame moves the clock on between a countdown's start and its first tick.
     */
    public static String clickForToast(Activity activity, int id) {
        return clickForToast(activity.findViewById(id));
    }

    public static String clickForToast(View view) {
        StandInService.settle();
        ShadowToast.reset();
        synchronized (SERVER) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandInService.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog the screen shows (shown, as every alert here, with the tag "AlertDialog"). */
    public static Dialog dialog(FragmentActivity activity) {
        StandInService.idleUntil(() -> false, 0);
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        assertNotNull("no dialog shown", shown);
        return shown.getDialog();
    }
}
