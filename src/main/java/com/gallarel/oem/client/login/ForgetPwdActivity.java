/*
 * Password-reset screen: the get-code button checks the phone number and requests a code tagged
 * "forgot_pwd", and the codeData observer then starts a 60-second countdown on that button. The
 * confirm button validates phone, new password and code in turn before calling forgotPasswd, and
 * any forgotPasswdData emission closes the screen. The countdown lives in a field so onDestroy can
 * cancel it.
 */
package com.gallarel.oem.client.login;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.util.CountDownTimerUtils;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityForgetBinding;
import com.gallarel.oem.client.vm.LoginViewModule;

public class ForgetPwdActivity extends BaseActivity<ActivityForgetBinding, LoginViewModule> {
    /**
     * Created only inside the codeData observer, so it stays null until a code has been requested.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public void initData() {
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.login_forget_pwd));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        binding.activityGetCodeTv.setOnClickListener(v -> {
            String phone = binding.activityPhoneNumEdt.getText().toString().trim();
            if (phone.isEmpty()) {
                Utils.showToast(getString(R.string.login_input_phone));
                return;
            }
            // Only the length is checked: an 11-character entry passes here even if it holds
            // non-digits.
            if (phone.length() != 11) {
                Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
                return;
            }

            // The purpose tag is echoed back through codeData, which is how the observer tells
            // this request apart.
            viewModel.getCode(phone, "forgot_pwd");
        });

        binding.activityConfirmBtn.setOnClickListener(v -> loginWithPwd());
    }

    @Override
    public void initViewObservable() {
        viewModel.codeData.observe(this, result -> {
            if ("forgot_pwd".equals(result)) {
                // 60000 ms in total with 1000 ms ticks gives 60 countdown steps on the get-code
                // button.
                mCountDownTimerUtils = new CountDownTimerUtils(binding.activityGetCodeTv, 60000, 1000);
            }
            mCountDownTimerUtils.start();
        });
        // The emitted value is never inspected; any emission ends the screen.
        viewModel.forgotPasswdData.observe(this, aBoolean -> {
            finish();
        });
    }


    /**
     * Checks run in a fixed order (phone empty, phone length, password empty, code empty, then
     * Utils.isNumberLetter on the password), and the first failure shows a toast and returns
     * without a request.
     */
    private void loginWithPwd() {
        String phone = binding.activityPhoneNumEdt.getText().toString().trim();
        String pwd = binding.activityNewPwdEdt.getText().toString().trim();
        String code = binding.activityForgetCodeEdt.getText().toString().trim();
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
        if (code.isEmpty()) {
            Utils.showToast("请输入验证码");
            return;
        }

        if (!Utils.isNumberLetter(pwd)) {
            Utils.showToast(getString(R.string.mine_pwd_illegar));
            return;
        }

        viewModel.forgotPasswd(phone, code, pwd);
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown before teardown keeps it from ticking against the destroyed
        // activity's button; the null check covers the case where no code was sent.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initParam() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }
}
