/*
 * Drives MainActivity and the account screens under Robolectric against the shared service,
 * signing in through Accounts and reading what views show or which activity was started. The tab
 * tests find the showing fragment by type and visibility after idling the main looper. The
 * profile, logout and cache tests go through the mine tab that Accounts.openMine opens. Every test
 * ends by settling outstanding requests and image loads so none reach the next test.
 */
package com.gallarel.oem.client;

import static com.gallarel.oem.basemodule.R.id.dialog_alert_two_confirm;
import static com.gallarel.oem.client.Accounts.SERVER;
import static com.gallarel.oem.client.Accounts.clickForToast;
import static com.gallarel.oem.client.Accounts.dialog;
import static com.gallarel.oem.client.Accounts.next;
import static com.gallarel.oem.client.Accounts.openMine;
import static com.gallarel.oem.client.Accounts.openPersonal;
import static com.gallarel.oem.client.Accounts.started;
import static com.gallarel.oem.client.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.bean.EventMessage;
import com.gallarel.oem.client.index.CloudFragment;
import com.gallarel.oem.client.index.MineFragment;
import com.gallarel.oem.client.login.AboutUsActivity;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.mine.PersonalActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The main shell's tabs; the profile on the mine tab and the Personal screen; log out;
 * clear the cache; About.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test, so requests and image loads it started finish before the next test of
     * this sandbox begins.
     */
    @After
    public void settle() {
        StandInService.settle();
    }

    /**
     * Idles the main looper first, so fragment transactions posted by a click have been committed
     * before visibility is read.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> tab.isInstance(f) && f.isVisible());
    }

    @Test
    public void tabsSwitchAndMessage6001BringsTheCloudTabBack() throws Exception {
        Accounts.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, CloudFragment.class));
        main.findViewById(R.id.main_index_mine).performClick();
        assertTrue(shown(main, MineFragment.class));
        assertFalse(shown(main, CloudFragment.class));
        // Selecting the mine tab also unchecks the cloud tab's CheckBox; the two act as one
        // choice.
        assertFalse(((CheckBox) main.findViewById(R.id.main_index_cloud)).isChecked());
        main.findViewById(R.id.main_index_cloud).performClick();
        assertTrue(shown(main, CloudFragment.class));
        assertFalse(shown(main, MineFragment.class));

        main.findViewById(R.id.main_index_mine).performClick();
        assertTrue(shown(main, MineFragment.class));
        // An EventBus message with code 6001 switches the shell back to the cloud tab and sets
        // both CheckBoxes to match, as a click would.
        EventBus.getDefault().post(new EventMessage(6001, ""));
        assertTrue(shown(main, CloudFragment.class));
        assertTrue(((CheckBox) main.findViewById(R.id.main_index_cloud)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.main_index_mine)).isChecked());
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTab() throws Exception {
        Accounts.signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_index_mine).performClick();
        // Recreation restores fragments through the fragment manager; the count below catches a
        // second CloudFragment being added on top of the restored one.
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main, MineFragment.class));
        assertFalse(shown(main, CloudFragment.class));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CloudFragment).count());
        // The tab's checked state survives recreation along with the visible fragment.
        assertTrue(((CheckBox) main.findViewById(R.id.main_index_mine)).isChecked());
        main.findViewById(R.id.main_index_cloud).performClick();
        assertTrue(shown(main, CloudFragment.class));
        assertFalse(shown(main, MineFragment.class));
        controller.pause().stop().destroy();
    }

    @Test
    public void mineTabAndPersonalScreenShowTheProfile() throws Exception {
        Accounts.signIn("13800000001");
        // openMine returns only once the name view has text, so the profile reply has arrived.
        MainActivity main = openMine();
        assertEquals("测试用户", text(main, R.id.mine_name_tv));
        assertEquals("13800000001", text(main, R.id.mine_phone_num_tv));

        main.findViewById(R.id.personal_cllt).performClick();
        PersonalActivity personal = next(PersonalActivity.class);
        assertEquals("测试用户", text(personal, R.id.mine_name_tv));
        assertEquals("用户ID：U10001", text(personal, R.id.mine_user_id_tv));
        // The expected date is formatted here with the same pattern and the JVM's default time
        // zone, so it matches in whatever zone the test runs.
        assertEquals("注册时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1704067200000L)),
                text(personal, R.id.mine_register_time_tv));
    }

    private static void confirmLogout(FragmentActivity screen) {
        // Taken before the click, because logging out empties NetConfig.accessToken and the
        // service check below needs the old value.
        String access = NetConfig.accessToken;
        dialog(screen).findViewById(dialog_alert_two_confirm).performClick();
        // The screen finishes only after the logout completes, so waiting on isFinishing covers
        // the service call.
        StandInService.idleUntil(screen::isFinishing, 10_000);
        started(LoginActivity.class);
        assertEquals("", NetConfig.accessToken);
        assertEquals("", Constant.uid);
        synchronized (SERVER) {
            // The session is gone on the service side too, not just cleared in the app.
            assertFalse(SERVER.sessions.containsKey(access));
        }
    }

    @Test
    public void logOutFromMineAndFromPersonal() throws Exception {
        // Logout ends the session on the shared service, so each path signs in a fresh user rather
        // than a seed user other tests rely on.
        Accounts.signIn(Accounts.newUser());
        MainActivity main = openMine();
        main.findViewById(R.id.tv_login_out).performClick();
        confirmLogout(main);

        Accounts.signIn(Accounts.newUser());
        PersonalActivity personal = openPersonal();
        personal.findViewById(R.id.llyt_logout).performClick();
        confirmLogout(personal);
    }

    @Test
    public void clearCacheEmptiesThePickersCache() throws Exception {
        Accounts.signIn("13800000001");
        MainActivity main = openMine();
        // A file placed in the image picker's cache directory; the parent directories may not
        // exist yet in a new sandbox.
        File cropped = new File(ImageSelector.cacheDir(main), "cropped.jpg");
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        // clickForToast waits for the toast, so the clearing has run by the time the file is
        // checked.
        assertEquals(main.getString(R.string.mine_cache_suc), clickForToast(main, R.id.llyt_cache));
        assertFalse(cropped.exists());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Accounts.signIn("13800000001");
        openMine().findViewById(R.id.llyt_about_us).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals(about.getString(R.string.mine_about), text(about, R.id.tv_title));
        // The version text shown on About is compared as a literal.
        assertEquals("1.0.0", text(about, R.id.version_tv));
    }
}
