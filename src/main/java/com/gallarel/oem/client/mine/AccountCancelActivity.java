/*
 * Screen for closing the account: it shows the masked phone number and user number, asks for
 * confirmation and a verification code, then sends the close request. The view model's code event
 * starts a countdown on the get-code button. Its close result ends every activity, wipes login and
 * token data and reopens the login screen.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.dialog.TwoButtonAlertDialog;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.CountDownTimerUtils;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityAccountCancelBinding;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.manager.DeviceManager;
import com.gallarel.oem.client.vm.LoginViewModule;

public class AccountCancelActivity extends BaseActivity<ActivityAccountCancelBinding, LoginViewModule> {
    CountDownTimerUtils mCountDownTimerUtils;
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_account_cancel));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        String phone = Constant.phoneNum;
        String showPhoneText = "";
        // A number of four characters or fewer shows nothing after the label.
        if(phone.length() > 4){
            byte[] phoneText = phone.getBytes();
            int phoneLength = phone.length();
            // mask the middle digits, keeping the first 3 and last 4
            for (int i = 3; i < phoneLength - 4; i++) {
                // For an 11-digit number such as 13812345678, indices 3 to 6 become '*', giving
                // 138****5678.
                phoneText[i] = '*';
            }
            showPhoneText = new String(phoneText);
        }
        binding.phoneNumTv.setText(getString(R.string.login_phone_num)+":"+showPhoneText);
        binding.accountIdTv.setText(getString(R.string.mine_pwd_change_account_id)+Constant.clinetUserNo);
        binding.getCodeTv.setOnClickListener((obj) -> {
            String mobile = Constant.phoneNum;
            if (mobile.isEmpty()) {
                Utils.showToast(getString(R.string.login_input_phone));
                return;
            }
            // Only an 11-character number may request a code; an empty number gets its own message
            // first.
            if (mobile.length() != 11) {
                Utils.showToast(getString(R.string.login_toast_phone_incorrect_tip));
                return;
            }
            String tip1 = getString(R.string.mine_account_cancel_tip_1);
            // The warning switches to the second text when the shared device list holds any cloud
            // phone.
            if(DeviceManager.getInstance().getPhoneList() != null && DeviceManager.getInstance().getPhoneList().size() > 0){
                tip1 = getString(R.string.mine_account_cancel_tip_2);
            }
            String finalTip = tip1;
            // The code is requested only after the user confirms the dialog, with the scene
            // "close_user" that the codeData observer matches.
            TwoButtonAlertDialog.showDialog(this,getString(R.string.mine_account_cancel),finalTip,() -> {
                viewModel.getLoggingVerifyCode("close_user");
            });
        });
        viewModel.codeData.observe(this, scence -> {
            if("close_user".equals(scence)){
                // Counts down 60 seconds in one-second ticks on the get-code button; onDestroy
                // cancels it.
                mCountDownTimerUtils = new CountDownTimerUtils(binding.getCodeTv, 60000, 1000);
                mCountDownTimerUtils.start();
            }
        });
        binding.confirmBtn.setOnClickListener(v -> {
            String verityCode = binding.codeEdt.getText().toString().trim();
            if (verityCode.isEmpty()) {
                Utils.showToast(getString(R.string.mine_pwd_code_notnull));
                return;
            }
            viewModel.closeUser(verityCode);
        });
        viewModel.closeUserData.observe(this, Res->{
            ((MainApplication)MainApplication.getApplication()).finishAllActivity();
            Constant.clearLoginData();
            NetConfig.clearTokenData();
            Intent loginIntent = new Intent(this,LoginActivity.class);
            startActivity(loginIntent);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mCountDownTimerUtils) {
            mCountDownTimerUtils.cancel();
        }
    }
}
