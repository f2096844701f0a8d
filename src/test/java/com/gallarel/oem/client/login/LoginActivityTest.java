/*
 * Walks the login screens under Robolectric against the shared SERVER object: first-run consent
 * and its links, SMS code requests and their countdown, login by code or password, and resetting a
 * forgotten password. Each test opens LoginActivity through open, which clears stored tokens and
 * sets the consent flag first, then drives views through the Accounts helpers and checks results
 * either in the views and toasts or directly in SERVER's records, such as the last code sent to a
 * number. The @After step lets outstanding requests end so they do not carry over into the next
 * test.
 */
package com.gallarel.oem.client.login;

import static com.gallarel.oem.basemodule.R.id.dialog_alert_common_cancel;
import static com.gallarel.oem.basemodule.R.id.dialog_alert_common_confirm;
import static com.gallarel.oem.basemodule.R.id.dialog_alert_common_message;
import static com.gallarel.oem.basemodule.R.id.dialog_alert_common_title;
import static com.gallarel.oem.client.Accounts.clickForToast;
import static com.gallarel.oem.client.Accounts.dialog;
import static com.gallarel.oem.client.Accounts.next;
import static com.gallarel.oem.client.Accounts.text;
import static com.gallarel.oem.client.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.client.Accounts;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.constant.SpKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.CloudPhoneServer;

