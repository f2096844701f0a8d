/*
 * Password reset screen for a logged-in user. It shows a masked phone number and the account id,
 * requests a "reset_pwd" verification code, and starts a 60-second countdown only when the posted
 * code data equals "reset_pwd". Confirm validates the code and both password fields before calling
 * modifyPwd. On success it clears token and login data, finishes every activity and opens the
 * login screen.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;
import android.util.Log;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.CountDownTimerUtils;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityModifyPwdBinding;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.vm.LoginViewModule;

public class ModifyPwdActivity extends BaseActivity<ActivityModifyPwdBinding, LoginViewModule> {
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData() {
        super.initData();
        //Activity页面加入状态栏占位
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_pwd_set));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        //设置手机号
        String maskedPhone = Constant.phoneNum;
        // Masks every character except the first three and the last four with '*': for
        // "12345678901" (length 11) indexes 3 to 6 are replaced, giving "123****8901". Values of
        // five to seven characters get no stars, since the loop bound length - 4 is then at most
        // 3.
        if (Constant.phoneNum.length() > 4) {
            byte[] bytes = Constant.phoneNum.getBytes();
            //替换[3] - [length - 4] 的数据
            int length = Constant.phoneNum.length();
            for (int i = 3; i < length - 4; i++) {
                bytes[i] = 0x2A;//“*”对应的ascii值为0x2A
            }
            maskedPhone = new String(bytes);
        }
        binding.phoneNumTv.setText(getString(R.string.login_phone_num)+":"+maskedPhone);
        binding.getCodeTv.setOnClickListener(v -> viewModel.getLoggingVerifyCode("reset_pwd"));
        binding.accountIdTv.setText(getString(R.string.mine_pwd_change_account_id)+Constant.clinetUserNo);
        //获取到验证码后开启定时器
        viewModel.codeData.observe(this, userDto -> {
            // The shared codeData value is compared with the scene string, so the countdown starts
            // only for a reset_pwd code.
            if ("reset_pwd".equals(userDto)){
                mCountDownTimerUtils = new CountDownTimerUtils(binding.getCodeTv, 60000, 1000);
                mCountDownTimerUtils.start();
            }
        });
        binding.confirmBtn.setOnClickListener(v -> {
            String etCodeStr = binding.codeEdt.getText().toString().trim();
            String newPwdEdtStr = binding.newPwdEdt.getText().toString().trim();
            String newPwdAgainEdtStr = binding.pwdAgainEdt.getText().toString().trim();
            // Checks run in order: code, new password, repeated password, equality, then the
            // letters-and-digits rule from Utils.isNumberLetter; the first failure shows its toast
            // and returns.
            if (etCodeStr.isEmpty()) {
                Utils.showToast(getString(R.string.mine_pwd_code_notnull));
                return;
            }
            if (newPwdEdtStr.isEmpty()) {
                Utils.showToast(getString(R.string.mine_pwd_notnull));
                return;
            }
            if (newPwdAgainEdtStr.isEmpty()) {
                Utils.showToast(getString(R.string.mine_pwd_notnull));
                return;
            }
            if (!newPwdEdtStr.equals(newPwdAgainEdtStr)){
                Utils.showToast(getString(R.string.mine_pwd_not_same));
                return;
            }
            if (!Utils.isNumberLetter(newPwdEdtStr)){
                Utils.showToast(getString(R.string.mine_pwd_illegar));
                return;
            }
            // Both password fields are sent, and they are equal by this point.
            viewModel.modifyPwd(newPwdEdtStr,newPwdAgainEdtStr,etCodeStr);
        });
        viewModel.modifyPwdData.observe(this, aBoolean -> {
            // The changed password ends the session, so stored credentials are cleared before
            // returning to login.
            NetConfig.clearTokenData();
            Constant.clearLoginData();
            ((MainApplication)MainApplication.getApplication()).finishAllActivity();
            Log.e("TAG", "initData: modifyPwdData"+aBoolean);
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a reset_pwd code arrived; cancelling it avoids ticks after the
        // screen is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
