package com.gallarel.oem.client.contral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.index.CloudFragmentTest;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.bean.AuthInfo;
import com.gallarel.uisdk.utils.DataKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudPhoneServer;

/**
 * O11: a tap on a cloud phone opens it in SdkPlusActivity, which starts the UI SDK with the keys the
 * service issues for that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPlusActivityTest {
    private static final CloudPhoneServer SERVER = StandInService.SERVER;
    private ActivityController<SdkPlusActivity> controller;

    @After
    public void close() {
        CloudFragmentTest.closeScreens();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensAPhoneWithTheKeysTheServiceIssuedForIt() throws Exception {
        MainActivity main = CloudFragmentTest.openCloudTab("13800000001", 0, 4);
        CloudFragmentTest.card(main, 0).findViewById(R.id.adapter_plane).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SdkInitParam param = (SdkInitParam) open.getSerializableExtra("initParam");
        assertEquals("10001", param.getUid());
        assertEquals("CP10001", param.getInstanceNo());

        controller = Robolectric.buildActivity(SdkPlusActivity.class, open).setup();
        SdkPlusActivity sdk = controller.get();
        StandInService.idleUntil(() -> !DataKit.getAuthInfo(sdk).getAccessKey().isEmpty(), 10_000);
        AuthInfo auth = DataKit.getAuthInfo(sdk);
        assertFalse(auth.getAccessKey().isEmpty());
        synchronized (SERVER) {
            CloudPhoneServer.Key key = SERVER.keys.get(auth.getAccessKey());
            assertEquals("CP10001", key.instanceNo);
            assertEquals(key.secret, auth.getAccessSecretKey());
        }
    }
}
