package com.norvetra.ex.user;

import static com.norvetra.ex.AppRunner.await;
import static com.norvetra.ex.AppRunner.texts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment;
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the user-centre tests share: the way in, taps on what the screen shows, and calls a second device would make. */
final class UserScreens {

    private UserScreens() {
    }

    /** Logged in → launcher → order screen → the avatar: the user centre, once it shows the phone. */
    static View openUserCentre(AppRunner runner) {
        runner.launch();
        Activity order = runner.follow(OrderActivity.class);
        await(() -> order.findViewById(R.id.orderTitleLeft) != null);
        order.findViewById(R.id.orderTitleLeft).performClick();
        await(() -> top() instanceof UserFragment && texts(top().requireView()).contains(AppRunner.MOBILE));
        return top().requireView();
    }

    /** The screen on top of the activity's container. */
    static Fragment top() {
        for (Fragment f : RxFragmentManagerTool.getFragmentsIsInStack(RxFragmentManagerTool.getFragmentManager())) {
            if (f.getId() == R.id.layout_comm_context) {
                return f;
            }
        }
        return null;
    }

    static <T extends Fragment> T awaitTop(Class<T> type) {
        await(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** The dialog on screen. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Taps the text, or the row it sits in. */
    static void tap(View root, String text) {
        try {
            await(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A call to the backend stand-in with the stored token, as the same user on another device; returns the reply. */
    static String call(AppRunner runner, String method, String path, String json) {
        try {
            return send(runner, method, path, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String send(AppRunner runner, String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(runner.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), ""));
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Places an order (sender pays cash) and returns its number. */
    static String placeOrder(AppRunner runner) {
        call(runner, "POST", "h5/order/submit", "{\"cityId\":83,\"transportation\":4,\"weight\":1,\"goodsType\":1,\"paymentType\":0,"
                + "\"fromLat\":\"22.30\",\"fromLng\":\"114.17\",\"fromMobile\":\"" + AppRunner.MOBILE + "\",\"fromUserName\":\"Ann\","
                + "\"fromAddress\":\"1 Nathan Road\",\"toAddressList\":[{\"toLat\":\"22.28\",\"toLng\":\"114.15\","
                + "\"toMobile\":\"85261112222\",\"toUserName\":\"Bob\",\"toAddress\":\"2 Queen Street\"}]}");
        return runner.server.orderNumbers(AppRunner.MOBILE).get(0);
    }
}
