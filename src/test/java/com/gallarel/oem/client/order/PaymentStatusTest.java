/*
 * Drives PaymentActivity through a shadowed Alipay PayTask, against the orders of the shared
 * service. pay() sets the answer and the order status the shadow will write, then opens the
 * payment of a new order. It waits on the looper until the activity holds the order number and a
 * pay mode, then clicks confirm. The shadow's payV2 writes the status into the server's order map
 * and returns the answer, so each test picks both halves of the outcome. Tests then wait for the
 * result dialog and compare its title, text and button as one bar-joined string.
 */
package com.gallarel.oem.client.order;

import static com.gallarel.oem.client.order.OrderJobsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.CloudPhoneServer;

/**
 * Paying an order, its paid branch, and the status rules: a test-only Alipay answers resultStatus and sets the
 * order's status at the stand-in service, as a payment would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp", shadows = PaymentStatusTest.ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class PaymentStatusTest {
    /**
     * Shared with StandInService, so the orders the shadow and the tests change are the ones held
     * there.
     */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;

    @After
    public void settle() {
        StandInService.settle();
    }

    /** Test-only Alipay: answers resultStatus after setting the paid order's status at the service to orderStatus. */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * Static because Robolectric, not the test, makes the shadow instance. pay() sets both
         * before each payment, and the next payment overwrites them.
         */
        static String resultStatus, orderStatus;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // Holding the server's monitor keeps this write from interleaving with other code that
            // locks the server.
            synchronized (SERVER) {
                // orderInfo must begin with orderNo=, and the regex keeps its value up to the
                // first &: orderNo=A12&amount=9.9 gives A12. A string that does not match comes
                // back whole, the lookup gives null, and the field write throws
                // NullPointerException.
                SERVER.orders.get(orderInfo.replaceFirst("^orderNo=([^&]*).*$", "$1")).orderStatus = orderStatus;
            }
            // The result map holds only resultStatus, so any other key the caller reads gets null.
            return Collections.singletonMap("resultStatus", resultStatus);
        }
    }

    /** Runs the main looper, its clock 100 ms a step, until done holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s of wall clock, not the shadowed clock. The loop ends even if the
        // condition never holds; it then returns quietly, and the caller's next assertion fails
        // instead.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep between looper steps lets work on other threads progress.
            Thread.sleep(5);
        }
    }

    /**
     * Opens the payment of a new order and, once it has the order and its pay mode, confirms it; Alipay answers
     * resultStatus and the order becomes orderStatus.
     */
    private static PaymentActivity pay(String resultStatus, String orderStatus) throws Exception {
        // Both are set before the activity opens, so the shadow already holds them when confirm
        // reaches payV2.
        ShadowPayTask.resultStatus = resultStatus;
        ShadowPayTask.orderStatus = orderStatus;
        PaymentActivity pay = OrderJobsTest.show(PaymentActivity.class, OrderJobsTest.buyOrder(1, 9.9));
        // Both fields are filled asynchronously; the click waits until both are set.
        runUntil(() -> pay.orderNo != null && pay.choosePayTypeBean != null);
        pay.findViewById(R.id.confirm_btn).performClick();
        return pay;
    }

    @Test
    public void paidOrderShowsSuccessAndGoesBackToTheCloudTab() throws Exception {
        OrderJobsTest.logIn(OrderJobsTest.USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckBox cloudTab = main.findViewById(R.id.main_index_cloud);
        // Selecting the mine tab first means a checked cloud tab at the end shows that the paid
        // branch switched it.
        main.findViewById(R.id.main_index_mine).performClick();
        assertFalse(cloudTab.isChecked());
        // An answer of 9000, with the order already PAY_FINISH at the service, leads to the
        // success dialog.
        PaymentActivity pay = pay("9000", "PAY_FINISH");
        runUntil(() -> dialog(pay) != null);
        assertEquals("支付成功|本次订单已支付成功，可返回首页查看设备。|返回首页", dialog(pay));

        OrderJobsTest.shownDialog(pay).findViewById(com.gallarel.oem.basemodule.R.id.dialog_alert_one_confirm).performClick();
        assertEquals(MainActivity.class.getName(), OrderJobsTest.nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertTrue(cloudTab.isChecked());
    }

    @Test
    public void paymentRunningIsPolledEverySecondFiveTimesAtMost() throws Exception {
        OrderJobsTest.logIn(OrderJobsTest.USER);
        // This order stays PAY_RUNNING through 3 s of looper clock with no dialog shown. It is
        // then finished, and the success dialog proves the status was asked again.
        PaymentActivity finishing = pay("9000", "PAY_RUNNING");
        long start = SystemClock.uptimeMillis();
        runUntil(() -> SystemClock.uptimeMillis() - start >= 3000);
        assertNull(dialog(finishing));
        SERVER.orders.get(finishing.orderNo).orderStatus = "PAY_FINISH";
        runUntil(() -> dialog(finishing) != null);
        assertTrue(dialog(finishing).startsWith("支付成功|"));

        PaymentActivity running = pay("9000", "PAY_RUNNING");
        runUntil(() -> dialog(running) != null);
        assertEquals("支付中|正在处理支付信息中，后续支付情况请在订单页面查看。|确定", dialog(running));
        // The status changes only after the in-progress dialog is shown. The 3 s that follow prove
        // the status is no longer asked, since the dialog stays as it was.
        SERVER.orders.get(running.orderNo).orderStatus = "PAY_FINISH";
        long shown = SystemClock.uptimeMillis();
        runUntil(() -> SystemClock.uptimeMillis() - shown >= 3000);
        assertTrue(dialog(running).startsWith("支付中|"));
    }

    @Test
    public void otherAnswersShowTheOrderStatusOnce() throws Exception {
        OrderJobsTest.logIn(OrderJobsTest.USER);
        // Each row holds the Alipay answer, the status the shadow writes and the expected
        // title|message|button. With an answer other than 9000 the dialog follows the order status
        // alone: 4000 with FINISH still shows success.
        String[][] cases = {
                {"6001", "PAY_WAIT", "支付取消|本次支付已取消|确定"},
                {"4000", "PAY_RUNNING", "支付中|正在处理支付信息中，后续支付情况请在订单页面查看。|确定"},
                {"4000", "FINISH", "支付成功|本次订单已支付成功，可返回首页查看设备。|返回首页"},
                {"4000", "CANCEL", "支付取消|本次支付已取消|确定"},
                {"4000", "EXPIRED", "订单超时|该订单已超时，请重新选择套餐进行下单。|好的"},
        };
        for (String[] c : cases) {
            PaymentActivity pay = pay(c[0], c[1]);
            runUntil(() -> dialog(pay) != null);
            assertEquals(c[2], dialog(pay));
        }
    }
}
