/*
 * Fills a RecyclerView with fifty rows, each 100 pixels tall. It checks what ScrollableViewHelper
 * reports as the scroll position when given false: the distance still left to scroll before the
 * end. The check is made first at the top and again after scrolling to the last row.
 */
package com.norvetra.rider.ui.slide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How much of a sliding panel's list is still below the fold. */
@RunWith(RobolectricTestRunner.class)
public class ScrollableViewHelperTest {

    @Test
    public void aListScrolledToItsEndHasNothingLeftBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // The fixed row height of 100 makes the total content height 50 * 100 = 5000.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // As the content view, the list takes the window's height. Idling then runs the layout
        // pass that places the first rows.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        ScrollableViewHelper helper = new ScrollableViewHelper();
        // At the top, the remaining distance is the content height minus the visible height. For
        // example, a list 470 pixels tall gives 5000 - 470 = 4530.
        assertEquals(50 * 100 - list.getHeight(), helper.getScrollableViewScrollPosition(list, false));

        list.scrollToPosition(49);
        // scrollToPosition only takes effect at the next layout, so the looper is idled again
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // With the last row at the bottom edge, nothing remains below, so the helper returns 0.
        assertEquals(0, helper.getScrollableViewScrollPosition(list, false));
    }
}
