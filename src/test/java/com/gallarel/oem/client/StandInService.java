package com.gallarel.oem.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.net.RetrofitClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.RuntimeEnvironment;
import server.CloudPhoneServer;

/**
 * The stand-in service for the app under Robolectric: one per sandbox, started and set as the app's
 * hosts before the app first reads NetConfig (whose openApiHost is final).
 */
public final class StandInService {
    /**
     * The work that the app hands to other threads, queued or running: its requests (on Rx's io scheduler) and
     * Glide's image loads, which start() both points at one pool that counts them.
     */
    private static final AtomicInteger WORK = new AtomicInteger();
    public static final CloudPhoneServer SERVER = start();

    private StandInService() {
    }

    private static CloudPhoneServer start() {
        try {
            CloudPhoneServer server = new CloudPhoneServer();
            server.start(0);
            System.setProperty("client.baseUrl", server.baseUrl());
            System.setProperty("client.openApiHost", server.baseUrl());
            NetConfig.BASEURL = server.baseUrl();
            RetrofitClient.retrofitClient = null;
            ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), r -> {
                Thread thread = new Thread(r, "app-work");
                thread.setDaemon(true);
                return thread;
            }) {
                @Override
                public void execute(Runnable task) {
                    WORK.incrementAndGet();
                    super.execute(() -> {
                        try {
                            task.run();
                        } finally {
                            WORK.decrementAndGet();
                        }
                    });
                }
            };
            Scheduler io = Schedulers.from(pool);
            RxJavaPlugins.setIoSchedulerHandler(any -> io);
            // GlideExecutor wraps an executor service only through a constructor that Glide keeps to its package
            Constructor<GlideExecutor> glideExecutor = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
            glideExecutor.setAccessible(true);
            GlideExecutor images = glideExecutor.newInstance(pool);
            Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setSourceExecutor(images)
                    .setDiskCacheExecutor(images).setAnimationExecutor(images));
            return server;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a seed user in with its password, as the service's own client would: {accessToken, refreshToken}. */
    public static JsonObject login(String phone, String password) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + "/client-api/user/login").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"clientNo\":\"YOUR_APP_ID\",\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result");
        }
    }

    /** Runs the main looper until done holds or timeoutMs has passed; replies from the service come in between. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Retrofit picks its platform once per sandbox by java.vm.name; on a device ("Dalvik") it calls back on the
     * main thread. A test class with its own sandbox (@Config(instrumentedPackages = "retrofit2")) calls this from
     * its static initialiser to let Retrofit see the device's name while it picks (OkHttp picks first, under the
     * real name).
     */
    public static void retrofitAsOnADevice() {
        String vm = System.getProperty("java.vm.name");
        try {
            Class.forName("okhttp3.internal.platform.Platform");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Runs the main looper until no request or image load of the app is queued or running and what came back has
     * been run: a test of the app ends with this, so that nothing of it lands in the next test of its sandbox.
     */
    public static void settle() {
        idleUntil(() -> WORK.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10_000);
    }
}
