/*
 * Checks where StartActivity sends the user, depending on which tokens NetConfig holds and whether
 * the shared SERVER accepts them. Each test stores no tokens, tokens from a real login at SERVER,
 * or tokens SERVER never issued, then launch builds StartActivity, waits until it finishes and
 * returns the intent it started.
 */
package com.gallarel.oem.client.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.MainActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.index.CloudFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CloudPhoneServer;

/**
 * The launcher routes by the stored tokens, refreshing them at the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /** Started, and made the app's host, before the app first reads NetConfig. */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;

    /**
     * Lets outstanding requests end so they do not reach the next test.
     */
    @After
    public void settle() {
        StandInService.settle();
    }

    /** Starts the launcher with the tokens stored and returns the screen it leads to. */
    private Intent launch() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The launcher finishes only after the refresh reply has come, so the wait covers the
        // request.
        StandInService.idleUntil(start::isFinishing, 10_000);
        assertTrue(start.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutTokensLeadsToLogin() {
        NetConfig.clearTokenData();
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void acceptedTokensLeadToMainWithCloudTab() throws Exception {
        // Logs in at the service itself and stores its tokens, as the app would keep them after
        // signing in.
        JsonObject tokens = StandInService.login("13800000001", "abc12345");
        NetConfig.refreshAndSaveData(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Opening MainActivity with the launcher's own intent must show CloudFragment and check
        // the cloud tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof CloudFragment && shown.isVisible());
        assertTrue(((CheckBox) main.findViewById(R.id.main_index_cloud)).isChecked());
    }

    @Test
    public void refusedTokensLeadToLogin() {
        // Tokens the service never issued are refused when refreshed, which sends the user back to
        // login.
        NetConfig.refreshAndSaveData("no-such-access-token", "no-such-refresh-token");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
