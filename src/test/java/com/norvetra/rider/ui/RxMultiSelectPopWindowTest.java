/*
 * Builds RxMultiSelectPopWindow with two options and shows it over the activity's decor view.
 * Robolectric then finds the resulting PopupWindow so its confirm and cancel buttons can be read
 * and tapped. One test shows the popup without a title. The other taps confirm, shows the same
 * popup again and taps cancel. It checks that each listener hears its own button and that the
 * window closes after each tap.
 */
package com.norvetra.rider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvetra.rider.sdk.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The multi-select popup (no screen of the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class RxMultiSelectPopWindowTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RxMultiSelectPopWindow.Builder builder() {
        return new RxMultiSelectPopWindow.Builder(activity)
                .setNameArray(new ArrayList<>(List.of("Cash", "Wallet")))
                .setConfirm("OK")
                .setCancel("Cancel");
    }

    private PopupWindow show(RxMultiSelectPopWindow popup) {
        popup.show(activity.getWindow().getDecorView());
        // Idling the main looper runs any work show posted before the latest window is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    /** A finger's press and release on the view. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        // A down and up pair, rather than performClick, sends the tap through the view's touch
        // handling. Both events share the same down time, with the up 80 ms later at the same
        // point (5, 5) inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        // On ACTION_UP the view posts its click, so idling is needed for the listener and any
        // dismiss to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPopupWithoutATitleShows() {
        PopupWindow window = show(builder().build());
        // Without setTitle, both buttons still take their texts from the builder.
        assertEquals("OK", ((TextView) window.getContentView().findViewById(R.id.confirmBtn)).getText().toString());
        assertEquals("Cancel", ((TextView) window.getContentView().findViewById(R.id.cancelBtn)).getText().toString());
    }

    @Test
    public void confirmAndCancelReachTheirListeners() {
        List<String> heard = new ArrayList<>();
        RxMultiSelectPopWindow popup = builder().setTitle("Pay with")
                .setConfirmListener(new RxMultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(ArrayList<Integer> indexList, ArrayList<String> selectedList) {
                        heard.add("confirm " + indexList + " " + selectedList);
                    }
                })
                .setCancelListener(v -> heard.add("cancel"))
                .build();

        PopupWindow window = show(popup);
        tap(window.getContentView().findViewById(R.id.confirmBtn));
        // Nothing was selected, so the listener receives two empty lists, printed as [].
        assertEquals(List.of("confirm [] []"), heard);
        assertFalse(window.isShowing());

        // The same popup object is shown a second time after being dismissed, and the latest
        // window is fetched again.
        window = show(popup);
        tap(window.getContentView().findViewById(R.id.cancelBtn));
        assertEquals(List.of("confirm [] []", "cancel"), heard);
        assertFalse(window.isShowing());
    }
}
