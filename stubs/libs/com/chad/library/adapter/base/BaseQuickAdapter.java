// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): binds rows from one layout,
// with header, footer, empty and load-more rows, item clicks and load animations.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private Stack headers, footers, emptyBox;
    private View emptyView;
    private boolean useEmpty = true, firstOnly = true, loadMoreEnable, nextLoadEnable = true;
    private BaseAnimation animation;
    private int lastAnimated = -1;
    private OnItemClickListener clickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return data; }

    public void setNewData(List<T> newData) {
        // Only the data and the animation mark are reset here. The library's setNewData also
        // re-enables load more and returns its view to the default status when a load-more
        // listener is set.
        data = newData == null ? new ArrayList<>() : newData;
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> more) {
        int start = getHeaderLayoutCount() + data.size();
        data.addAll(more);
        if (isEmptyShown()) notifyDataSetChanged(); else notifyItemRangeInserted(start, more.size());
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    // ---- header / footer / empty ----
    public int getHeaderLayoutCount() { return headers != null && headers.getChildCount() > 0 ? 1 : 0; }
    private int footerCount() { return footers != null && footers.getChildCount() > 0 ? 1 : 0; }
    private boolean isEmptyShown() { return useEmpty && emptyView != null && data.isEmpty(); }

    public int addHeaderView(View v) {
        if (headers == null) headers = new Stack(v.getContext());
        headers.addView(v);
        if (headers.getChildCount() == 1) notifyItemInserted(0);
        return headers.getChildCount() - 1;
    }

    public int addFooterView(View v) {
        if (footers == null) footers = new Stack(v.getContext());
        footers.addView(v);
        if (footers.getChildCount() == 1) notifyItemInserted(footerPosition());
        return footers.getChildCount() - 1;
    }

    public void removeAllFooterView() {
        if (footerCount() == 0) return;
        int pos = footerPosition();
        footers.removeAllViews();
        notifyItemRemoved(pos);
    }

    private int footerPosition() { return getHeaderLayoutCount() + (isEmptyShown() ? 1 : data.size()); }

    public void setEmptyView(View v) {
        if (emptyBox == null) emptyBox = new Stack(v.getContext());
        emptyBox.removeAllViews();
        emptyBox.addView(v);
        emptyView = v;
        notifyDataSetChanged();
    }

    public View getEmptyView() { return emptyView; }

    public void isUseEmpty(boolean use) { useEmpty = use; notifyDataSetChanged(); }

    // ---- clicks and animation ----
    public void setOnItemClickListener(OnItemClickListener l) { clickListener = l; }
    public OnItemClickListener getOnItemClickListener() { return clickListener; }
    public void openLoadAnimation(BaseAnimation a) { animation = a; }
    public void isFirstOnly(boolean firstOnly) { this.firstOnly = firstOnly; }

    // ---- load more ----
    public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView rv) {
        recyclerView = rv;
        loadState(() -> { loadMoreListener = l; loadMoreEnable = true; nextLoadEnable = true; loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT); });
    }

    public void setLoadMoreView(LoadMoreView v) { loadMoreView = v; notifyDataSetChanged(); }

    public void loadMoreComplete() {
        loadState(() -> { nextLoadEnable = true; loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT); });
    }

    public void loadMoreEnd(boolean gone) {
        loadState(() -> { nextLoadEnable = false; loadMoreView.setLoadMoreEndGone(gone); loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END); });
    }

    /** Turns load-more off while all rows fit on screen; it comes back once the list overflows the first page. */
    public void disableLoadMoreIfNotFullPage() {
        RecyclerView rv = recyclerView;
        if (rv == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
        loadState(() -> loadMoreEnable = false);
        rv.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            boolean allShown = lm.findFirstCompletelyVisibleItemPosition() == 0 && lm.findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
            if (!allShown) loadState(() -> loadMoreEnable = true);
        });
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty()) return 0;
        return !nextLoadEnable && loadMoreView.isLoadEndMoreGone() ? 0 : 1;
    }

    private void loadState(Runnable change) {
        boolean had = loadMoreCount() == 1;
        int last = getItemCount() - 1;
        change.run();
        boolean has = loadMoreCount() == 1;
        if (had && has) notifyItemChanged(last);
        else if (had) notifyItemRemoved(last);
        else if (has) notifyItemInserted(getItemCount() - 1);
    }

    // ---- RecyclerView.Adapter ----
    @Override public int getItemCount() {
        if (isEmptyShown()) return getHeaderLayoutCount() + 1 + footerCount();
        return getHeaderLayoutCount() + data.size() + footerCount() + loadMoreCount();
    }

    @Override public int getItemViewType(int position) {
        int h = getHeaderLayoutCount();
        if (position < h) return HEADER_VIEW;
        int p = position - h, body = isEmptyShown() ? 1 : data.size();
        if (p < body) return isEmptyShown() ? EMPTY_VIEW : 0;
        return p - body < footerCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    public boolean isDataRow(RecyclerView.ViewHolder h) { return h.getItemViewType() == 0; }

    @SuppressWarnings("unchecked")
    @Override public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v;
        switch (viewType) {
            case HEADER_VIEW: v = detach(headers); break;
            case FOOTER_VIEW: v = detach(footers); break;
            case EMPTY_VIEW: v = detach(emptyBox); break;
            case LOADING_VIEW: v = loadMoreView.createView(parent); break;
            default: v = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(v);
        // The listener is read at click time, so one set after rows exist still fires. The library
        // attaches the row click handler only when a listener is already set as the holder is
        // created.
        if (viewType == 0) v.setOnClickListener(view -> {
            int p = holder.getAdapterPosition();
            if (clickListener != null && p != RecyclerView.NO_POSITION) clickListener.onItemClick(this, view, p - getHeaderLayoutCount());
        });
        return holder;
    }

    private static View detach(View v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) convert(holder, data.get(position - getHeaderLayoutCount()));
        else if (type == LOADING_VIEW) {
            LoadMoreView lm = loadMoreView;
            if (lm.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && nextLoadEnable && loadMoreListener != null) {
                lm.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
            lm.convert(holder, lm.getLoadMoreStatus());
        }
    }

    @Override public void onAttachedToRecyclerView(RecyclerView rv) { if (recyclerView == null) recyclerView = rv; }

    @Override public void onViewAttachedToWindow(K holder) {
        int pos = holder.getLayoutPosition();
        if (animation == null || !isDataRow(holder) || (firstOnly && pos <= lastAnimated)) return;
        for (Animator a : animation.getAnimators(holder.itemView)) {
            a.setDuration(300);
            a.setInterpolator(new LinearInterpolator());
            a.start();
        }
        lastAnimated = pos;
    }

    /** Full-width box stacking header, footer or empty views top to bottom; takes any child layout params. */
    static final class Stack extends ViewGroup {
        Stack(Context c) {
            super(c);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override protected LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

        @Override protected void onMeasure(int ws, int hs) {
            int w = 0, h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                measureChild(c, ws, hs);
                w = Math.max(w, c.getMeasuredWidth());
                h += c.getMeasuredHeight();
            }
            setMeasuredDimension(resolveSize(w, ws), resolveSize(h, hs));
        }

        @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int y = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                c.layout(0, y, c.getMeasuredWidth(), y + c.getMeasuredHeight());
                y += c.getMeasuredHeight();
            }
        }
    }
}
