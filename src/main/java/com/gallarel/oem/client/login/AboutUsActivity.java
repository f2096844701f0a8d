/*
 * Static about screen: initData pads the layout under the status bar, sets the shared title bar's
 * text, makes its back arrow finish the activity and fills the version label; no view-model data
 * is observed.
 */
package com.gallarel.oem.client.login;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityAboutusBinding;
import com.gallarel.oem.client.vm.LoginViewModule;

/**
 * About screen.
 */
public class AboutUsActivity extends BaseActivity<ActivityAboutusBinding, LoginViewModule> {

    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_about));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());

        // The shown version is a fixed literal, so it changes only when this string is edited.
        binding.versionTv.setText("1.0.0");

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }
}
