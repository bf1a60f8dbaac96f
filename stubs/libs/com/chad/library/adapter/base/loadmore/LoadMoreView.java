// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): the load-more row; it builds its view in code (no resources).
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_END = 4;
    private int status = STATUS_DEFAULT;
    private boolean endGone;

    public void setLoadMoreStatus(int status) { this.status = status; }
    public int getLoadMoreStatus() { return status; }
    public void setLoadMoreEndGone(boolean gone) { endGone = gone; }
    public boolean isLoadEndMoreGone() { return endGone; }

    public abstract View createView(ViewGroup parent);
    public abstract void convert(BaseViewHolder holder, int status);
}
