/*
 * Fixed palette of eight packed ARGB ints, parsed once from hex strings when the interface is
 * initialized.
 */
package com.norvetra.rider.sdk.utils;

import android.graphics.Color;

public interface Colors {

    /**
     * Valid indices run from 0 to 7. The array is shared, so a write to it affects every reader.
     */
    int[] colors = new int[]{
            Color.parseColor("#D55400"),
            Color.parseColor("#2B3E51"),
            Color.parseColor("#00BD9C"),
            Color.parseColor("#227FBB"),
            Color.parseColor("#7F8C8D"),
            Color.parseColor("#FFCC5C"),
            Color.parseColor("#D55400"),
            Color.parseColor("#1AAF5D")};
}
