/*
 * Drives the Personal screen and the screens it opens against Accounts.SERVER. The tests cover
 * renaming through a dialog, picking and uploading an avatar, changing the password and the bound
 * phone with an SMS code, and closing an account that owns a cloud phone. Each test makes a fresh
 * user with Accounts.newUser, signs in and opens Personal. The code flows share two helpers:
 * requestCode checks the send toast and the countdown, then reads the issued code from the server,
 * and signedOut waits for the screen to finish and checks that login follows with an empty access
 * token.
 */
package com.gallarel.oem.client.mine;

import static com.gallarel.oem.basemodule.R.id.dialog_alert_two_confirm;
import static com.gallarel.oem.basemodule.R.id.dialog_alert_two_message;
import static com.gallarel.oem.client.Accounts.SERVER;
import static com.gallarel.oem.client.Accounts.clickForToast;
import static com.gallarel.oem.client.Accounts.dialog;
import static com.gallarel.oem.client.Accounts.next;
import static com.gallarel.oem.client.Accounts.openPersonal;
import static com.gallarel.oem.client.Accounts.started;
import static com.gallarel.oem.client.Accounts.text;
import static com.gallarel.oem.client.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.Accounts;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.CloudPhoneServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * From the Personal screen: nickname, avatar, password, phone, and closing the account
 * (by a user who owns a cloud phone).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @After
    public void settle() {
        StandInService.settle();
    }

    private static PersonalActivity signedInPersonal(String phone) throws Exception {
        // Signing in comes first so the Personal screen opens with this user's data and token.
        Accounts.signIn(phone);
        return openPersonal();
    }

    /** Renames the user through the nickname dialog; returns the toast it brings. */
    private static String rename(PersonalActivity personal, String name) {
        personal.findViewById(R.id.mine_modify_name_llyt).performClick();
        // Each rename clicks the row again, so every call works on a newly shown dialog.
        Dialog edit = dialog(personal);
        ((TextView) edit.findViewById(dialog_alert_two_message)).setText(name);
        // clickForToast clicks the confirm button and returns the toast text it produced.
        return clickForToast(edit.findViewById(dialog_alert_two_confirm));
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        String phone = Accounts.newUser();
        PersonalActivity personal = signedInPersonal(phone);
        // An empty name is refused with a toast and changes nothing.
        assertEquals("不能为空", rename(personal, ""));
        assertEquals("修改成功", rename(personal, "新昵称"));
        assertEquals("新昵称", text(personal, R.id.mine_name_tv));
        // A successful rename must reach three places: the screen, Constant.userName and the
        // server's user record.
        assertEquals("新昵称", Constant.userName);
        assertEquals("新昵称", Accounts.user(phone).nickname);
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        String phone = Accounts.newUser();
        PersonalActivity personal = signedInPersonal(phone);
        personal.findViewById(R.id.mine_head_iv).performClick();
        // The avatar click starts the image selector for a result; the captured intent is later
        // answered with receiveResult as if a picture was chosen.
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The file is placed in ImageSelector's cache directory under the name a cropped avatar
        // would have.
        File cropped = new File(ImageSelector.cacheDir(personal), "avatar.jpg");
        cropped.getParentFile().mkdirs();
        // A few fixed bytes are enough, because the upload is compared byte for byte and never
        // decoded.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(cropped.toPath(), image);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(cropped.getPath());
        // The result carries the single chosen path under ImageSelector.SELECT_RESULT, the extra
        // the screen reads.
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        // Upload and save run asynchronously, so the test waits up to 10 seconds for the server
        // record to get a non-empty headImgUrl.
        StandInService.idleUntil(() -> !Accounts.user(phone).headImgUrl.isEmpty(), 10_000);
        // The saved URL is fetched directly, so the server must serve exactly the uploaded bytes
        // at it.
        try (InputStream saved = new URL(Accounts.user(phone).headImgUrl).openStream()) {
            assertArrayEquals(image, saved.readAllBytes());
        }
        // Constant.path keeps the local file path, not the uploaded URL.
        assertEquals(cropped.getPath(), Constant.path);
    }

    /** Asks for the code by clicking button; returns the code the service issued. */
    private static String requestCode(Activity screen, View button, String phone, String bizType) {
        assertEquals("发送成功", clickForToast(button));
        // Idles the main looper so the countdown text is drawn after the send.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后可重发", text(screen, R.id.get_code_tv));
        // The bizType names the purpose the code was issued for: reset_pwd, update_phone or
        // close_user in these tests.
        return SERVER.lastCode(phone, bizType);
    }

    private static void signedOut(Activity screen) {
        // The screen finishes only after the server call, so the test waits up to 10 seconds for
        // it to finish.
        StandInService.idleUntil(screen::isFinishing, 10_000);
        started(LoginActivity.class);
        assertEquals("", NetConfig.accessToken);
    }

    @Test
    public void passwordIsChangedWithCodeAndEqualLegalPasswords() throws Exception {
        String phone = Accounts.newUser();
        signedInPersonal(phone).findViewById(R.id.llyt_pwd_change).performClick();
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);
        // The masked number keeps the first three digits and everything from index 7; for example,
        // 12345678901 shows as 123****8901.
        assertEquals("手机号:" + phone.substring(0, 3) + "****" + phone.substring(7), text(modify, R.id.phone_num_tv));
        // With no code entered, confirm is refused before the passwords are looked at.
        assertEquals(modify.getString(R.string.mine_pwd_code_notnull), clickForToast(modify, R.id.confirm_btn));

        type(modify, R.id.code_edt, requestCode(modify, modify.findViewById(R.id.get_code_tv), phone, "reset_pwd"));
        type(modify, R.id.new_pwd_edt, "new12345");
        type(modify, R.id.pwd_again_edt, "new12346");
        // A code plus two legal but different passwords is refused for the mismatch alone.
        assertEquals(modify.getString(R.string.mine_pwd_not_same), clickForToast(modify, R.id.confirm_btn));
        type(modify, R.id.new_pwd_edt, "lettersonly");
        type(modify, R.id.pwd_again_edt, "lettersonly");
        // Equal passwords made only of letters are refused as illegal; the mix of letters and
        // digits used next is accepted.
        assertEquals(modify.getString(R.string.mine_pwd_illegar), clickForToast(modify, R.id.confirm_btn));

        type(modify, R.id.new_pwd_edt, "new12345");
        type(modify, R.id.pwd_again_edt, "new12345");
        modify.findViewById(R.id.confirm_btn).performClick();
        // A successful change signs the user out, and the server then holds the new password.
        signedOut(modify);
        assertEquals("new12345", Accounts.user(phone).password);
    }

    @Test
    public void boundPhoneIsChanged() throws Exception {
        String phone = Accounts.newUser();
        signedInPersonal(phone).findViewById(R.id.llyt_phone_change).performClick();
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        type(modify, R.id.code_edt, requestCode(modify, modify.findViewById(R.id.get_code_tv), phone, "update_phone"));
        type(modify, R.id.new_phone_edt, "12345");
        // A five-digit number is refused as an incorrect phone before any change is made.
        assertEquals(modify.getString(R.string.login_toast_phone_incorrect_tip), clickForToast(modify, R.id.confirm_btn));

        // unusedPhone gives a number no user has yet, so the change cannot clash with another
        // account.
        String newPhone = Accounts.unusedPhone();
        type(modify, R.id.new_phone_edt, newPhone);
        assertEquals("修改手机号码成功", clickForToast(modify, R.id.confirm_btn));
        signedOut(modify);
        // The account moves to the new number: the old phone finds no user and the new one does.
        assertNull(Accounts.user(phone));
        assertNotNull(Accounts.user(newPhone));
    }

    @Test
    public void accountIsClosedAfterTheWarningAndAnSmsCode() throws Exception {
        String phone = Accounts.newUser();
        CloudPhoneServer.Phone owned = new CloudPhoneServer.Phone();
        owned.instanceNo = "CP" + phone;
        owned.userId = Accounts.user(phone).userId;
        // The owned phone expires one hour from now, so it is still live when the account is
        // closed.
        owned.expiresAt = System.currentTimeMillis() + 3600_000L;
        synchronized (SERVER) {
            SERVER.phones.add(owned);
        }
        PersonalActivity personal = signedInPersonal(phone);
        // Waits until DeviceManager's copy of the phone list contains the owned phone, so the app
        // knows about it before the cancel flow starts.
        StandInService.idleUntil(() -> DeviceManager.getInstance().getPhoneListCopy().stream()
                .anyMatch(p -> owned.instanceNo.equals(p.getInstanceNo())), 10_000);
        personal.findViewById(R.id.llyt_account_cancel).performClick();
        AccountCancelActivity cancel = next(AccountCancelActivity.class);
        assertEquals("手机号:" + phone.substring(0, 3) + "****" + phone.substring(7), text(cancel, R.id.phone_num_tv));

        // Asking for a code first shows a warning dialog; the code is sent only from the warning's
        // confirm button.
        cancel.findViewById(R.id.get_code_tv).performClick();
        Dialog warning = dialog(cancel);
        assertEquals(cancel.getString(R.string.mine_account_cancel_tip_2),
                ((TextView) warning.findViewById(dialog_alert_two_message)).getText().toString());
        // The warning's confirm button acts as the send button that requestCode clicks.
        String code = requestCode(cancel, warning.findViewById(dialog_alert_two_confirm), phone, "close_user");
        // The code was issued but not typed yet, so confirm is refused.
        assertEquals(cancel.getString(R.string.mine_pwd_code_notnull), clickForToast(cancel, R.id.confirm_btn));
        type(cancel, R.id.code_edt, code);
        assertEquals("账号已注销", clickForToast(cancel, R.id.confirm_btn));
        signedOut(cancel);
        assertNull(Accounts.user(phone));
        // Compares by identity: closing the account must remove this exact phone object from the
        // server's list.
        assertTrue(SERVER.phones.stream().noneMatch(p -> p == owned));
    }
}
