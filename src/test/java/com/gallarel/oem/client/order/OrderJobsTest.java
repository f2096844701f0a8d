/*
 * Tests buying, renewing several phones, renewing one phone from its card, paying and the order
 * history against StandInService.SERVER. The class also holds public static helpers that other
 * tests import: logIn, fromMineTab, show, nextStarted and awaitStarted, await, item, shownDialog
 * and dialog, and lastOrder. Each flow test logs in, opens a screen, clicks rows and buttons, and
 * uses await to wait for the total that the server's pricing sends back. It then checks the extras
 * handed to PaymentActivity or the orders held by the server. The last two tests cover the pricing
 * rules: a count of zero prices nothing and blocks confirm, and a pricing call that fails after
 * the session is removed rolls the count back.
 */
package com.gallarel.oem.client.order;

import static com.gallarel.oem.client.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.index.CloudFragmentTest;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.CloudPhoneServer;

/**
 * Buying, renewing several phones, renewing one, paying (the Alipay stand-in answers
 * unpaid) and the order history, against the stand-in service; then the price rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class OrderJobsTest {
    /**
     * Shared with every test in the run; writes and multi-step reads hold its lock.
     */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;
    /**
     * Other tests log this user in too, and lastOrder("10001") reads that user's orders at the
     * server.
     */
    public static final String USER = "13800000001";

    @After
    public void settle() {
        StandInService.settle();
    }

    /** Logs phone in at the service and stores its tokens as the app does; returns the access token. */
    public static String logIn(String phone) throws IOException {
        // Logs in with a fixed password; the reply's accessToken and refreshToken fields are
        // stored through NetConfig. Afterwards NetConfig.accessToken holds the token that the last
        // two tests remove from SERVER.sessions to make later calls fail.
        JsonObject tokens = StandInService.login(phone, "abc12345");
        NetConfig.refreshAndSaveData(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
        return NetConfig.accessToken;
    }

    /** Starts the main screen and waits for its phone list; returns its cards. */
    public static RecyclerView cloudCards(MainActivity main) {
        RecyclerView cards = main.findViewById(R.id.cloud_phone_data_rv);
        // The adapter can still be null while the list loads, so the test waits up to 5 seconds
        // for an adapter with at least one card.
        StandInService.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0, 5000);
        return cards;
    }

    /** On the main screen's mine tab, taps the row; returns the screen it starts. */
    public static Intent fromMineTab(int row) {
        // setup takes the main screen through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone list has finished loading before the tab switch, so later screens start from a
        // loaded main screen.
        cloudCards(main);
        main.findViewById(R.id.main_index_mine).performClick();
        // Idles the main looper so the mine tab's rows are shown before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        // Returns the intent the row click started, or null if it started none.
        return nextStarted();
    }

    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // and null once none is left, which assertNull(nextStarted()) relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen; returns its intent. */
    public static Intent awaitStarted() {
        // peekNextStartedActivity leaves the queue unchanged while polling; nextStarted then takes
        // the intent it saw.
        StandInService.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return nextStarted();
    }

    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        // Fails unless the intent targets the expected screen; a null intent throws here before
        // any screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the view with id shows text. */
    public static void await(Activity screen, int id, String text) {
        // Polls first and then asserts, so a timeout still fails with the expected and actual
        // text.
        StandInService.idleUntil(() -> text.equals(text(screen, id)), 5000);
        assertEquals(text, text(screen, id));
    }

    /** The row at position of a list, scrolled into view. */
    public static View item(RecyclerView list, int position) {
        // The test lays the list out by hand: it scrolls, then measures and lays out at the
        // current size so a holder exists for the position. Without a holder,
        // findViewHolderForAdapterPosition returns null and the itemView access throws. The
        // class-level h800dp qualifier gives the lists room for several rows.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The alert dialog showing on screen, or null. */
    public static Dialog shownDialog(FragmentActivity screen) {
        // Idles first so any pending fragment transaction that shows or dismisses the dialog has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        // Only a fragment tagged "AlertDialog" that is still added counts; a removed one gives
        // null.
        return shown == null || !shown.isAdded() ? null : ((DialogFragment) shown).requireDialog();
    }

    /** Title, message and button of the one-button alert dialog showing on screen, joined by "|", or null. */
    public static String dialog(FragmentActivity screen) {
        Dialog shown = shownDialog(screen);
        // Joins the title, message and button text in that order with "|"; the list always has
        // three ids, so reduce always has a value.
        return shown == null ? null : Arrays.asList(com.gallarel.oem.basemodule.R.id.dialog_alert_one_title,
                        com.gallarel.oem.basemodule.R.id.dialog_alert_one_message,
                        com.gallarel.oem.basemodule.R.id.dialog_alert_one_confirm).stream()
                .map(id -> String.valueOf(((TextView) shown.findViewById(id)).getText())).reduce((x, y) -> x + "|" + y).get();
    }

    /** The newest order of a user at the service. */
    public static CloudPhoneServer.Order lastOrder(String userId) {
        // The lock keeps the orders map from changing while the matching orders are copied out.
        synchronized (SERVER) {
            List<CloudPhoneServer.Order> mine = new ArrayList<>();
            SERVER.orders.values().stream().filter(o -> userId.equals(o.userId)).forEach(mine::add);
            // The last match in the map's iteration order is taken as the newest, or null when the
            // user has no orders.
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        }
    }

    @Test
    public void buyNewPhones() throws Exception {
        logIn(USER);
        BuyDeviceActivity buy = show(BuyDeviceActivity.class, fromMineTab(R.id.llyt_bug_device));
        // The first type with its first goods at a count of 1 prices 9.90.
        await(buy, R.id.total_price_tv, "9.90");
        RecyclerView types = buy.findViewById(R.id.device_type_rv);
        RecyclerView goods = buy.findViewById(R.id.bug_device_price_rv);
        CheckBox standard = item(types, 0).findViewById(R.id.adapter_data_cb);
        assertEquals("标准型", standard.getText().toString());
        assertTrue(standard.isChecked());
        assertEquals("4核 4G 64G", text(buy, R.id.bug_device_tip_tv));

        // Choosing the second type reprices to 19.90 and offers that type's two goods.
        item(types, 1).findViewById(R.id.adapter_data_cb).performClick();
        await(buy, R.id.total_price_tv, "19.90");
        assertEquals("8核 8G 128G", text(buy, R.id.bug_device_tip_tv));
        assertEquals(2, goods.getAdapter().getItemCount());
        item(goods, 1).findViewById(R.id.plane_cv).performClick();
        await(buy, R.id.total_price_tv, "59.90");
        buy.findViewById(R.id.iv_add).performClick();
        // A count of 2 doubles the chosen goods' price: 2 × 59.90 = 119.80, and the total shows
        // two phones.
        await(buy, R.id.total_price_tv, "119.80");
        assertEquals("2", text(buy, R.id.buy_count_tv));
        assertEquals("2台", text(buy, R.id.buy_total_count_tv));

        buy.findViewById(R.id.confirm_btn).performClick();
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BUY", pay.getStringExtra("orderBizType"));
        // goodsId and goodsSkuName come from the chosen type and goods, not the defaults.
        assertEquals(202, pay.getLongExtra("goodsId", 0));
        assertEquals("高配型", pay.getStringExtra("goodsSkuName"));
        assertEquals(2, pay.getIntExtra("totalCount", 0));
        // The price travels as a double, so it is compared within 0.001.
        assertEquals(119.8, pay.getDoubleExtra("totalPrice", 0), 0.001);
    }

    @Test
    public void renewSeveralPhones() throws Exception {
        logIn(USER);
        // Moves CP10002's expiry so its row shows the remaining time checked below.
        CloudFragmentTest.expiresIn("CP10002", 1500);
        RenewDeviceActivity renew = show(RenewDeviceActivity.class, fromMineTab(R.id.llyt_bug_renew));
        RecyclerView phones = renew.findViewById(R.id.device_list_rv);
        RecyclerView goods = renew.findViewById(R.id.bug_device_price_rv);
        // The phone list loads asynchronously; the test waits for both of USER's phones.
        StandInService.idleUntil(() -> phones.getAdapter().getItemCount() == 2, 5000);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("CP10001", ((TextView) item(phones, 0).findViewById(R.id.device_serlnum_tv)).getText().toString());
        assertEquals("1天1时0分", ((TextView) item(phones, 1).findViewById(R.id.device_time_tv)).getText().toString());

        item(phones, 0).findViewById(R.id.device_detail_plane).performClick();
        // Nothing is priced until a phone is picked; each picked phone at the first goods adds
        // 9.90, so two phones give 19.80.
        await(renew, R.id.total_price_tv, "9.90");
        item(phones, 1).findViewById(R.id.device_detail_plane).performClick();
        await(renew, R.id.total_price_tv, "19.80");
        assertEquals("2台", text(renew, R.id.buy_total_count_tv));
        item(goods, 1).findViewById(R.id.plane_cv).performClick();
        // With the second goods the price is 2 phones × 29.90 = 59.80, and a count of 2 doubles it
        // to 119.60.
        await(renew, R.id.total_price_tv, "59.80");
        renew.findViewById(R.id.iv_add).performClick();
        await(renew, R.id.total_price_tv, "119.60");

        renew.findViewById(R.id.confirm_btn).performClick();
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("RENEWAL", pay.getStringExtra("orderBizType"));
        assertEquals(102, pay.getLongExtra("goodsId", 0));
        assertEquals("标准型", pay.getStringExtra("goodsSkuName"));
        assertEquals(2, pay.getIntExtra("totalCount", 0));
        List<String> nos = pay.getStringArrayListExtra("instanceNos");
        // The extra's order is not fixed, so the list is sorted before comparing.
        Collections.sort(nos);
        assertEquals(Arrays.asList("CP10001", "CP10002"), nos);
        assertEquals(119.6, pay.getDoubleExtra("totalPrice", 0), 0.001);
    }

    @Test
    public void renewOnePhoneFromItsCard() throws Exception {
        logIn(USER);
        // The mode_slide preference is stored as 0 before the main screen is built, so the cards
        // come up in the mode whose manager panel and renew button this test clicks.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication())
                .saveInteger(RuntimeEnvironment.getApplication().getString(R.string.mode_slide), 0);
        View card = item(cloudCards(Robolectric.buildActivity(MainActivity.class).setup().get()), 0);
        // Opens the card's manager panel first, which holds the renew button clicked next.
        card.findViewById(R.id.clt_manager).performClick();
        card.findViewById(R.id.adapter_device_renew_tv).performClick();
        RenewSingleDeviceActivity single = show(RenewSingleDeviceActivity.class, nextStarted());
        assertEquals("云手机1", text(single, R.id.renew_device_name_tv));
        assertEquals("CP10001", text(single, R.id.renew_instance_no_tv));
        await(single, R.id.total_price_tv, "9.90");
        assertEquals("标准型", text(single, R.id.renew_device_type_tv));
        item(single.findViewById(R.id.bug_device_price_rv), 2).findViewById(R.id.plane_cv).performClick();
        // The third goods for one phone prices 79.90 and becomes goods 103 in the intent.
        await(single, R.id.total_price_tv, "79.90");

        single.findViewById(R.id.confirm_btn).performClick();
        Intent pay = nextStarted();
        assertEquals("RENEWAL", pay.getStringExtra("orderBizType"));
        assertEquals(103, pay.getLongExtra("goodsId", 0));
        assertEquals(1, pay.getIntExtra("totalCount", 0));
        assertEquals(Collections.singletonList("CP10001"), pay.getStringArrayListExtra("instanceNos"));
        assertEquals(79.9, pay.getDoubleExtra("totalPrice", 0), 0.001);
    }

    /** The intent the buy screen hands on for count phones of goods 101. */
    public static Intent buyOrder(int count, double price) {
        // Builds the intent by hand so PaymentActivity can be tested without going through the buy
        // screen.
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("orderBizType", "BUY")
                .putExtra("goodsId", 101L).putExtra("goodsSkuName", "标准型").putExtra("totalCount", count)
                .putExtra("totalPrice", price);
    }

    @Test
    public void payAnOrderThatTheAlipayStandInLeavesUnpaid() throws Exception {
        logIn(USER);
        PaymentActivity pay = show(PaymentActivity.class, buyOrder(2, 19.8));
        RecyclerView modes = pay.findViewById(R.id.pay_list_rv);
        // Opening the payment screen loads the pay modes and creates the order at the server; both
        // must arrive before the order is read.
        StandInService.idleUntil(() -> pay.choosePayTypeBean != null && pay.orderNo != null, 5000);
        assertEquals("商品类型:标准型", text(pay, R.id.order_name_tv));
        assertEquals("数量：X2", text(pay, R.id.order_count_tv));
        assertEquals("2台", text(pay, R.id.instanceCount_tv));
        assertEquals("¥19.80", text(pay, R.id.order_price_tv));
        assertEquals("确认支付  ¥19.80", text(pay, R.id.confirm_btn));
        View alipay = item(modes, 0);
        assertEquals("支付宝", ((TextView) alipay.findViewById(R.id.adapter_pay_name_tv)).getText().toString());
        assertTrue(((CheckBox) alipay.findViewById(R.id.adapter_pay_cb)).isChecked());
        // Reads the server's order under the number the app got back, so the order must match the
        // intent's extras.
        CloudPhoneServer.Order order = SERVER.orders.get(pay.orderNo);
        assertEquals("BUY", order.orderBizType);
        assertEquals(101, order.goodsId);
        assertEquals(2, order.goodsCount);
        assertEquals(19.8, order.orderPrice, 0.001);

        pay.findViewById(R.id.confirm_btn).performClick();
        StandInService.idleUntil(() -> dialog(pay) != null, 5000);
        // Paying shows a wait dialog and leaves the server's order at PAY_WAIT rather than paid.
        assertEquals("等待支付|------。|确定", dialog(pay));
        assertEquals("PAY_WAIT", order.orderStatus);
    }

    @Test
    public void orderHistoryPagesFiftyRowsAtATimeWithStatusLabels() throws Exception {
        logIn("13800000002");
        String[] statuses = {"PAY_WAIT", "PAY_RUNNING", "PAY_FINISH", "FINISH", "CANCEL", "EXPIRED"};
        synchronized (SERVER) {
            // Removes the user's existing orders so the list holds exactly the 53 added below.
            SERVER.orders.values().removeIf(o -> "10002".equals(o.userId));
            // 53 orders are one page of 50 plus 3, and the status cycles through the six values by
            // i % 6.
            for (int i = 0; i < 53; i++) {
                CloudPhoneServer.Order o = new CloudPhoneServer.Order();
                o.userId = "10002";
                o.orderNo = "ODH" + i;
                o.goodsSkuName = "标准型";
                o.goodsName = "7天";
                o.goodsCount = 3;
                o.orderPrice = 29.7;
                // Every order has the same creation time, so the newest-first order comes from the
                // server; the first row is ODH52, the last one added.
                o.createTime = 1_700_000_000_000L;
                o.orderStatus = statuses[i % 6];
                SERVER.orders.put(o.orderNo, o);
            }
        }
        RecordListActivity records = show(RecordListActivity.class, fromMineTab(R.id.llyt_bug_record));
        RecyclerView list = records.findViewById(R.id.record_list_rv);
        // The first page gives 51 adapter items: 50 rows plus one more item.
        StandInService.idleUntil(() -> list.getAdapter().getItemCount() > 50, 5000);
        View newest = item(list, 0);
        assertEquals("订单ID：ODH52", ((TextView) newest.findViewById(R.id.record_id_tv)).getText().toString());
        assertEquals("商品套餐：7天", ((TextView) newest.findViewById(R.id.record_day_tv)).getText().toString());
        assertEquals("x3", ((TextView) newest.findViewById(R.id.record_goods_count)).getText().toString());
        assertEquals("¥29.7", ((TextView) newest.findViewById(R.id.record_money_tv)).getText().toString());
        String[] labels = {"待支付", "支付中", "支付成功", "支付成功", "支付取消", "支付超时"};
        for (int row = 0; row < 6; row++) {
            TextView status = item(list, row).findViewById(R.id.record_statue_tv);
            // Row r shows order 52 − r, whose status index is (52 − r) % 6; for example, row 0
            // gives 52 % 6 = 4, the cancelled label.
            int s = (52 - row) % 6;
            assertEquals(labels[s], status.getText().toString());
            // Statuses containing FINISH use one colour and all the others use the second colour.
            assertEquals(records.getColor(statuses[s].contains("FINISH") ? R.color.color_5060FF : R.color.color_D43030),
                    status.getCurrentTextColor());
        }
        assertEquals(51, list.getAdapter().getItemCount());

        // Laying out position 50 reaches the end of the first page and loads the next, giving 53
        // rows plus one item, 54 in all.
        item(list, 50);
        StandInService.idleUntil(() -> list.getAdapter().getItemCount() == 54, 5000);
        assertEquals("订单ID：ODH0", ((TextView) item(list, 52).findViewById(R.id.record_id_tv)).getText().toString());
        item(list, 53);
        // A condition that never holds makes idleUntil simply run for 300 ms; the count stays at
        // 54, so reaching the end loads nothing more.
        StandInService.idleUntil(() -> false, 300);
        assertEquals(54, list.getAdapter().getItemCount());
    }

    @Test
    public void buyPricesOnlyACountAboveZeroAndRollsTheCountBackOnAFailedPrice() throws Exception {
        String token = logIn(USER);
        BuyDeviceActivity buy = show(BuyDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyDeviceActivity.class));
        await(buy, R.id.total_price_tv, "9.90");
        // Minus takes the count from 1 to 0; the total then shows an unformatted 0 and zero
        // phones.
        buy.findViewById(R.id.iv_minus).performClick();
        StandInService.idleUntil(() -> false, 300);
        assertEquals("0", text(buy, R.id.total_price_tv));
        assertEquals("0台", text(buy, R.id.buy_total_count_tv));
        // Confirm at a count of zero gives a toast and starts no screen.
        buy.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请先选择合适套餐以及数量", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Picking a goods again sets the count back to 1 and prices 9.90.
        item(buy.findViewById(R.id.bug_device_price_rv), 0).findViewById(R.id.plane_cv).performClick();
        await(buy, R.id.total_price_tv, "9.90");
        assertEquals("1", text(buy, R.id.buy_count_tv));
        buy.findViewById(R.id.iv_add).performClick();
        buy.findViewById(R.id.confirm_btn).performClick();
        // Confirm is clicked before the new price for a count of 2 arrives, and it starts nothing.
        assertNull(nextStarted());
        await(buy, R.id.total_price_tv, "19.80");
        synchronized (SERVER) {
            // With the token gone from the sessions map, the next pricing call fails.
            SERVER.sessions.remove(token);
        }
        buy.findViewById(R.id.iv_add).performClick();
        assertEquals("3", text(buy, R.id.buy_count_tv));
        // The count shows 3 at once, then returns to 2 when pricing fails, and the total and phone
        // count keep the last good values.
        await(buy, R.id.buy_count_tv, "2");
        assertEquals("2台", text(buy, R.id.buy_total_count_tv));
        assertEquals("19.80", text(buy, R.id.total_price_tv));
    }

    @Test
    public void renewPricesOnlyWithGoodsPeriodsAndPhonesAndKeepsThePhoneCountOnAFailedPrice() throws Exception {
        String token = logIn(USER);
        RenewDeviceActivity renew = show(RenewDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(), RenewDeviceActivity.class));
        RecyclerView phones = renew.findViewById(R.id.device_list_rv);
        StandInService.idleUntil(() -> phones.getAdapter().getItemCount() == 2, 5000);
        // With the phones loaded but none picked, nothing is priced within 300 ms and the total
        // stays 0.
        StandInService.idleUntil(() -> false, 300);
        assertEquals("0", text(renew, R.id.total_price_tv));
        renew.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请先选择合适套餐以及数量", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        item(phones, 0).findViewById(R.id.device_detail_plane).performClick();
        await(renew, R.id.total_price_tv, "9.90");
        renew.findViewById(R.id.iv_minus).performClick();
        StandInService.idleUntil(() -> false, 300);
        // A count of zero with a phone picked also prices nothing; adding one again brings back
        // 9.90.
        assertEquals("0", text(renew, R.id.total_price_tv));
        renew.findViewById(R.id.iv_add).performClick();
        await(renew, R.id.total_price_tv, "9.90");
        synchronized (SERVER) {
            SERVER.sessions.remove(token);
        }
        // After the session is removed, the second phone is picked and the count is raised before
        // any pricing succeeds.
        item(phones, 1).findViewById(R.id.device_detail_plane).performClick();
        renew.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(renew, R.id.buy_count_tv));
        // The count returns to 1 after the failed pricing, but both picked phones stay counted and
        // the total keeps its last price, 9.90.
        await(renew, R.id.buy_count_tv, "1");
        assertEquals("2台", text(renew, R.id.buy_total_count_tv));
        assertEquals("9.90", text(renew, R.id.total_price_tv));
        renew.findViewById(R.id.confirm_btn).performClick();
        // Confirm after the failed pricing starts no payment screen.
        assertNull(nextStarted());
    }
}
