// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it): hosts one content child between a header
// and a footer from the default creators; autoRefresh()/autoLoadMore() fire the listeners (no pull gesture),
// the header/footer show while refreshing/loading, the finish* calls end that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, enableLoadMore = true, noMoreData;
    private int[] colors;

    public SmartRefreshLayout(Context context) { this(context, null); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator c) { headerCreator = c; }
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator c) { footerCreator = c; }

    @Override protected void onFinishInflate() { super.onFinishInflate(); setUp(); }
    @Override protected void onAttachedToWindow() { super.onAttachedToWindow(); setUp(); }

    private void setUp() {
        if (header != null) return;
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        footer = footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(header.getView());
        addView(footer.getView());
        if (colors != null) { header.setPrimaryColors(colors); footer.setPrimaryColors(colors); }
        update();
    }

    @Override protected LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

    @Override protected void onMeasure(int ws, int hs) {
        super.onMeasure(ws, hs);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) measureChild(getChildAt(i), w, h);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, hh = header == null ? 0 : header.getView().getMeasuredHeight();
        int fh = footer == null || footer.getView().getVisibility() == GONE ? 0 : footer.getView().getMeasuredHeight();
        int top = (refreshing ? hh : 0) - (loading ? fh : 0), ch = b - t;
        if (content != null) { content.layout(0, top, w, top + content.getMeasuredHeight()); ch = content.getMeasuredHeight(); }
        if (header != null) header.getView().layout(0, top - hh, w, top);
        if (footer != null) footer.getView().layout(0, top + ch, w, top + ch + fh);
    }

    private void update() {
        if (header == null) return;
        header.onStateChanged(refreshing ? RefreshInternal.STATE_ACTIVE : RefreshInternal.STATE_NONE);
        footer.onStateChanged(loading ? RefreshInternal.STATE_ACTIVE : noMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_NONE);
        footer.getView().setVisibility(enableLoadMore ? VISIBLE : GONE);
        requestLayout();
    }

    @Override public RefreshLayout setPrimaryColorsId(int... colorIds) {
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        if (header != null) { header.setPrimaryColors(colors); footer.setPrimaryColors(colors); }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener l) { refreshListener = l; return this; }
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener l) { loadMoreListener = l; return this; }
    public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; update(); return this; }
    public RefreshLayout setNoMoreData(boolean noMore) { noMoreData = noMore; update(); return this; }
    public boolean isRefreshing() { return refreshing; }
    public boolean isLoading() { return loading; }

    /** Starts a refresh as a pull would: shows the header and calls the refresh listener. */
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        update();
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more as a pull-up at the end would, unless load-more is off or there is no more data. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) return false;
        loading = true;
        update();
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    public RefreshLayout finishRefresh() { return finishRefresh(0); }
    public RefreshLayout finishRefresh(int delayed) { return later(delayed, () -> refreshing = false); }
    public RefreshLayout finishRefreshWithNoMoreData() { finishRefresh(); return setNoMoreData(true); }
    public RefreshLayout finishLoadMore() { return finishLoadMore(0); }
    public RefreshLayout finishLoadMore(int delayed) { return later(delayed, () -> loading = false); }
    public RefreshLayout finishLoadMoreWithNoMoreData() { finishLoadMore(); return setNoMoreData(true); }

    private RefreshLayout later(int delayed, Runnable r) {
        Runnable end = () -> { r.run(); update(); };
        if (delayed > 0) postDelayed(end, delayed); else end.run();
        return this;
    }
}
