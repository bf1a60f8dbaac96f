/*
 * Builds the grab button from an empty attribute set, lays it out at its measured size and draws
 * it onto a bitmap of that size. The test passes as long as no step throws and the measured width
 * is 200.
 */
package com.norvetra.rider.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The press-and-hold grab button (no screen of the app shows it yet). */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderWidgetTest {

    @Test
    public void aButtonWhoseLayoutGivesNoTextDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GrabOrderWidget button = new GrabOrderWidget(activity, Robolectric.buildAttributeSet().build());
        // UNSPECIFIED in both directions lets the widget report its own preferred size, which
        // layout then uses as-is.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
        assertEquals(200, button.getWidth()); // twice the default outer radius of 100 dp

        // No assertion follows: drawing with only default attributes just has to complete without
        // an exception.
        button.draw(new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
