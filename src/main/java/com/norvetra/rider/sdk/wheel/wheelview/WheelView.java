/*
 * Draws the adapter's item views from an off-screen vertical LinearLayout, rebuilt around the
 * current item. The layout is translated so the current item sits in a one-item band, shifted by
 * scrollingOffset while moving. Touches go through a GestureDetector: drags call doScroll
 * directly, and flings drive a Scroller that scrollRunnable polls each animation frame. When
 * motion stops, justify animates the offset left over back to zero. doScroll moves currentItem
 * whenever the offset passes half an item and reports the change. A DataSetObserver on the adapter
 * triggers a new layout when its data changes.
 */
package com.norvetra.rider.sdk.wheel.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.norvetra.rider.sdk.wheel.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the adapter's item views are stacked, the current item sits in the middle
 * band, and dragging or flinging scrolls through the items and snaps to the nearest one. Every
 * change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Duration in milliseconds of the snap animation that justify starts.
     */
    private static final int SNAP_MS = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Height in pixels of the tallest measured item. onMeasure resets it to 0 and only buildItems
     * raises it; 0 means nothing has been measured yet.
     */
    private int itemHeight = 0;
    /**
     * Pixel shift of the items from their resting place. A positive value moves them down, towards
     * lower indexes. doScroll keeps it within about half an item, and within a third of an item
     * past the first or last item.
     */
    private float scrollingOffset = 0;
    private boolean drawShadows = true;
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private Drawable centerDrawable;

    /**
     * Never attached to a window; onDraw lays it out and draws it onto the canvas by hand.
     */
    private final LinearLayout itemsLayout;
    /**
     * Item views taken out of itemsLayout and handed back to the adapter as convertView. It is
     * cleared when the adapter or its data changes, so those views are not reused.
     */
    private final List<View> recycled = new ArrayList<>();
    /**
     * Index of the item in itemsLayout's first child; onDraw uses currentItem - firstItem to find
     * the current item's row.
     */
    private int firstItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The Scroller reports positions counted from where it started, so each frame's movement is
     * the difference from this value.
     */
    private int lastScrollY;
    /**
     * True while the Scroller runs a snap from justify rather than a fling. A snap is not cut off
     * at the edges and does not start another snap.
     */
    private boolean justifying;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Old item views may not fit the changed data, so recycled ones are dropped and the
            // next layout rebuilds every row.
            recycled.clear();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                // doScroll gets only the movement since the previous frame.
                boolean edge = doScroll(y - lastScrollY);
                lastScrollY = y;
                // A fling that runs into the first or last item stops here, while a snap is left
                // to finish.
                if (edge && !justifying) {
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    // Polling continues each animation frame until the scroller ends.
                    postOnAnimation(this);
                    return;
                }
            }
            // After a fling, an offset of a pixel or more is snapped away by justify. After a
            // snap, the remainder left by rounding is set to 0: an offset of 12.4 snaps by 12 and
            // the last 0.4 is dropped.
            if (!justifying && Math.abs(scrollingOffset) >= 1) {
                justify();
            } else {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, so the finger takes over at the current
                // offset.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so its negation is the finger's
                // movement: dragging down 10 px gives doScroll(10).
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with very wide bounds, so doScroll finds the ends, not the
                // scroller.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postOnAnimation(scrollRunnable);
                return true;
            }
        });
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * Colours of the shadows from the outer edge towards the centre band.
     */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // At least one item, so getItemHeight never divides by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * The current item is kept; the new adapter's views replace the old ones.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        recycled.clear();
        itemsLayout.removeAllViews();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamped to the adapter's items; ignored while there are none.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, an index of 15 becomes 9 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // The offset is dropped so the item shows centred at once, without animation.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Loops over a copy, so a listener may add listeners while it is being told.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Puts the views of the items around the current one into itemsLayout and measures them.
     */
    private void buildItems(int widthSpec) {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = itemsCount();
        if (count > 0) {
            // Loads one item beyond half the visible count on each side, so rows that slide in
            // during a scroll already exist. With 5 visible, current item 7 and 20 items, half is
            // 3 and items 4 to 10 are loaded.
            int half = visibleItems / 2 + 1;
            firstItem = Math.max(0, currentItem - half);
            int last = Math.min(count - 1, currentItem + half);
            for (int i = firstItem; i <= last; i++) {
                // The most recently recycled view is offered as convertView.
                View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View view = viewAdapter.getItem(i, convert, itemsLayout);
                if (view == null) {
                    // A blank view keeps the rows lined up with the item indexes.
                    view = new View(getContext());
                }
                // addView throws IllegalStateException for a view that already has a parent.
                if (view.getParent() == null) {
                    itemsLayout.addView(view);
                }
            }
        }
        // An unspecified height lets each item take its natural height.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // Every row is drawn as if it were this tallest height.
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
    }

    private int getItemHeight() {
        // Before any item is measured, the inner height is split evenly: 300 px tall, no padding
        // and 5 visible give 60.
        if (itemHeight == 0 && getHeight() > 0) {
            return (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padX = getPaddingLeft() + getPaddingRight();
        // Reset so the height follows the current items rather than earlier ones.
        itemHeight = 0;
        // With an exact width, the items fit inside the padding. Otherwise they are measured
        // without a limit to find their natural width.
        buildItems(widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - padX), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth() + padX;
        // Items 48 px tall with 5 visible give 240 plus padding.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Rebuilt on every draw because currentItem changes while scrolling, and the window of
        // loaded rows must follow it.
        buildItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        int h = getItemHeight();
        float center = top + height / 2f;

        canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        // Puts the current item's row in the band. With center 120, h 48, currentItem 7 and
        // firstItem 4, the layout starts at 120 - 24 - 144 = -48, so item 7 spans 96 to 144.
        canvas.translate(left, center - h / 2f - (currentItem - firstItem) * h + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        int bandTop = (int) (center - h / 2f);
        int bandBottom = bandTop + h;
        // Shadows and the foreground are drawn after restore, so they cover the full width and are
        // not clipped to the padding.
        if (drawShadows) {
            GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
            topShadow.setBounds(0, 0, getWidth(), bandTop);
            topShadow.draw(canvas);
            GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            bottomShadow.setBounds(0, bandBottom, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, bandTop, getWidth(), bandBottom);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not taken at all.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        // On down the parent is asked not to intercept, so a scrolling container does not take
        // vertical drags away from the wheel.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // GestureDetector calls onFling while handling the up event, which leaves the scroller
        // running. The snap is done here only when no fling started; otherwise scrollRunnable
        // snaps when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; the current item follows whichever item is nearest the
     * centre. Returns true when the first or last item holds the wheel back.
     */
    private boolean doScroll(float delta) {
        int count = itemsCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            // Having no items or no height yet counts as an edge, so a running fling stops at
            // once.
            return true;
        }
        scrollingOffset += delta;
        // Counts the whole items moved past. With h 48 and current item 5, an offset of 30 gives
        // shift 1 and target 4, and the offset becomes 30 - 48 = -18. The picture stays put while
        // the current item changes.
        int shift = Math.round(scrollingOffset / h);
        int target = Math.max(0, Math.min(currentItem - shift, count - 1));
        if (target != currentItem) {
            scrollingOffset -= (currentItem - target) * h;
            int old = currentItem;
            currentItem = target;
            notifyChanged(old, target);
        }
        float max = h / 3f;
        boolean edge = false;
        // With h 48 the wheel can be pulled at most 16 px past the first or last item.
        if (currentItem == 0 && scrollingOffset > max) {
            scrollingOffset = max;
            edge = true;
        } else if (currentItem >= count - 1 && scrollingOffset < -max) {
            scrollingOffset = -max;
            edge = true;
        }
        invalidate();
        return edge;
    }

    /**
     * Scrolls back so the current item sits exactly in the centre band.
     */
    private void justify() {
        // Removes any pending frame so that two runnables never drive the scroller.
        removeCallbacks(scrollRunnable);
        // Less than a pixel is set to 0 directly, without an animation.
        if (Math.abs(scrollingOffset) < 1) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // The scroller runs from 0 to -scrollingOffset, and scrollRunnable feeds its steps to
        // doScroll, which brings the offset back to about 0.
        scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), SNAP_MS);
        postOnAnimation(scrollRunnable);
    }
}
