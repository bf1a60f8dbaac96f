/*
 * The constructor adds a view as tall as the status bar to the top of the activity's decor view,
 * hidden at first. The setters then show or hide that view and set its colour.
 */
package com.norvetra.rider.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A coloured view over the status bar, for windows that cannot colour the bar themselves. */
public class RxSystemBarTintManager {

    private final View statusBarTintView;
    private boolean statusBarTintEnabled;

    public RxSystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The height comes from RxBarTool.getStatusBarHeight, so the tint is 0 pixels high and
        // invisible when the platform dimension is missing.
        statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RxBarTool.getStatusBarHeight(activity), Gravity.TOP));
        statusBarTintView.setVisibility(View.GONE);
        // Each instance adds its own view, so constructing another manager on the same activity
        // stacks a second overlay.
        decor.addView(statusBarTintView);
    }

    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }
}
