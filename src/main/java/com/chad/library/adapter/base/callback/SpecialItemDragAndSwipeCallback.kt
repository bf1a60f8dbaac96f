/*
 * Hands a draggable adapter straight to ItemDragAndSwipeCallback and adds nothing further.
 */
package com.chad.library.adapter.base.callback

import com.chad.library.adapter.base.BaseItemDraggableAdapter

class SpecialItemDragAndSwipeCallback(private val mAdapter: BaseItemDraggableAdapter<*, *>) : ItemDragAndSwipeCallback(mAdapter)
