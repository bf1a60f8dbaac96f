// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): ItemTouchHelper callback that
// hands drags and swipes of data rows to a BaseItemDraggableAdapter.
package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;
import android.view.View;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter dragAdapter;
    /**
     * Drags move only up and down here, and no setter changes that. The library's callback
     * defaults drags to all four directions and offers setDragMoveFlags. Swipes default to END in
     * both.
     */
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags = ItemTouchHelper.END;
    private RecyclerView.ViewHolder dragging, swiping;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) { dragAdapter = adapter; }

    public void setSwipeMoveFlags(int flags) { swipeFlags = flags; }

    @Override public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder h) {
        return dragAdapter.isDataRow(h) ? makeMovementFlags(dragFlags, swipeFlags) : 0;
    }

    @Override public boolean isLongPressDragEnabled() { return false; }
    @Override public boolean isItemViewSwipeEnabled() { return dragAdapter.isItemSwipeEnable(); }

    @Override public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (!dragAdapter.isDataRow(target)) return false;
        dragAdapter.onItemDragMoving(source, target);
        return true;
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder h, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) { dragging = h; dragAdapter.onItemDragStart(h); }
        else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) { swiping = h; dragAdapter.onItemSwipeStart(h); }
        super.onSelectedChanged(h, actionState);
    }

    @Override public void onSwiped(RecyclerView.ViewHolder h, int direction) { dragAdapter.onItemSwiped(h); }

    @Override public void clearView(RecyclerView rv, RecyclerView.ViewHolder h) {
        super.clearView(rv, h);
        if (h == dragging) { dragging = null; dragAdapter.onItemDragEnd(h); }
        else if (h == swiping) { swiping = null; dragAdapter.onItemSwipeClear(h); }
    }

    @Override public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder h, float dX, float dY, int actionState, boolean active) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View v = h.itemView;
            c.save();
            c.clipRect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            c.translate(v.getLeft(), v.getTop());
            dragAdapter.onItemSwiping(c, h, dX, dY, active);
            c.restore();
        }
        super.onChildDraw(c, rv, h, dX, dY, actionState, active);
    }
}
