// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): a text row telling the load-more state.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseViewHolder;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override public View createView(ViewGroup parent) {
        TextView t = new TextView(parent.getContext());
        int p = (int) (12 * parent.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    /**
     * Default status shows loading text here; the library's row shows nothing then.
     */
    @Override public void convert(BaseViewHolder holder, int status) {
        ((TextView) holder.itemView).setText(status == STATUS_END ? "No more data" : "Loading…");
    }
}
