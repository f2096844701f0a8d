/*
 * Lets a logged-in user change their phone number. It shows the current number and account id,
 * requests an "update_phone" verification code, and starts a 60-second resend countdown on the
 * code button whenever the view model posts code data. Confirm checks the code and the new number
 * locally and then calls modifyPhone. On success every activity is finished, stored login and
 * token data are cleared, and the login screen is opened.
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
import com.gallarel.oem.client.databinding.ActivityModifyPhoneBinding;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.vm.LoginViewModule;

public class ModifyPhoneActivity extends BaseActivity<ActivityModifyPhoneBinding, LoginViewModule> {
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {
        super.initData();
        //Activity页面加入状态栏占位
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_phone_change));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        //设置手机号
        String phoneNum = Constant.phoneNum;
        binding.phoneNumTv.setText(getString(R.string.login_phone_num)+":"+phoneNum);
        binding.accountIdTv.setText(getString(R.string.mine_pwd_change_account_id)+Constant.clinetUserNo);
        binding.getCodeTv.setOnClickListener(v -> viewModel.getLoggingVerifyCode("update_phone"));
        viewModel.codeData.observe(this, userDto -> {
            // Runs for any value posted to codeData, with no check of its content; the timer
            // counts 60000 ms in 1000 ms steps on the code button.
            mCountDownTimerUtils = new CountDownTimerUtils(binding.getCodeTv, 60000, 1000);
            mCountDownTimerUtils.start();
        });
        binding.confirmBtn.setOnClickListener(v -> {
            String etCodeStr = binding.codeEdt.getText().toString().trim();
            String etPhoneStr = binding.newPhoneEdt.getText().toString().trim();
            // Checks run in order (code, then empty number, then mobile format), and the first
            // failure shows its toast and returns without sending a request.
            if (etCodeStr.isEmpty()) {
                Utils.showToast(getString(R.string.mine_pwd_code_notnull));
                return;
            }
            if (etPhoneStr.isEmpty()) {
                Utils.showToast(getString(R.string.login_phone_num_not_null_tip));
                return;
            }
            if(!Utils.isMobileNum(etPhoneStr)){
                Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
                return;
            }
            viewModel.modifyPhone(etPhoneStr,etCodeStr);
        });
        viewModel.modifyPhoneData.observe(this, aBoolean -> {
            ((MainApplication)MainApplication.getApplication()).finishAllActivity();
            Constant.clearLoginData();
            NetConfig.clearTokenData();
            Log.e("TAG", "initData: modifyPhoneData"+aBoolean);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created only after a code arrives, so it may be null here; cancelling it
        // stops ticks against a destroyed view.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