/**
 * First-run consent, SMS codes, log in by code and by password, reset a forgotten password;
 * each against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** Started, and made the app's host, before the app first reads NetConfig. */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;

    @After
    public void settle() {
        StandInService.settle();
    }

    /** The login screen as the app opens it, with the first-run consent given (or not) before. */
    private LoginActivity open(boolean consented) {
        // Clearing tokens first makes each test start signed out, whatever an earlier test left
        // stored.
        NetConfig.clearTokenData();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(SpKeys.SHOWED_AGREEMENT, consented);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void tap(TextView view, String title) {
        // Clicks the ClickableSpan covering the first character of title; the title must occur in
        // the text and carry a span there, or the array lookup throws.
        int at = view.getText().toString().indexOf(title);
        ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void firstRunConsentIsAskedOnceAndItsLinksShowTheStatements() {
        LoginActivity login = open(false);
        Dialog consent = dialog(login);
        assertEquals(login.getString(R.string.agreement_dialog_title),
                ((TextView) consent.findViewById(dialog_alert_common_title)).getText().toString());

        // The privacy link opens AgreementActivity, whose body must equal the privacy statement
        // text SERVER holds, fetched once the title has loaded.
        tap(consent.findViewById(dialog_alert_common_message), "《隐私协议》");
        AgreementActivity privacy = next(AgreementActivity.class);
        StandInService.idleUntil(() -> text(privacy, R.id.agreement_title_tv).equals("隐私协议"), 10_000);
        assertEquals(SERVER.statements.getAsJsonObject("privacy").get("insideText").getAsString(), text(privacy, R.id.agreement_tv));
        tap(consent.findViewById(dialog_alert_common_message), "《用户协议》");
        // The user agreement link is checked only by the statementType extra of the intent it
        // starts.
        assertEquals("user", shadowOf(login).getNextStartedActivity().getStringExtra("statementType"));

        // Confirming closes the dialog and ticks the agreement box, and the stored flag keeps a
        // second login screen from asking again.
        consent.findViewById(dialog_alert_common_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertTrue(((CheckBox) login.findViewById(R.id.activity_agreement_cb)).isChecked());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("AlertDialog"));
    }

    @Test
    public void consentIsStillAskedAfterTheScreenIsRecreated() {
        open(false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity, as on a configuration change, must still show the consent
        // dialog with its title, since consent was never given.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = dialog(controller.get());
        assertTrue(consent.isShowing());
        assertEquals(controller.get().getString(R.string.agreement_dialog_title),
                ((TextView) consent.findViewById(dialog_alert_common_title)).getText().toString());
    }

    @Test
    public void declinedConsentClosesTheApp() {
        LoginActivity login = open(false);
        dialog(login).findViewById(dialog_alert_common_cancel).performClick();
        // Declining finishes the login screen, which closes the app at its first screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeIsRefusedWithoutAPhoneOrConsentThenCountsDown() {
        LoginActivity login = open(true);
        // The refusals come in a fixed order, each tested by fixing the previous one: empty
        // number, a number too short, then consent not given.
        assertEquals(login.getString(R.string.login_input_phone), clickForToast(login, R.id.activity_get_code_tv));
        type(login, R.id.activity_phone_num_edt, "1380000");
        assertEquals(login.getString(R.string.login_toast_phone_incorrect_tip), clickForToast(login, R.id.activity_get_code_tv));
        String phone = Accounts.unusedPhone();
        type(login, R.id.activity_phone_num_edt, phone);
        assertEquals(login.getString(R.string.login_toast_agreement_tip), clickForToast(login, R.id.activity_get_code_tv));
        // No code must reach SERVER while any check fails, so the refusals are all made before a
        // request is sent.
        assertNull(SERVER.lastCode(phone, "login"));

        ((CheckBox) login.findViewById(R.id.activity_agreement_cb)).setChecked(true);
        assertEquals("发送成功", clickForToast(login, R.id.activity_get_code_tv));
        assertNotNull(SERVER.lastCode(phone, "login"));
        // Idling lets the countdown start; the button is disabled while it runs and, after 60 s of
        // looper time, shows its original label and is clickable again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后可重发", text(login, R.id.activity_get_code_tv));
        assertFalse(login.findViewById(R.id.activity_get_code_tv).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(login, R.id.activity_get_code_tv));
        assertTrue(login.findViewById(R.id.activity_get_code_tv).isClickable());
    }

    @Test
    public void codeLoginRegistersTheNumberAndOpensMain() {
        LoginActivity login = open(true);
        String phone = Accounts.unusedPhone();
        type(login, R.id.activity_phone_num_edt, phone);
        ((CheckBox) login.findViewById(R.id.activity_agreement_cb)).setChecked(true);
        // The login button refuses an empty code before sending anything.
        clickForToast(login, R.id.activity_get_code_tv);
        assertEquals("请输入验证码", clickForToast(login, R.id.activity_login_btn));

        // The code is taken straight from SERVER's record of the last login code sent to this
        // number.
        type(login, R.id.activity_login_code_edt, SERVER.lastCode(phone, "login"));
        login.findViewById(R.id.activity_login_btn).performClick();
        StandInService.idleUntil(login::isFinishing, 10_000);
        next(MainActivity.class);
        // The number was unused, so the successful code login must have created the user at the
        // service and stored an access token.
        assertNotNull(Accounts.user(phone));
        assertFalse(NetConfig.accessToken.isEmpty());
    }

    @Test
    public void passwordLoginShowsTheRefusalThenOpensMain() {
        LoginActivity login = open(true);
        // The switch shows the password form, hides the code form and changes the title.
        login.findViewById(R.id.activity_login_switch_iv).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_pwd_clt).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.activity_login_code_cyt).getVisibility());
        assertEquals("密码登录/注册", text(login, R.id.tv_login_title));

        type(login, R.id.activity_phone_num_edt, "13800000001");
        type(login, R.id.activity_login_pwd_edt, "wrong123");
        ((CheckBox) login.findViewById(R.id.activity_agreement_cb)).setChecked(true);
        // The service's refusal reaches the user as a toast, and the screen stays open for another
        // try.
        assertEquals("登录失败：手机号或密码错误", clickForToast(login, R.id.activity_login_btn));
        assertFalse(login.isFinishing());

        type(login, R.id.activity_login_pwd_edt, Accounts.PASSWORD);
        login.findViewById(R.id.activity_login_btn).performClick();
        StandInService.idleUntil(login::isFinishing, 10_000);
        next(MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // Creates a fresh user, so the reset does not alter a seeded account other tests rely on.
        String phone = Accounts.newUser();
        LoginActivity login = open(true);
        login.findViewById(R.id.activity_forget_pwd_tv).performClick();
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        assertEquals(forget.getString(R.string.login_forget_pwd), text(forget, R.id.tv_title));

        type(forget, R.id.activity_phone_num_edt, phone);
        assertEquals("发送成功", clickForToast(forget, R.id.activity_get_code_tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后可重发", text(forget, R.id.activity_get_code_tv));
        type(forget, R.id.activity_forget_code_edt, SERVER.lastCode(phone, "forgot_pwd"));
        // A letters-only password is refused by the screen's own rule before any request is made.
        type(forget, R.id.activity_new_pwd_edt, "lettersonly");
        assertEquals(forget.getString(R.string.mine_pwd_illegar), clickForToast(forget, R.id.activity_confirm_btn));

        type(forget, R.id.activity_new_pwd_edt, "new12345");
        assertEquals("密码重置成功", clickForToast(forget, R.id.activity_confirm_btn));
        StandInService.idleUntil(forget::isFinishing, 10_000);
        assertTrue(forget.isFinishing());
        // The reset is proved at the service by logging in there with the new password.
        assertNotNull(StandInService.login(phone, "new12345"));
    }
}
