/*
 * Login screen with two modes toggled by loginWay: code mode sends phone plus SMS code to
 * verifyCodeLogin, and password mode sends phone plus password to loginPwd. Both also send
 * Build.MODEL and the ANDROID_ID. initData wires every listener and observer, shows a first-run
 * consent dialog and fetches the "user" statement. That statement's enableStatus sets
 * Constant.agreement, which decides whether the agreement checkbox must be ticked before a code or
 * login request. Any loginSucData emission opens MainActivity and closes this screen.
 */
package com.gallarel.oem.client.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.dialog.CommonDialog;
import com.gallarel.oem.basemodule.util.CountDownTimerUtils;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.constant.SpKeys;
import com.gallarel.oem.client.databinding.ActivityLoginBinding;
import com.gallarel.oem.client.vm.LoginViewModule;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModule> {

    /**
     * true selects password mode and false selects verification-code mode; the two constants only
     * name those values for loginWay.
     */
    private static final boolean LOGIN_PASSWORD = true;
    private static final boolean LOGIN_VERY_CODE = false;

    /**
     * The screen starts in verification-code mode.
     */
    private boolean loginWay = LOGIN_VERY_CODE;


    CountDownTimerUtils mCountDownTimerUtils;


    @Override
    public void initData() {
        binding.activityForgetPwdTv.setOnClickListener(v -> startActivity(new Intent(this, ForgetPwdActivity.class)));
        // The parameter carries the current mode so setUpView can switch the visible fields,
        // titles and icon.
        setUpView(loginWay);

        // Runs before the rest is wired; it returns at once if the consent dialog was accepted on
        // an earlier launch.
        showAgreement();

        //切换登录方式
        binding.activityLoginSwitchIv.setOnClickListener(v -> {
            setUpAgreement();
            // Flipping the mode goes through setUpView, which also clears the agreement checkbox,
            // so it must be ticked again after each switch.
            loginWay = !loginWay;
            setUpView(loginWay);
        });

        setUpAgreement();

        binding.activityGetCodeTv.setOnClickListener(v -> {
            String phone = binding.activityPhoneNumEdt.getText().toString().trim();
            if (phone.isEmpty()) {
                Utils.showToast(getString(R.string.login_input_phone));
                return;
            }
            // Same 11-character length rule as the login paths; digits are not checked here.
            if (phone.length() != 11) {
                Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
                return;
            }
            // Constant.agreement is updated only when the statement response arrives, so until
            // then its existing value decides whether the checkbox is required.
            if (Constant.agreement && !binding.activityAgreementCb.isChecked()) {
                Utils.showToast(getString(R.string.login_toast_agreement_tip));
                return;
            }
            viewModel.getCode(phone, "login");
        });

        // Only results tagged "login" start a countdown; each such result builds a new 60000 ms
        // timer with 1000 ms ticks and stores it in the field.
        viewModel.codeData.observe(this, result -> {
            if ("login".equals(result)) {
                mCountDownTimerUtils = new CountDownTimerUtils(binding.activityGetCodeTv, 60000, 1000);
                mCountDownTimerUtils.start();
            }
        });

        // finish() removes the login screen, so Back from MainActivity does not return here.
        viewModel.loginSucData.observe(this, loginSuccess -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        binding.activityLoginBtn.setOnClickListener(v -> {
            // The mode is read from which input block is visible; setUpView keeps that visibility
            // in step with loginWay.
            if (binding.activityLoginCodeCyt.getVisibility() == View.VISIBLE) {
                loginCode();
            } else {
                loginWithPwd();
            }
        });

        viewModel.getUserStatement("user");
        viewModel.statementResData.observe(this, statementRes -> {
            // Any positive status makes the checkbox mandatory. Status 0 also hides the checkbox
            // and its text, while a negative status clears the flag but leaves both views shown.
            Constant.agreement = statementRes.getEnableStatus() > 0;
            if (statementRes.getEnableStatus() == 0) {
                binding.activityAgreementTv.setVisibility(View.GONE);
                binding.activityAgreementCb.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Both branches uncheck the agreement box. Code mode shows the code input and country code;
     * password mode hides them and shows the password input.
     */
    private void setUpView(boolean loginWay) {
        setUpAgreement();
        if (loginWay) {
            //密码登录
            binding.tvLoginTitle.setText("密码登录/注册");
            binding.tvLoginSubTitle.setText(getString(R.string.login_sub_title_password));
            binding.tvCountryCode.setVisibility(View.GONE);
            binding.activityLoginCodeCyt.setVisibility(View.GONE);
            binding.activityLoginPwdClt.setVisibility(View.VISIBLE);
            binding.activityLoginTypeTv.setText(getString(R.string.login_way_pwd));
            binding.activityLoginBtn.setText(getString(R.string.login_login));
            binding.activityLoginSwitchIv.setImageResource(R.mipmap.icon_my_sel);
            binding.activityAgreementCb.setChecked(false);
        } else {
            //验证码登录
            binding.tvLoginTitle.setText("验证码登录/注册");
            binding.tvLoginSubTitle.setText(getString(R.string.login_sub_title));
            binding.activityLoginCodeCyt.setVisibility(View.VISIBLE);
            binding.tvCountryCode.setVisibility(View.VISIBLE);
            binding.activityLoginPwdClt.setVisibility(View.GONE);
            binding.activityLoginTypeTv.setText(getString(R.string.login_way_code));
            binding.activityLoginBtn.setText(getString(R.string.login_register_login));
            binding.activityLoginSwitchIv.setImageResource(R.mipmap.icon_cloud_sel);
            binding.activityAgreementCb.setChecked(false);
        }
    }

    private void setUpAgreement() {
        //设置协议
        binding.activityAgreementTv.setGravity(Gravity.TOP);
        SpannableString spanStr = new SpannableString(
                "我已阅读同意《用户协议》和《隐私协议》，尚未注册的用户将会进行注册。");
        // The offsets index into the literal above: 6 up to 12 is 《用户协议》 and 13 up to 19 is
        // 《隐私协议》, so changing the wording means changing these numbers too.
        spanStr.setSpan(getUserClickSpan(), 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(getPrivacyClickSpan(), 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan
        // objects.
        binding.activityAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.activityAgreementTv.setText(spanStr);
    }

    /**
     * Validates phone presence, 11-character length, password presence and, when required, the
     * agreement tick, in that order; the first failure shows a toast and stops the login.
     */
    private void loginWithPwd() {
        String phone = binding.activityPhoneNumEdt.getText().toString().trim();
        String pwd = binding.activityLoginPwdEdt.getText().toString().trim();
        if (phone.isEmpty()) {
            Utils.showToast(getString(R.string.login_input_phone));
            return;
        }
        if (phone.length() != 11) {
            Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
            return;
        }
        if (pwd.isEmpty()) {
            Utils.showToast("请输入密码");
            return;
        }
        if (Constant.agreement && !binding.activityAgreementCb.isChecked()) {
            Utils.showToast(getString(R.string.login_toast_agreement_tip));
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The device model and ANDROID_ID are sent with the credentials as the device's
        // identifiers.
        String deviceSerial = Build.MODEL;
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.d("Device Name", deviceSerial);
        Log.d("Device androidId", androidId);

        viewModel.loginPwd(phone, pwd, deviceSerial, androidId);
    }

    /**
     * Same order of checks as loginWithPwd, but on the code field; it sends the same model and
     * ANDROID_ID pair to verifyCodeLogin.
     */
    private void loginCode() {
        String phone = binding.activityPhoneNumEdt.getText().toString().trim();
        String code = binding.activityLoginCodeEdt.getText().toString().trim();
        if (phone.isEmpty()) {
            Utils.showToast(getString(R.string.login_input_phone));
            return;
        }
        if (phone.length() != 11) {
            Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
            return;
        }
        if (code.isEmpty()) {
            Utils.showToast("请输入验证码");
            return;
        }
        if (Constant.agreement && !binding.activityAgreementCb.isChecked()) {
            Utils.showToast(getString(R.string.login_toast_agreement_tip));
            return;
        }

        //设备号android id
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceSerial = Build.MODEL;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        viewModel.verifyCodeLogin(phone, code, deviceSerial, androidId);
    }


    /**
     * Each call builds a new span that opens AgreementActivity with statementType "user" and draws
     * its text in #5060FF.
     */
    private ClickableSpan getUserClickSpan() {
        ClickableSpan privacyClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent it = new Intent(LoginActivity.this, AgreementActivity.class);
                it.putExtra("statementType", "user");
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5060FF"));
            }

        };
        return privacyClickSpan;
    }

    /**
     * Same as getUserClickSpan but passes "privacy", so AgreementActivity fetches the privacy
     * statement.
     */
    private ClickableSpan getPrivacyClickSpan() {
        ClickableSpan privacyClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent it = new Intent(LoginActivity.this, AgreementActivity.class);
                it.putExtra("statementType", "privacy");
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5060FF"));
            }

        };
        return privacyClickSpan;
    }

    /**
     * Shows the consent dialog until it has been accepted once. Cancel calls
     * MainApplication.finishAllActivity; OK stores SHOWED_AGREEMENT and pre-ticks the checkbox.
     */
    private void showAgreement() {

        boolean showedAgreement = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean(SpKeys.SHOWED_AGREEMENT, false);

        if (showedAgreement) {
            return;
        }

        String content = getString(R.string.agreement_dialog_content);

        SpannableString spanStr = new SpannableString(content);
        // These offsets index into the agreement_dialog_content resource, so the resource wording
        // and these numbers must change together; offsets past its length make setSpan throw.
        spanStr.setSpan(getPrivacyClickSpan(), 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(getUserClickSpan(), 25, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        CommonDialog.createBuild(this)
                .setMsgGravity(Gravity.LEFT)
                .setTitle(getString(R.string.agreement_dialog_title))
                .setMessage(spanStr)
                .setOk(getString(R.string.agreement_dialog_ok))
                .setCancel(getString(R.string.agreement_dialog_cancel))
                .setOkColor(getColor(R.color.blue))
                .setCancelOnClick(v -> {
                    ((MainApplication) MainApplication.getApplication()).finishAllActivity();
                })
                .setOkOnClick(v -> {
                    // The flag is written only here, so dismissing the dialog any other way shows
                    // it again on the next launch.
                    SharedPreferencesUtil.getInstance(getApplicationContext()).saveBoolean(SpKeys.SHOWED_AGREEMENT, true);
                    binding.activityAgreementCb.setChecked(true);
                })
                .build()
                .show(getSupportFragmentManager(), "AlertDialog");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the most recently stored countdown; it is null if no login code was ever sent.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
