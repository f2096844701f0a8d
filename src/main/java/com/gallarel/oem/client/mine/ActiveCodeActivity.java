/*
 * Redeems an activation code either for a new cloud phone or to renew phones the user already has.
 * Choosing a path sets type and reveals the code entry step, and confirming sends the code to the
 * matching view model call. The buy result opens the purchase screen. The renew result either
 * opens the renewal screen with the matching instance numbers or offers to buy instead.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;
import android.view.View;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.dialog.OneButtonAlertDialog;
import com.gallarel.oem.basemodule.dialog.TwoButtonAlertDialog;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.databinding.ActivityActiveCodeBinding;
import com.gallarel.oem.client.manager.DeviceManager;
import com.gallarel.oem.client.vm.ActiveCodeModule;

import java.util.ArrayList;

public class ActiveCodeActivity extends BaseActivity<ActivityActiveCodeBinding, ActiveCodeModule> {

    /**
     * Stays 0 until a path button is pressed; while it is 0, confirm stores the code but sends
     * nothing.
     */
    private int type = 0;      //1 购买新云手机  2.续约

    private String activationCode;

    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_activation_code));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        binding.activeStepFirstLlyt.setVisibility(View.VISIBLE);
        binding.activeStepSecondLlyt.setVisibility(View.GONE);
        // Both path buttons hide the choice step and show the code entry step; they differ only in
        // the type they set.
        binding.newDeviceBtn.setOnClickListener(v -> {
            type = 1;
            binding.activeStepFirstLlyt.setVisibility(View.GONE);
            binding.activeStepSecondLlyt.setVisibility(View.VISIBLE);
        });
        binding.renewDeviceBtn.setOnClickListener(v -> {
            type = 2;
            binding.activeStepFirstLlyt.setVisibility(View.GONE);
            binding.activeStepSecondLlyt.setVisibility(View.VISIBLE);
        });
        binding.confirmBtn.setOnClickListener(v -> {
            String activeCode = binding.activieCodeEdt.getText().toString().trim();
            if (activeCode.isEmpty()){
                Utils.showToast(getString(R.string.mine_activation_code_not_null));
                return;
            }
            // Kept so that the result observers, which run later, can pass the code on to the next
            // screen.
            activationCode = activeCode;
            if(type == 1){
                viewModel.activeCodeBuy(activeCode);
            } else if(type == 2){
                viewModel.activationCodeRenew(activeCode);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.goodsMutableLiveData.observe(this, goods-> {
           Intent intent = new Intent(this, CodeBugDeviceActivity.class);
            intent.putExtra("goods", goods);
            intent.putExtra("activationCode", activationCode);
            startActivity(intent);
        });
        viewModel.reNewCodeBeanLiveData.observe(this, reNewCodeBean -> {
            // A null or empty instance list means the user owns no phone that matches this code.
            if(reNewCodeBean.getInstances() != null && reNewCodeBean.getInstances().size() != 0){
                Intent intent = new Intent(this, CodeRenewDeviceActivity.class);
                intent.putExtra("goods", reNewCodeBean.getGoods());
                ArrayList<InstancePhoneRes.InstancePhone> instances = reNewCodeBean.getInstances();
                ArrayList<String> instanceNos = new ArrayList<>();
                for (InstancePhoneRes.InstancePhone instance : instances){
                    // Registering each instance in DeviceManager's map lets the next screen look
                    // it up by number even when it is not in the phone list.
                    DeviceManager.getInstance().putDeviceInstanceBy(instance);
                    instanceNos.add(instance.getInstanceNo());
                }
                intent.putExtra("activationCode",activationCode);
                intent.putStringArrayListExtra("instanceNos", instanceNos);
                startActivity(intent);
            }else {
                // The message depends on whether the user owns any cloud phone at all. Confirming
                // re-reads the entered code and redeems it as a new-device purchase instead.
                TwoButtonAlertDialog.showDialog(this,"",DeviceManager.getInstance().getPhoneList().size() == 0 ? "你尚未拥有云手机，请先去购买云手机" : "你尚未拥有与激活码相同规则的云手机，请先去购买云手机",
                        "购买云手机", getString(com.gallarel.oem.basemodule.R.string.cancel),() -> {
                            String activeCode = binding.activieCodeEdt.getText().toString().trim();
                            viewModel.activeCodeBuy(activeCode);
                        });
            }
        });
        viewModel.codeStatusErr.observe(this, response->{
            // Only positive error codes produce a dialog, and its button just closes it.
            if (response.getCode() > 0){
                OneButtonAlertDialog.showDialog(this,"",response.getMsg(),getString(R.string.confirm),() -> {
                });
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_active_code;
    }
}
