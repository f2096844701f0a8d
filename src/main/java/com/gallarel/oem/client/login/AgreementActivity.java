/*
 * Shows one statement document chosen by the caller: initData reads the statement type from the
 * launching intent and asks LoginViewModule to fetch it, and the statementResData observer fills
 * the title and body once the response arrives.
 */
package com.gallarel.oem.client.login;

import android.view.View;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityAgreementBinding;
import com.gallarel.oem.client.vm.LoginViewModule;

public class AgreementActivity extends BaseActivity<ActivityAgreementBinding, LoginViewModule> {

    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        // LoginActivity's clickable spans pass "user" or "privacy" here; the value goes to
        // getUserStatement unchanged.
        String statementType = getIntent().getStringExtra("statementType");
        binding.layoutTitle.tvTitle.setText(getString(R.string.user_agreement));
        // The title-bar text is set but hidden, so the visible heading is the statement's own
        // title filled in by the observer.
        binding.layoutTitle.tvTitle.setVisibility(View.GONE);
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        viewModel.getUserStatement(statementType);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.statementResData.observe(this, statementRes -> {
            // Only status 1 fills the views; any other status leaves the layout's default text in
            // place.
            if (statementRes.getEnableStatus() == 1) {
                binding.agreementTitleTv.setText(statementRes.getStatementTitle());
                binding.agreementTv.setText(statementRes.getInsideText());
                binding.agreementTv.setText(statementRes.getInsideText());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
