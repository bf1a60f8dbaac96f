// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it): what the layout asks of its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    int STATE_NONE = 0, STATE_ACTIVE = 1, STATE_NO_MORE = 2;
    View getView();
    void onStateChanged(int state);
    void setPrimaryColors(int... colors);
}
