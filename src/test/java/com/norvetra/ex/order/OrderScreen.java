package com.norvetra.ex.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.order.mvp.view.fragment.AddressInfoFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;
import com.norvetra.rider.sdk.wheel.wheelview.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.BackendServer;

/** A user on the order screen: the steps the order tests share. */
final class OrderScreen {
    final AppRunner runner;
    FragmentActivity activity;

    OrderScreen(AppRunner runner) {
        this.runner = runner;
    }

    /** Logged in → launcher → OrderActivity → the order screen. */
    OrderMainFragment open() throws Exception {
        runner.grantPermissions();
        runner.launch();
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        activity = runner.follow(OrderActivity.class);
        return top(OrderMainFragment.class);
    }

    /** Waits until the screen on top is of this type. */
    <T extends Fragment> T top(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        try {
            AppRunner.await(() -> {
                settle();
                List<Fragment> now = activity.getSupportFragmentManager().getFragments();
                return !now.isEmpty() && type.isInstance(now.get(now.size() - 1)) && now.get(now.size() - 1).getView() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + type.getSimpleName() + ", showing " + all);
        }
        all = activity.getSupportFragmentManager().getFragments();
        return type.cast(all.get(all.size() - 1));
    }

    /** Lets queued frames, animations and delayed posts run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static <T extends View> T find(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) find(f, id)).setText(text);
    }

    /** The row at an adapter position, once the list shows it. */
    static View row(RecyclerView list, int position) {
        AppRunner.await(() -> {
            settle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows this text, once the list shows it. */
    static View rowWith(RecyclerView list, String text) {
        View[] found = new View[1];
        AppRunner.await(() -> {
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void touch(RecyclerView list, int action, float x, float y, long t) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
        // no time passes between touches, so a finger held down is no long press
        shadowOf(Looper.getMainLooper()).idle();
    }

    static float middle(View row) {
        return row.getTop() + row.getHeight() / 2f;
    }

    /** A finger swipes the row off to the left. */
    static void swipeLeft(RecyclerView list, View row) {
        float w = list.getWidth(), y = middle(row);
        long t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, w * 0.9f, y, t);
        for (int i = 1; i <= 4; i++) touch(list, MotionEvent.ACTION_MOVE, w * (0.9f - 0.25f * i), y, t + 20 * i);
        touch(list, MotionEvent.ACTION_UP, -w * 0.1f, y, t + 100);
        settle();
    }

    /** Taps an address row on the order screen (0 sender, n receiver n) and waits for the details form. */
    AddressInfoFragment openAddress(int row) {
        row(find(top(OrderMainFragment.class), R.id.orderAddressRecycleView), row).performClick();
        return top(AddressInfoFragment.class);
    }

    /** Picks entry n of the history list of the open details form. */
    void pickHistory(int n) {
        row(find(top(AddressInfoFragment.class), R.id.addressHistory), n).performClick();
        top(OrderMainFragment.class);
    }

    /** The dialog on top, once shown. */
    static Dialog dialog() {
        AppRunner.await(() -> {
            settle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.confirm_tv) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the wheels of the dialog on top to these items (by view id, item) and taps OK. */
    static void choose(int... idAndItem) {
        Dialog d = dialog();
        for (int i = 0; i < idAndItem.length; i += 2) {
            ((WheelView) d.findViewById(idAndItem[i])).setCurrentItem(idAndItem[i + 1]);
        }
        d.findViewById(R.id.confirm_tv).performClick();
        settle();
    }

    /** The body of the last fee request after at least n of them. */
    JsonObject fee(int n) {
        AppRunner.await(() -> runner.server.requests("/h5/order/calculateFee").size() >= n);
        List<BackendServer.Req> all = runner.server.requests("/h5/order/calculateFee");
        return JsonParser.parseString(all.get(all.size() - 1).body).getAsJsonObject();
    }

    int fees() {
        return runner.server.requests("/h5/order/calculateFee").size();
    }
}
