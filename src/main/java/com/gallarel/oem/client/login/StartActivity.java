/*
 * Launch router: reads the saved access and refresh tokens. If either is missing it opens
 * LoginActivity. Otherwise it stores both in NetConfig and asks the view model to refresh them,
 * and the refreshTokenData observer opens MainActivity for a non-null result or LoginActivity for
 * null. Either way this screen then finishes.
 */
package com.gallarel.oem.client.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityStartBinding;
import com.gallarel.oem.client.vm.LoginViewModule;

public class StartActivity extends BaseActivity<ActivityStartBinding, LoginViewModule> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String accessToken = SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).getString("accessToken");
        String refreshToken = SharedPreferencesUtil.getInstance(BaseApplication.getApplication()).getString("refreshToken");

        // TextUtils.isEmpty treats both null and "" as missing, so one absent token is enough to
        // go to login.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // The tokens go into NetConfig before refreshToken() so the refresh call has them
            // available.
            NetConfig.accessToken = accessToken;
            NetConfig.refreshToken = refreshToken;
            viewModel.refreshToken();
        }

        // Registering after refreshToken() still gets the result, because LiveData delivers the
        // latest value once the activity is started.
        viewModel.refreshTokenData.observe(this, refreshToken1 -> {
            if (refreshToken1 != null) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }
}
