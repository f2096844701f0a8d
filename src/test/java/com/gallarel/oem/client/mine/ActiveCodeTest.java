/*
 * Tests redeeming activation codes from the mine tab. An empty or unknown code is refused and
 * nothing is started. A buy code leads to the code-buy screen and then to a zero-price order that
 * carries the code. A renewal code leads to a renewal screen that needs a phone picked first. A
 * renewal code with no matching phone offers to buy with it instead. Each test puts its code into
 * SERVER.activationCodes under the server lock before redeeming, then follows the started intents
 * with the helpers imported from OrderJobsTest.
 */
package com.gallarel.oem.client.mine;

import static com.gallarel.oem.client.Accounts.text;
import static com.gallarel.oem.client.order.OrderJobsTest.awaitStarted;
import static com.gallarel.oem.client.order.OrderJobsTest.dialog;
import static com.gallarel.oem.client.order.OrderJobsTest.item;
import static com.gallarel.oem.client.order.OrderJobsTest.lastOrder;
import static com.gallarel.oem.client.order.OrderJobsTest.nextStarted;
import static com.gallarel.oem.client.order.OrderJobsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.order.OrderJobsTest;
import com.gallarel.oem.client.order.PaymentActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.CloudPhoneServer;

/**
 * Activation codes for a new phone and for a renewal. The stand-in service accepts no code;
 * a test adds one to reach the code screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ActiveCodeTest {
    /**
     * The same object as StandInService.SERVER, shared by every test in the run, so each write to
     * it is made inside synchronized (SERVER).
     */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;

    @After
    public void settle() {
        StandInService.settle();
    }

    /** Opens the activation-code screen from the mine tab, picks a button and enters code. */
    private static ActiveCodeActivity redeem(int button, String code) {
        // fromMineTab waits for the main screen's phone list before tapping the row; show then
        // fails unless the returned intent targets ActiveCodeActivity.
        ActiveCodeActivity screen = show(ActiveCodeActivity.class, OrderJobsTest.fromMineTab(R.id.llyt_active_code));
        // The mode button is clicked before the code is typed and confirmed; the tests pass
        // new_device_btn or renew_device_btn.
        screen.findViewById(button).performClick();
        ((EditText) screen.findViewById(R.id.activie_code_edt)).setText(code);
        // An empty code is answered with a toast at once, while other codes are answered only
        // after the server call, so callers wait with idleUntil or awaitStarted.
        screen.findViewById(R.id.confirm_btn).performClick();
        return screen;
    }

    /** Opens the payment screen the code screen starts and waits for the order's status dialog. */
    private static PaymentActivity payWithCode(Intent intent) {
        PaymentActivity pay = show(PaymentActivity.class, intent);
        // Waits up to 5000 ms for the one-button status dialog; once it shows, the order exists at
        // the server and lastOrder can read it.
        StandInService.idleUntil(() -> dialog(pay) != null, 5000);
        // text finds the first view with this id, the name of the first pay mode; for an order
        // with a code it is the code label, not the mode shown for ordinary orders.
        assertEquals("激活码", text(pay, R.id.adapter_pay_name_tv));
        return pay;
    }

    @Test
    public void newPhoneWithACode() throws Exception {
        OrderJobsTest.logIn(OrderJobsTest.USER);
        ActiveCodeActivity refused = redeem(R.id.new_device_btn, "");
        assertEquals(refused.getString(R.string.mine_activation_code_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) refused.findViewById(R.id.activie_code_edt)).setText("NO-SUCH-CODE");
        refused.findViewById(R.id.confirm_btn).performClick();
        StandInService.idleUntil(() -> dialog(refused) != null, 5000);
        // The dialog has an empty title, so the joined text starts with the separator.
        assertEquals("|激活码无效|" + refused.getString(R.string.confirm), dialog(refused));
        // Neither refusal started a screen; nextStarted also consumes any intent left in the
        // queue.
        assertNull(nextStarted());

        synchronized (SERVER) {
            // Maps the code to goods 102, which the order must carry as goodsId.
            SERVER.activationCodes.put("CODE-BUY", 102L);
        }
        redeem(R.id.new_device_btn, "CODE-BUY");
        CodeBugDeviceActivity code = show(CodeBugDeviceActivity.class, awaitStarted());
        assertEquals("标准型", text(code, R.id.renew_device_type_tv));
        assertEquals("30天使用时长", text(code, R.id.bug_device_tip_tv));
        assertEquals("30天", ((TextView) item(code.findViewById(R.id.bug_device_price_rv), 0)
                .findViewById(R.id.package_day_tv)).getText().toString());
        // A code order is priced at zero and shown in this format.
        assertEquals("￥00.00", text(code, R.id.total_price_tv));
        code.findViewById(R.id.confirm_btn).performClick();

        assertEquals("商品类型:标准型", text(payWithCode(nextStarted()), R.id.order_name_tv));
        CloudPhoneServer.Order order = lastOrder("10001");
        assertEquals("CODE-BUY", order.activationCode);
        assertEquals("BUY", order.orderBizType);
        assertEquals(102, order.goodsId);
        // A delta of 0 requires the price to be exactly zero.
        assertEquals(0, order.orderPrice, 0);
    }

    @Test
    public void renewalWithACode() throws Exception {
        OrderJobsTest.logIn(OrderJobsTest.USER);
        synchronized (SERVER) {
            SERVER.activationCodes.put("CODE-RENEW", 201L);
        }
        redeem(R.id.renew_device_btn, "CODE-RENEW");
        CodeRenewDeviceActivity code = show(CodeRenewDeviceActivity.class, awaitStarted());
        assertEquals("高配型", text(code, R.id.renew_device_type_tv));
        RecyclerView phones = code.findViewById(R.id.device_list_rv);
        // renewSeveralPhones lists two phones for the same user, but this code's screen lists only
        // one, the phone that ends up in the order.
        assertEquals(1, phones.getAdapter().getItemCount());
        assertEquals("高配云手机", ((TextView) item(phones, 0).findViewById(R.id.device_name_tv)).getText().toString());
        code.findViewById(R.id.confirm_btn).performClick();
        // Confirming before a row is picked gives a toast and starts nothing.
        assertEquals("请选择一个实例进行续费", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Tapping the row's detail panel selects it; its instance number becomes the order's only
        // entry in instanceNos.
        item(phones, 0).findViewById(R.id.device_detail_plane).performClick();
        code.findViewById(R.id.confirm_btn).performClick();
        payWithCode(nextStarted());
        CloudPhoneServer.Order order = lastOrder("10001");
        assertEquals("CODE-RENEW", order.activationCode);
        assertEquals("RENEWAL", order.orderBizType);
        assertEquals(Collections.singletonList("CP10003"), order.instanceNos);
    }

    @Test
    public void renewalCodeWithoutAMatchingPhoneOffersToBuyWithIt() throws Exception {
        // A second user, for whom code 101 matches no phone, so the screen offers a two-button
        // alert instead of starting a screen.
        OrderJobsTest.logIn("13800000002");
        synchronized (SERVER) {
            SERVER.activationCodes.put("CODE-NO-PHONE", 101L);
        }
        ActiveCodeActivity screen = redeem(R.id.renew_device_btn, "CODE-NO-PHONE");
        StandInService.idleUntil(() -> OrderJobsTest.shownDialog(screen) != null, 5000);
        TextView buy = OrderJobsTest.shownDialog(screen).findViewById(com.gallarel.oem.basemodule.R.id.dialog_alert_two_confirm);
        assertEquals("购买云手机", buy.getText().toString());
        // Nothing starts until the alert's buy button is clicked.
        assertNull(nextStarted());
        buy.performClick();
        CodeBugDeviceActivity code = show(CodeBugDeviceActivity.class, awaitStarted());
        // Goods 101 shows a different first period from the goods 102 reached in
        // newPhoneWithACode.
        assertEquals("7天", ((TextView) item(code.findViewById(R.id.bug_device_price_rv), 0)
                .findViewById(R.id.package_day_tv)).getText().toString());
    }
}
