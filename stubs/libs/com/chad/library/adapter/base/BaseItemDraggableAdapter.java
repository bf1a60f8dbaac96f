// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): long-press drag reorders the data,
// swipe removes the row from the data; both report to their listeners with data positions.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.view.ViewGroup;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper touchHelper;
    private boolean draggable, swipeable;
    private OnItemDragListener dragListener;
    private OnItemSwipeListener swipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) { super(layoutResId, data); }

    public void enableDragItem(ItemTouchHelper helper) { touchHelper = helper; draggable = true; }
    public void enableSwipeItem() { swipeable = true; }
    public boolean isItemDraggable() { return draggable; }
    public boolean isItemSwipeEnable() { return swipeable; }
    public void setOnItemDragListener(OnItemDragListener l) { dragListener = l; }
    public void setOnItemSwipeListener(OnItemSwipeListener l) { swipeListener = l; }
    public OnItemSwipeListener getOnItemSwipeListener() { return swipeListener; }

    @Override public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K h = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) h.itemView.setOnLongClickListener(v -> {
            if (!draggable || touchHelper == null) return false;
            touchHelper.startDrag(h);
            return true;
        });
        return h;
    }

    private int pos(RecyclerView.ViewHolder h) { return h.getAdapterPosition() - getHeaderLayoutCount(); }

    /**
     * This stub calls the drag and swipe listeners whenever one is set. The library calls them
     * only while dragging or swiping is enabled.
     */
    public void onItemDragStart(RecyclerView.ViewHolder h) { if (dragListener != null) dragListener.onItemDragStart(h, pos(h)); }
    public void onItemDragEnd(RecyclerView.ViewHolder h) { if (dragListener != null) dragListener.onItemDragEnd(h, pos(h)); }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = pos(source), to = pos(target);
        List<T> data = getData();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) return;
        for (int i = from; i != to; i += from < to ? 1 : -1) Collections.swap(data, i, from < to ? i + 1 : i - 1);
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (dragListener != null) dragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder h) { if (swipeListener != null) swipeListener.onItemSwipeStart(h, pos(h)); }
    public void onItemSwipeClear(RecyclerView.ViewHolder h) { if (swipeListener != null) swipeListener.clearView(h, pos(h)); }

    public void onItemSwiped(RecyclerView.ViewHolder h) {
        int p = pos(h), adapterPos = h.getAdapterPosition();
        if (p >= 0 && p < getData().size()) {
            getData().remove(p);
            notifyItemRemoved(adapterPos);
        }
        if (swipeListener != null) swipeListener.onItemSwiped(h, p);
    }

    public void onItemSwiping(Canvas c, RecyclerView.ViewHolder h, float dX, float dY, boolean active) {
        if (swipeListener != null) swipeListener.onItemSwipeMoving(c, h, dX, dY, active);
    }
}
