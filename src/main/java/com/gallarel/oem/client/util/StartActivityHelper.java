/*
 * Opens the agreement screen in privacy mode from the application context, so callers need no
 * activity of their own.
 */
package com.gallarel.oem.client.util;

import android.content.Intent;

import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.login.AgreementActivity;

public class StartActivityHelper {
    /**
     * 隐私协议
     */
    public static void toPrivacyProtocol() {
        Intent intent = new Intent(MainApplication.getApplication(), AgreementActivity.class);
        intent.putExtra("statementType", "privacy");
        // Required when starting from the application context rather than an activity; without it
        // startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getApplication().startActivity(intent);
    }


}
