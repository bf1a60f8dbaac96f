package com.norvetra.ex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.places.api.Places;
import com.google.cloud.translate.TranslateOptions;
import com.norvetra.rider.map.google.search.GooglePlaceSearch;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig;
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Does the host's part for tests and the start command: the backend stand-in on a loopback port,
 * the permissions a user grants, the launcher tap, and reading what the screen shows.
 */
public final class AppRunner {

    public static final String MOBILE = "85291234567";

    public final BackendServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppRunner() throws Exception {
        // GlobalPreference keeps the first application's preferences for the whole sandbox (later tests,
        // later test classes): hand it this test's application, as a new process would.
        GlobalPreference.INSTANCE.setSharedPreferences(null);
        GlobalPreference.INSTANCE.init(app);

        server = new BackendServer().start(0);
        BaseUrlConfig.INSTANCE.URL_SERVER = server.baseUrl();
        BaseUrlConfig.INSTANCE.URL_WEB_SERVER = server.baseUrl();
        GooglePlaceSearch.Companion.setBaseUrl(server.baseUrl() + "maps/api/place/");
        Places.BASE_URL = server.baseUrl() + "maps/api";
        BaseUrlConfig.INSTANCE.setOSS_URL_FARMAT_SERVER(server.ossUrl());
        OssServiceManager.Companion.setENDPOINT(server.ossUrl());
        TranslateOptions.BASE_URL = "http://127.0.0.1:" + server.getPort();
    }

    public void grantPermissions() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Logs the user in at the backend and stores the token where the app keeps it. */
    public String logIn() {
        String token = server.createSession(MOBILE);
        GlobalPreference.INSTANCE.set(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), token);
        return token;
    }

    /** A call to the backend stand-in with the stored token, as the same user on another device; returns the reply. */
    public String call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), ""));
            if (json != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Places an order from another device (sender pays cash) and returns its number. */
    public String placeOrder() {
        call("POST", "h5/order/submit", "{\"cityId\":83,\"transportation\":4,\"weight\":1,\"goodsType\":1,\"paymentType\":0,"
                + "\"fromLat\":\"22.30\",\"fromLng\":\"114.17\",\"fromMobile\":\"" + MOBILE + "\",\"fromUserName\":\"Ann\","
                + "\"fromAddress\":\"1 Nathan Road\",\"toAddressList\":[{\"toLat\":\"22.28\",\"toLng\":\"114.15\","
                + "\"toMobile\":\"85261112222\",\"toUserName\":\"Bob\",\"toAddress\":\"2 Queen Street\"}]}");
        return server.orderNumbers(MOBILE).get(0);
    }

    /** Taps the launcher icon: the manifest's launcher activity with its MAIN intent. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Robolectric.buildActivity(MainActivity.class, intent));
    }

    /** Starts the activity the app asked the platform to start last, as the platform would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> type) {
        try {
            await(() -> shadowOf(app).peekNextStartedActivity() != null); // the splash may start it a little later
        } catch (AssertionError e) {
            // reported below
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + next);
        }
        return start(Robolectric.buildActivity(type, next));
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper while background requests finish, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Destroys the started activities (so their screens leave the event bus) and stops the backend. */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).destroy();
            } catch (RuntimeException e) {
                // already destroyed, or the screen fails on the way out: nothing more to undo
            }
        }
        server.stop();
    }
}
