package com.norvetra.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.user.mvp.view.UserActivity;
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import stubs.server.BackendServer;

/** The launcher tap, the splash's choice, and the screen the user lands on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private static String token() {
        return GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), "");
    }

    /** Not logged in: splash → UserActivity → the guide with its banner and login button (UserApplication hosts). */
    @Test
    @Config(application = standalone.UserApplication.class)
    public void notLoggedInLandsOnGuide() throws Exception {
        runner.grantPermissions();
        runner.launch();
        Activity user = runner.follow(UserActivity.class);
        AppRunner.await(() -> AppRunner.texts(user.getWindow().getDecorView()).contains("Fast delivery"));
        assertTrue(user.findViewById(com.norvetra.ex.user.R.id.userBannerViews).isShown());
        assertTrue(AppRunner.texts(user.getWindow().getDecorView()).contains("Next"));
    }

    /**
     * Logged in: the splash counts down while it asks /h5/user/info with the token, then opens OrderActivity,
     * which stores the push token Firebase gives (OrderApplication hosts).
     */
    @Test
    @Config(application = standalone.OrderApplication.class)
    public void loggedInCountsDownThenOpensOrders() throws Exception {
        runner.grantPermissions();
        String token = runner.logIn();
        Activity splash;
        synchronized (runner.server) { // holds the backend's reply until the countdown has shown
            splash = runner.launch();
            TextView countdown = splash.findViewById(R.id.splashCountdown);
            AppRunner.await(() -> "3".equals(countdown.getText().toString()));
            assertNull(shadowOf(runner.app).peekNextStartedActivity());
        }
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        List<BackendServer.Req> info = runner.server.requests("/h5/user/info");
        assertEquals(token, info.get(0).header("token"));
        assertTrue(splash.isFinishing());
        runner.follow(OrderActivity.class);
        AppRunner.await(() -> true);
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_DEVICE_TOKEN(), ""));
    }

    /**
     * A token the backend refuses (401): the splash keeps it and still moves on to OrderActivity, whose first
     * request is refused too, which clears the token and opens the login screen.
     */
    @Test
    public void refusedTokenMovesOnToLogin() throws Exception {
        runner.grantPermissions();
        GlobalPreference.INSTANCE.set(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), "refused");
        runner.launch();
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        assertEquals(1, runner.server.requests("/h5/user/info").size());
        assertEquals("refused", token());
        FragmentActivity orders = runner.follow(OrderActivity.class);
        AppRunner.await(() -> orders.getSupportFragmentManager().findFragmentById(R.id.layout_comm_context) instanceof LoginFragment);
        assertEquals("", token());
    }

    /** A backend that refuses the token with a bare 401 (neither msg nor errMsg): the splash still moves on. */
    @Test
    public void bareRefusalStillMovesOn() throws Exception {
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", x -> {
            byte[] body = "{\"code\":401}".getBytes("UTF-8");
            x.getResponseHeaders().add("Content-Type", "application/json");
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        bare.start();
        try {
            BaseUrlConfig.INSTANCE.URL_SERVER = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
            runner.grantPermissions();
            GlobalPreference.INSTANCE.set(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), "refused");
            runner.launch();
            AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
            assertEquals(OrderActivity.class.getName(), shadowOf(runner.app).peekNextStartedActivity().getComponent().getClassName());
            assertEquals("refused", token());
        } finally {
            bare.stop(0);
        }
    }

    /** No permissions: the splash asks for them and waits; the user grants them and the app moves on. */
    @Test
    public void asksForPermissionsThenMovesOn() throws Exception {
        Activity splash = runner.launch();
        AppRunner.await(() -> true);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(asked.requestedPermissions.length > 0);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(runner.app).getNextStartedActivity().getAction());
        assertNull(shadowOf(runner.app).peekNextStartedActivity());

        shadowOf(runner.app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        runner.follow(UserActivity.class);
    }
}
