// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Shows two fixed texts, no update time.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {
    public ClassicsHeader(Context context) { super(context, "Pull down to refresh", "Refreshing..."); }
}
