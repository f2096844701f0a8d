/*
 * Checks the cloud tab of MainActivity under Robolectric against the shared SERVER object: phone
 * cards, remaining-time text, screenshots, renaming, the three layout modes and the top-right
 * menu. Each test signs a seeded or temporary user in, saves a layout mode and starts MainActivity
 * through startCloudTab, which waits until the card list and the profile have arrived. The phones,
 * card and page helpers read what the tab shows, while expiresIn, addTempUser and the rename test
 * change SERVER's data while holding its monitor. Every started controller is kept in STARTED so
 * that closeScreens, run after each test, can let requests end, destroy the screens and remove the
 * temporary user.
 */
package com.gallarel.oem.client.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.client.Accounts;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.bean.InstancePhoneRes.InstancePhone;
import com.gallarel.oem.client.order.BuyDeviceActivity;
import com.gallarel.oem.client.order.RenewDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.CloudPhoneServer;

/**
 * The cloud tab lists the signed-in user's phones from the stand-in service, switches
 * its layout, renames a phone and offers the top-right menu; the app's start with an expired access token.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFragmentTest {
    /**
     * The same object the app talks to, so tests can seed or inspect its users, phones and
     * sessions directly.
     */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;
    /** A user made for one test, with its phones TP0, TP1, ... */
    private static final String TEMP_PHONE = "13800000099", TEMP_ID = "19999";
    /**
     * Every controller startCloudTab built; tests may open several screens, and all of them must
     * be destroyed by closeScreens.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Lets the requests of the screens the tests started end, closes the screens and drops the temporary user. */
    public static void closeScreens() {
        // Settling comes first so that replies to requests still in flight arrive before their
        // screens are destroyed, not after.
        StandInService.settle();
        // Each screen goes through the whole pause, stop, destroy sequence, so the fragment's
        // timers and callbacks are released before the next test.
        STARTED.forEach(c -> c.pause().stop().destroy());
        STARTED.clear();
        // SERVER's lists are shared with the code that answers requests, so they are changed only
        // while holding its monitor; removing by phone and by user id drops everything addTempUser
        // added.
        synchronized (SERVER) {
            SERVER.users.removeIf(u -> TEMP_PHONE.equals(u.phone));
            SERVER.phones.removeIf(p -> TEMP_ID.equals(p.userId));
        }
    }

    /**
     * Signs the user in (no profile loaded yet), starts the main screen with the layout mode saved, and waits for
     * its cards (the add card included) and the profile.
     */
    public static MainActivity openCloudTab(String phone, int mode, int cards) throws Exception {
        Accounts.signIn(phone);
        return startCloudTab(mode, cards);
    }

    private static MainActivity startCloudTab(int mode, int cards) {
        // The mode is saved before the activity is built, so the tab reads it when it first lays
        // out: 0 is the single list, 1 the four-phone pager, 2 the nine-phone pager.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication())
                .saveInteger(RuntimeEnvironment.getApplication().getString(R.string.mode_slide), mode);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        STARTED.add(controller);
        MainActivity main = controller.get();
        // Waits for both the expected card count and a non-empty Constant.uid, which is set once
        // the profile request has returned.
        StandInService.idleUntil(() -> phones(main).size() == cards && !Constant.uid.isEmpty(), 10_000);
        // Asserts after the wait so that a timeout fails here with the counts, rather than later
        // with a null view.
        assertEquals(cards, phones(main).size());
        return main;
    }

    /** The cards the cloud tab holds, in order, whatever its mode. */
    @SuppressWarnings("unchecked")
    private static List<InstancePhone> phones(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.cloud_phone_data_rv);
        ViewPager2 pager = main.findViewById(R.id.cloud_phone_data_vp);
        List<InstancePhone> all = new ArrayList<>();
        // Single mode keeps one flat list in PhoneItemAdapter; the pager modes keep one list per
        // page, which are joined in page order, so the result reads the same in every mode.
        if (rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
            all.addAll(((PhoneItemAdapter) rv.getAdapter()).getData());
        } else if (pager.getAdapter() != null) {
            ((BaseQuickAdapter<ArrayList<InstancePhone>, ?>) pager.getAdapter()).getData().forEach(all::addAll);
        }
        return all;
    }

    /** The single-mode card at adapter position i. */
    public static View card(MainActivity main, int i) {
        RecyclerView rv = main.findViewById(R.id.cloud_phone_data_rv);
        // Returns null and throws unless the card at i is already laid out; callers scroll to it
        // first when it may be off screen.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static CloudPhoneServer.Phone serverPhone(String instanceNo) {
        // Throws NoSuchElementException for an unknown instance number; callers hold SERVER's
        // monitor around it.
        return SERVER.phones.stream().filter(p -> p.instanceNo.equals(instanceNo)).findFirst().orElseThrow();
    }

    /** The seed's phone expires minutes from now (its seeded time runs down on the wall clock while the sandbox lives). */
    public static void expiresIn(String instanceNo, long minutes) {
        synchronized (SERVER) {
            // The minutes are counted from the current wall clock, so 43200 minutes shows as 30
            // days with no hours or minutes as long as the list is fetched straight away.
            serverPhone(instanceNo).expiresAt = System.currentTimeMillis() + minutes * 60_000L;
        }
    }

    /**
     * Adds the user TEMP_PHONE with one phone per argument, each expiring that many minutes from
     * now; with no arguments the user has no phones.
     */
    private static void addTempUser(long... minutes) {
        synchronized (SERVER) {
            CloudPhoneServer.User u = new CloudPhoneServer.User();
            u.userId = TEMP_ID;
            u.userNo = "U" + TEMP_ID;
            u.phone = TEMP_PHONE;
            u.password = "abc12345";
            u.nickname = "temp";
            u.headImgUrl = "";
            u.registerDate = "0";
            SERVER.users.add(u);
            // Phones are named TP0, TP1, ... in argument order, which is the order the tests
            // expect them to appear in the list.
            for (int i = 0; i < minutes.length; i++) {
                CloudPhoneServer.Phone p = new CloudPhoneServer.Phone();
                p.instanceNo = "TP" + i;
                p.instanceName = "temp" + i;
                p.goodsSkuId = 1;
                p.userId = TEMP_ID;
                p.expiresAt = System.currentTimeMillis() + minutes[i] * 60_000L;
                SERVER.phones.add(p);
            }
        }
    }

    private static int savedMode() {
        // Returns -1 when no mode has been saved yet, so a test can tell a saved 0 apart from
        // nothing saved.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication())
                .getInt(RuntimeEnvironment.getApplication().getString(R.string.mode_slide), -1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        // Takes the oldest not-yet-read started intent off the application's queue, so each call
        // checks one navigation in the order it happened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsMyPhonesWithScreenshotsAndTheirTimeTicking() throws Exception {
        // 43200 minutes is 30 days exactly and 1500 minutes is 1440 + 60, that is 1 day 1 hour 0
        // minutes, matching the texts asserted below.
        expiresIn("CP10001", 43200);
        expiresIn("CP10002", 1500);
        // This user's list gives four cards: its phones plus the add card.
        MainActivity main = openCloudTab("13800000001", 0, 4);
        assertEquals("10001", Constant.uid);
        View card = card(main, 0);
        assertEquals("实例编号：CP10001", text(card, R.id.adapter_device_no_tv));
        assertEquals("云手机1", text(card, R.id.adapter_modify_name_tv));
        assertEquals("剩余30天0小时0分钟", text(card, R.id.adapter_time_left_tv));
        assertEquals("剩余1天1小时0分钟", text(card(main, 1), R.id.adapter_time_left_tv));
        ImageView shot = card.findViewById(R.id.adapter_img);
        // Screenshots load asynchronously after the list arrives, so the test waits for the image
        // to be set before asserting.
        StandInService.idleUntil(() -> shot.getDrawable() != null, 10_000);
        assertNotNull(shot.getDrawable());

        // Two minutes on the wall clock since the list came; the minute's tick shows them.
        for (InstancePhone p : phones(main)) {
            // Moving each phone's fetch time back by 120000 ms makes two minutes appear to have
            // passed, without waiting on the real clock.
            p.setGetTimeMillis(p.getGetTimeMillis() - 120_000);
        }
        // Advancing the main looper by 60 s fires the minute tick, which recomputes the text: 30
        // days minus 2 minutes reads as 29 days 23 hours 58 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("剩余29天23小时58分钟", text(card(main, 0), R.id.adapter_time_left_tv));

        // A refresh fetches the list again with a fresh fetch time, so the two shifted minutes
        // disappear and the text returns to the full 30 days.
        main.findViewById(R.id.index_refresh).performClick();
        StandInService.idleUntil(() -> text(card(main, 0), R.id.adapter_time_left_tv).equals("剩余30天0小时0分钟"), 10_000);
        assertEquals("剩余30天0小时0分钟", text(card(main, 0), R.id.adapter_time_left_tv));

        InstancePhone first = phones(main).get(0);
        // The screenshot time is filled in only once the screenshot reply has come, so it is
        // awaited before being recorded.
        StandInService.idleUntil(() -> first.getUrlTime() != null, 10_000);
        String shotTime = first.getUrlTime();
        // The manage click comes first, since the per-card refresh control is used only after it;
        // that refresh should bring a screenshot with a different time.
        card(main, 0).findViewById(R.id.clt_manager).performClick();
        card(main, 0).findViewById(R.id.adapter_device_refresh_tv).performClick();
        StandInService.idleUntil(() -> !shotTime.equals(first.getUrlTime()), 10_000);
        assertFalse(shotTime.equals(first.getUrlTime()));
    }

    @Test
    public void closingRightAfterTheScreenshotsComeDoesNotCrash() throws Exception {
        // Closing right after the screenshots load checks that late callbacks reaching a destroyed
        // screen do not throw.
        MainActivity main = openCloudTab("13800000001", 0, 4);
        ImageView shot = card(main, 0).findViewById(R.id.adapter_img);
        StandInService.idleUntil(() -> shot.getDrawable() != null, 10_000);
        closeScreens();
        // Running the looper for a second lets any pending posts run after destruction, where a
        // crash would show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** At the start: the profile and the list both meet the expired access token and refresh with the same refresh token. */
    @Test
    public void expiredTokenAtTheStartIsRefreshedForBothFirstRequests() throws Exception {
        Accounts.signIn("13800000001");
        synchronized (SERVER) {
            // Only the access side of the current session is expired, so the first requests are
            // refused and the refresh token still works.
            SERVER.sessions.get(NetConfig.accessToken).accessExpires = 0;
        }
        ShadowToast.reset();
        // Both the profile and the list request start at once; the wait for four cards and a uid
        // proves both succeeded after refreshing with the one refresh token.
        MainActivity main = startCloudTab(0, 4);
        main.findViewById(R.id.main_index_mine).performClick();
        idle();
        assertEquals("测试用户", ((TextView) main.findViewById(R.id.mine_name_tv)).getText().toString());
        // No toast means neither refusal reached the user as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesTheLayoutModeAndKeepsIt() throws Exception {
        MainActivity main = openCloudTab("13800000001", 0, 4);
        ImageView change = main.findViewById(R.id.index_mode_change);
        ViewPager2 pager = main.findViewById(R.id.cloud_phone_data_vp);
        // Each click moves to the next mode and saves it: single to four-phone to nine-phone and
        // back to single, which the saved values 1, 2, 0 below confirm.
        change.performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.cloud_phone_data_rv).getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(pager.getAdapter() instanceof PhoneFourthItemAdapter);
        assertEquals(R.mipmap.icon_mode_change2, shadowOf(change.getDrawable()).getCreatedFromResId());
        assertEquals(1, savedMode());
        change.performClick();
        idle();
        assertTrue(pager.getAdapter() instanceof PhoneNinthItemAdapter);
        assertEquals(2, savedMode());

        // A second MainActivity opened with the saved mode must come up in nine-phone mode, so the
        // choice survives a restart.
        MainActivity again = openCloudTab("13800000001", savedMode(), 4);
        ViewPager2 pagerAgain = again.findViewById(R.id.cloud_phone_data_vp);
        assertEquals(View.VISIBLE, pagerAgain.getVisibility());
        assertTrue(pagerAgain.getAdapter() instanceof PhoneNinthItemAdapter);
        // From nine-phone mode the next mode wraps round to the single list, and 0 is saved.
        again.findViewById(R.id.index_mode_change).performClick();
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.cloud_phone_data_rv).getVisibility());
        assertEquals(View.GONE, pagerAgain.getVisibility());
        assertEquals(0, savedMode());
    }

    @Test
    public void renamesAPhoneAndRefusesAnEmptyName() throws Exception {
        MainActivity main = openCloudTab("13800000001", 0, 4);
        try {
            card(main, 0).findViewById(R.id.clt_manager).performClick();
            // The empty name is tried first, so the dialog still shows the old name on the second
            // round; a rejected name leaves the server untouched.
            for (String name : new String[]{"", "办公手机"}) {
                card(main, 0).findViewById(R.id.adapter_modify_name_tv).performClick();
                idle();
                // The rename dialog is a DialogFragment added under the tag AlertDialog, and its
                // message field is an editable field prefilled with the current name.
                Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AlertDialog")).getDialog();
                EditText edit = dialog.findViewById(com.gallarel.oem.basemodule.R.id.dialog_alert_two_message);
                assertEquals("云手机1", edit.getText().toString());
                edit.setText(name);
                dialog.findViewById(com.gallarel.oem.basemodule.R.id.dialog_alert_two_confirm).performClick();
                idle();
            }
            // The empty name was refused on the phone; the other one reached the service and the card.
            StandInService.idleUntil(() -> text(card(main, 0), R.id.adapter_modify_name_tv).equals("办公手机"), 10_000);
            assertEquals("办公手机", text(card(main, 0), R.id.adapter_modify_name_tv));
            // The refusal of the empty name is shown as a toast and never sent, which the server
            // name asserted below bears out.
            assertTrue(ShadowToast.showedToast("名字不能为空"));
            synchronized (SERVER) {
                assertEquals("办公手机", serverPhone("CP10001").instanceName);
            }
        } finally {
            synchronized (SERVER) {
                // SERVER lives as long as the test process, so the seeded name is put back even
                // when an assertion fails, keeping other tests' expectations intact.
                serverPhone("CP10001").instanceName = "云手机1";
            }
        }
    }

    @Test
    public void topRightMenuBuysAddsTimeOrSaysThereAreNoPhones() throws Exception {
        MainActivity main = openCloudTab("13800000001", 0, 4);
        main.findViewById(R.id.index_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Picking an item closes the popup and starts the buy screen; the next block reopens the
        // menu and reuses the same content view to reach the add-time item.
        menu.getContentView().findViewById(R.id.index_add_phone_tv).performClick();
        assertFalse(menu.isShowing());
        assertEquals(BuyDeviceActivity.class.getName(), nextStarted());
        main.findViewById(R.id.index_more).performClick();
        menu.getContentView().findViewById(R.id.index_add_time_tv).performClick();
        assertEquals(RenewDeviceActivity.class.getName(), nextStarted());

        // The second seeded user has no phones, so its list holds only the add card.
        MainActivity empty = openCloudTab("13800000002", 0, 1);
        empty.findViewById(R.id.index_more).performClick();
        PopupWindow emptyMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With no phones, adding time opens a prompt instead of the renew screen, and confirming
        // it leads to the buy screen.
        emptyMenu.getContentView().findViewById(R.id.index_add_time_tv).performClick();
        idle();
        Dialog prompt = ((DialogFragment) empty.getSupportFragmentManager().findFragmentByTag("AlertDialog")).getDialog();
        assertEquals("你尚未拥有云手机，请先购买云手机吧。",
                text(prompt.getWindow().getDecorView(), com.gallarel.oem.basemodule.R.id.dialog_alert_two_message));
        prompt.findViewById(com.gallarel.oem.basemodule.R.id.dialog_alert_two_confirm).performClick();
        assertEquals(BuyDeviceActivity.class.getName(), nextStarted());
        // The add card itself also leads straight to the buy screen.
        card(empty, 0).findViewById(R.id.adapter_plane).performClick();
        assertEquals(BuyDeviceActivity.class.getName(), nextStarted());
    }

    @Test
    public void remainingTimeReadsInDaysHoursAndMinutesInEveryMode() throws Exception {
        // Phones expiring in 0, 59, 61 and 1440 minutes give four cards plus the add card, five in
        // all.
        addTempUser(0, 59, 61, 1440);
        // The texts show that under an hour reads in minutes only, between one hour and a day in
        // hours and minutes, and zero or at least a day in days, hours and minutes.
        String[] shown = {"剩余0天0小时0分钟", "剩余59分钟", "剩余1小时1分钟", "剩余1天0小时0分钟"};
        MainActivity main = openCloudTab(TEMP_PHONE, 0, 5);
        for (int i = 0; i < shown.length; i++) {
            RecyclerView rv = main.findViewById(R.id.cloud_phone_data_rv);
            // Scrolling first makes sure the card is laid out, since card returns only bound view
            // holders.
            rv.scrollToPosition(i);
            idle();
            assertEquals(shown[i], text(card(main, i), R.id.adapter_time_left_tv));
        }
        // In the four-phone page the phones sit in slots layout_index1 to 4, in the nine-phone
        // page from layout_index0; the loop switches mode once per row, first to four and then to
        // nine.
        int[][] slots = {{R.id.layout_index1, R.id.layout_index2, R.id.layout_index3, R.id.layout_index4},
                {R.id.layout_index0, R.id.layout_index1, R.id.layout_index2, R.id.layout_index3}};
        for (int[] slot : slots) {
            main.findViewById(R.id.index_mode_change).performClick();
            idle();
            View page = page(main, 0);
            for (int i = 0; i < shown.length; i++) {
                assertEquals(shown[i], text(page.findViewById(slot[i]), R.id.adapter_time_left_tv));
            }
        }
    }

    /** The page at position i of the four- or nine-phone pager. */
    private static View page(MainActivity main, int i) {
        ViewPager2 pager = main.findViewById(R.id.cloud_phone_data_vp);
        // Jumping without animation and idling makes the requested page laid out at once.
        pager.setCurrentItem(i, false);
        idle();
        // ViewPager2's first child is its inner RecyclerView, whose view holder at i is the page
        // itself.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void pagesHoldFourOrNinePhonesAndATapOpensThatPhoneInSingleMode() throws Exception {
        // Ten phones plus the add card make eleven cards, the counts traced below.
        addTempUser(60, 60, 60, 60, 60, 60, 60, 60, 60, 60);
        MainActivity main = openCloudTab(TEMP_PHONE, 1, 11);
        ViewPager2 pager = main.findViewById(R.id.cloud_phone_data_vp);
        PhoneFourthItemAdapter fours = (PhoneFourthItemAdapter) pager.getAdapter();
        // Four per page: 11 cards give pages of 4, 4 and 3, so the second page starts with the
        // fifth phone, TP4.
        assertEquals(3, fours.getItemCount());
        assertEquals("TP4", fours.getData().get(1).get(0).getInstanceNo());
        assertEquals(3, fours.getData().get(2).size());
        View third = page(main, 2);
        // On the last page the add card sits in the third slot, and the fourth slot's card is kept
        // invisible rather than removed.
        assertEquals(View.VISIBLE, third.findViewById(R.id.layout_index3).findViewById(R.id.adapter_add).getVisibility());
        assertEquals(View.INVISIBLE, third.findViewById(R.id.layout_index4).findViewById(R.id.ll_card_container).getVisibility());

        main.findViewById(R.id.index_mode_change).performClick();
        idle();
        PhoneNinthItemAdapter nines = (PhoneNinthItemAdapter) pager.getAdapter();
        // Nine per page: 11 cards give pages of 9 and 2.
        assertEquals(2, nines.getItemCount());
        assertEquals(2, nines.getData().get(1).size());
        // The first slot on the second page is overall position 9; tapping it switches to the
        // single list and saves mode 0.
        page(main, 1).findViewById(R.id.layout_index0).findViewById(R.id.adapter_plane).performClick();
        idle();
        RecyclerView rv = main.findViewById(R.id.cloud_phone_data_rv);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(0, savedMode());
        // The card found at the middle of the list must be at position 9, and it must be the same
        // object as in the pager, not a copy.
        View centred = rv.findChildViewUnder(rv.getWidth() / 2f, rv.getHeight() / 2f);
        assertEquals(9, rv.getChildAdapterPosition(centred));
        assertSame(nines.getData().get(1).get(0), phones(main).get(9));
    }
}
