// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    public ClassicsFooter(Context context) { super(context, "Pull up to load more", "Loading...", "No more data"); }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(int dp) { setProgressSize(dp); return this; }
}
