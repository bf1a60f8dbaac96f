/*
 * Shared navigation and tap helpers for the user-centre Robolectric tests. openUserCentre drives
 * the app from launch to the user centre and returns its view. top and awaitTop find the fragment
 * in the common container. tap waits for a visible text through find, then clicks that text's
 * nearest clickable ancestor.
 */
package com.norvetra.ex.user;

import static com.norvetra.ex.AppRunner.await;
import static com.norvetra.ex.AppRunner.texts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment;
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool;

import org.robolectric.shadows.ShadowDialog;

/** Steps the user-centre tests share: the way in and taps on what the screen shows. */
final class UserScreens {

    private UserScreens() {
    }

    /** Logged in → launcher → order screen → the avatar: the user centre, once it shows the phone. */
    static View openUserCentre(AppRunner runner) {
        runner.launch();
        Activity order = runner.follow(OrderActivity.class);
        await(() -> order.findViewById(R.id.orderTitleLeft) != null);
        order.findViewById(R.id.orderTitleLeft).performClick();
        // Returns only once the top fragment is the user centre and its texts include
        // AppRunner.MOBILE, so callers get a screen whose data has loaded.
        await(() -> top() instanceof UserFragment && texts(top().requireView()).contains(AppRunner.MOBILE));
        return top().requireView();
    }

    /** The screen on top of the activity's container. */
    static Fragment top() {
        // Returns the first fragment the stack tool lists whose container id is
        // layout_comm_context, or null when none is there.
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
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the text, or the row it sits in. */
    static void tap(View root, String text) {
        try {
            await(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        View v = find(root, text);
        // Climbs to the nearest clickable ancestor, so a label inside a row clicks the whole row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // Searches depth-first in child order. A view that is not VISIBLE hides its whole subtree.
        // The first TextView whose text contains the given text wins, so "Wallet" matches "My
        // Wallet".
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
}
