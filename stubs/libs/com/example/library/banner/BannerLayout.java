/*
 * Stand-in for the RecyclerView banner library (BannerLayout), which no registry here serves.
 * Only what the app calls: a horizontal, page-snapping list of the adapter's rows with an optional
 * "current / total" indicator; autoplay steps to the next page at the move speed's pace.
 */
package com.example.library.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final TextView indicator;
    private final LinearLayoutManager layoutManager;
    private boolean autoPlaying = true;
    private float moveSpeed = 1f;
    private int current;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (autoPlaying && adapter != null && adapter.getItemCount() > 1) {
                recyclerView.smoothScrollToPosition((current + 1) % adapter.getItemCount());
                postDelayed(this, (long) (4000 / Math.max(moveSpeed, 0.1f)));
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                    current = layoutManager.findFirstCompletelyVisibleItemPosition();
                    showIndicator();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        current = 0;
        recyclerView.setAdapter(adapter);
        showIndicator();
        setAutoPlaying(autoPlaying);
    }

    public void setShowIndicator(boolean show) {
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMoveSpeed(float speed) {
        moveSpeed = speed;
    }

    public void setAutoPlaying(boolean playing) {
        autoPlaying = playing;
        removeCallbacks(step);
        if (playing) {
            postDelayed(step, (long) (4000 / Math.max(moveSpeed, 0.1f)));
        }
    }

    private void showIndicator() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int total = adapter == null ? 0 : adapter.getItemCount();
        indicator.setText(total == 0 ? "" : (current + 1) + " / " + total);
    }
}
