/*
 * Drives the player SDK's static load and its per-activity init with callback maps, and checks
 * through the shared events list which callbacks fired and with what text. loadMap and initMap
 * build a fresh map on each call, so a test can remove or overwrite keys without affecting another
 * test. The callbacks append to events in call order, so one assertion checks both the outcome and
 * the order of load, then init. The last test preloads through YsSdk and compares the client
 * tickets it returns for the phone and for the cloud-game call type.
 */
package com.gallarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.gallarel.play.api.SdkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The player SDK's load and init through YsCpSdk, with the maps MatrixSdkPlusClient
 * builds for them; a cloud game's init through YsCgSdk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsCpSdkTest {
    /**
     * Records each callback as it fires, in order. JUnit 4 builds a new test instance for every
     * test method, so the list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * setup() takes the Robolectric activity through create, start and resume, so it has an
     * application and can host the SdkView built in initMap.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private HashMap<String, Object> loadMap() {
        HashMap<String, Object> data = new HashMap<>();
        // Success adds "loaded". Failure adds the code and the message joined by one space, which
        // is the form the failure assertions compare against.
        data.put("loadCallback", new YsLoadCallback() {
            @Override
            public void onLoadSuccess() {
                events.add("loaded");
            }

            @Override
            public void onLoadFail(int code, String msg) {
                events.add(code + " " + msg);
            }
        });
        // The key is present with a null value. HashMap accepts null values, so containsKey still
        // reports this key.
        data.put("logFilePath", null);
        return data;
    }

    private HashMap<String, Object> initMap() {
        HashMap<String, Object> data = new HashMap<>();
        // Only the init outcomes are recorded. The connect and stop callbacks do nothing, because
        // these tests end at init.
        data.put("sdkCallback", new YsSdkCallback() {
            @Override
            public void onInitSuccess() {
                events.add("init");
            }

            @Override
            public void onInitFail(int code, String msg) {
                events.add(code + " " + msg);
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFail(int code, String msg) {
            }

            @Override
            public void onStop() {
            }
        });
        data.put("sdkView", new SdkView(activity));
        data.put("uid", "user-1");
        // This stays 0 here. gameInitNeedsAppNoAndOnlineDuration relies on it for its second
        // failure after it puts the value back.
        data.put("onlineDuration", 0);
        data.put("instanceNo", "I1");
        // A loopback address on port 1. initEndsInSuccess still expects init to report success
        // with this host.
        data.put("openApiHost", "http://127.0.0.1:1");
        data.put("bitrate", 2048);
        data.put("fps", 30);
        data.put("width", 720);
        data.put("height", 1280);
        return data;
    }

    @Test
    public void loadEndsInSuccess() {
        // Load reports through the callback before it returns, because the assertion follows
        // immediately with no looper idling.
        YsCpSdk.load(activity.getApplication(), loadMap());
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void loadWithoutApplicationFails() {
        YsCpSdk.load(null, loadMap());
        // A null application fails with code 500001 and this message, and nothing else is
        // recorded.
        assertEquals(List.of("500001 application param value is null"), events);
    }

    @Test
    public void initEndsInSuccess() {
        // Load runs first, so events already holds "loaded" when init adds "init".
        YsCpSdk.load(activity.getApplication(), loadMap());
        YsCpSdk sdk = new YsCpSdk(activity);
        sdk.init(initMap());
        assertEquals(List.of("loaded", "init"), events);
    }

    @Test
    public void initWithoutUidFails() {
        // There is no load call, so the list can hold only init's own outcome.
        YsCpSdk sdk = new YsCpSdk(activity);
        HashMap<String, Object> data = initMap();
        data.remove("uid");
        sdk.init(data);
        assertEquals(List.of("501001 参数uid的值为空"), events);
    }

    @Test
    public void gameInitNeedsAppNoAndOnlineDuration() {
        // First init: appNo is absent and onlineDuration is 300000, so it fails on appNo. Second
        // init: appNo is 1014 and onlineDuration is 0, so it fails on onlineDuration. Each call
        // adds exactly one entry.
        HashMap<String, Object> data = initMap();
        data.put("onlineDuration", 300000);
        new YsCgSdk(activity).init(data);
        data.put("appNo", 1014);
        data.put("onlineDuration", 0);
        new YsCgSdk(activity).init(data);
        assertEquals(List.of("501001 参数appNo的值小于等于0", "501001 参数onlineDuration的值小于等于0"), events);
    }

    @Test
    public void aPhoneTicketLeavesTheGameAppNo() {
        // preLoad takes the same callback map that YsCpSdk.load takes.
        YsSdk.preLoad(activity.getApplication(), loadMap());
        HashMap<String, Object> data = initMap();
        data.put("appNo", 1014);
        data.put("onlineDuration", 300000);
        YsSdk sdk = new YsSdk(activity);
        sdk.initGame(data);
        // With no call type, the ticket starts with "-1-". For the cloud-game type it starts with
        // the appNo 1014 passed to initGame, so the two call types give different tickets.
        assertTrue(sdk.getClientTicket().startsWith("-1-"));
        assertTrue(sdk.getClientTicket(YsSdk.CALL_TYPE_CLOUD_GAME).startsWith("1014-"));
    }
}
