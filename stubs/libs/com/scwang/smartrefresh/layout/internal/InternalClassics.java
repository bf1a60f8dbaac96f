// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it): a spinner and a line of text telling the state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * Unlike the library's classic header and footer, there is no arrow image, only a spinner that
 * shows just in the active state.
 */
public abstract class InternalClassics extends LinearLayout implements RefreshInternal {
    protected final ProgressBar progress;
    protected final TextView title;
    private final String[] texts;

    protected InternalClassics(Context context, String... texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        int p = dp(12);
        setPadding(p, p, p, p);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        title = new TextView(context);
        title.setPadding(p, 0, 0, 0);
        addView(title);
        onStateChanged(STATE_NONE);
    }

    protected int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density); }

    protected void setProgressSize(int dp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(dp);
        progress.setLayoutParams(lp);
    }

    @Override public View getView() { return this; }

    @Override public void onStateChanged(int state) {
        progress.setVisibility(state == STATE_ACTIVE ? VISIBLE : GONE);
        title.setText(texts[Math.min(state, texts.length - 1)]);
    }

    @Override public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }
}
