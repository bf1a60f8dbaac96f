// Stand-in for SpinKit (no registry serves it): an indeterminate spinner; SpinKit_* XML attributes are ignored.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) { this(context, null); }
    public SpinKitView(Context context, AttributeSet attrs) { super(context, attrs); setIndeterminate(true); }
}
