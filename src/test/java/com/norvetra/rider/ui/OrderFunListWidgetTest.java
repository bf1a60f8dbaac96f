/*
 * Creates the order row widget from hand-built attribute sets. It checks the row's three text
 * views when no texts are given, and where the right-hand icon is placed.
 */
package com.norvetra.rider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.norvetra.rider.sdk.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order screens' rows, declared with attributes none of the app's layouts use. */
@RunWith(RobolectricTestRunner.class)
public class OrderFunListWidgetTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRowWithoutTextsShowsNoText() {
        // Only the centre-text flag is set, so no text attribute is present. The checks below
        // expect empty texts and a null right-hand hint.
        OrderFunListWidget row = new OrderFunListWidget(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btn_isShowCentreTv, "true").build());
        assertEquals("", row.getWidgetText().getText().toString());
        assertNull(row.getWidgetRightText().getHint());
        assertEquals("", row.getWeightCenterText().getText().toString());
    }

    @Test
    public void theRightIconShowsOnTheRight() {
        OrderFunListWidget row = new OrderFunListWidget(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btn_leftText, "Pick-up time")
                .addAttribute(R.attr.btn_rightIcon, "@mipmap/checked_icon").build());
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one
        // and index 3 the bottom one.
        Drawable[] drawables = row.getWidgetRightText().getCompoundDrawables();
        assertNull(drawables[3]);
        // Non-empty bounds show the icon was sized as well as attached; a drawable with empty
        // bounds draws nothing.
        assertFalse(drawables[2].getBounds().isEmpty());
    }
}
