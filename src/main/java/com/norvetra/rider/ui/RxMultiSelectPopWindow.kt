/*
 * Shows a bottom-anchored popup for picking entries from a list of names, configured through the
 * nested Builder and created by build(). The constructor inflates the layout, sets up the
 * PopupWindow, binds the title and button views and wires the click listeners. Texts and colors
 * are applied once at that point, while the name list and listeners are read from the Builder when
 * a button is clicked. show() dims the host Activity window to 0.8 alpha, and the dismiss listener
 * puts it back to 1. Confirm maps the held indices to names and hands both to the confirm
 * listener, cancel calls the cancel listener, and both then close the popup.
 */
package com.norvetra.rider.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvetra.rider.sdk.ui.R

class RxMultiSelectPopWindow private constructor(private val mBuilder: Builder) {
    private var titleTV: TextView? = null
    private var cancelBtn: TextView? = null
    private var confirmBtn: TextView? = null
    private var selectAllBtn: CheckBox? = null
    private var mOnConfirmListener: OnConfirmClickListener?=null
    /**
     * Positions in the Builder's choiceNameList reported on confirm; if it were null the confirm
     * callback would be skipped but the popup would still close.
     */
    private var mIndexList: ArrayList<Int>?=ArrayList()
    private var selectedNumberTV: TextView? = null
    private val mPopupWindow: PopupWindow

    init {
        val view: View =
            View.inflate(mBuilder.mContext, R.layout.multi_select_list_popwindow, null)
        // Spans the full width, with height sized to the inflated content.
        mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow.animationStyle = R.style.popwindow_anim_style
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Lets a soft keyboard open for the popup, with the window resized rather than covered.
        mPopupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        mPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
        // False unless setOutsideTouchable(true) was called on the Builder.
        mPopupWindow.isOutsideTouchable = mBuilder.isOutsideTouchable
        val contentView = mPopupWindow.contentView
        initViews(contentView)
        initListener()
    }

    private fun initListener() {
        mOnConfirmListener = mBuilder.mOnConfirmListener
        // Runs however the popup closes, undoing the dim applied in show().
        mPopupWindow.setOnDismissListener { backgroundAlpha(1f) }
        confirmBtn!!.setOnClickListener {
            if (mBuilder.mOnConfirmListener != null) {
                // The selection starts empty. Each index must be a valid position in
                // choiceNameList; names come out in index order, e.g. indices [2, 0] over
                // ["a", "b", "c"] give ["c", "a"].
                mIndexList?.let {
                    val choiceList = ArrayList<String>()
                    val size = it.size
                    for (i in 0 until size) {
                        val index = it[i]
                        choiceList.add(mBuilder.choiceNameList[index])
                    }
                    // Hands over the popup's own index list, not a copy, together with the names
                    // in matching order.
                    mOnConfirmListener!!.onClick(mIndexList, choiceList)
                }
            }
            // Reached whether or not a confirm listener was set.
            dismiss()
        }

        //全选按钮点击
        selectAllBtn!!.setOnClickListener {
        }

        // 取消按钮,点击之后，执行了onclick和dismiss
        cancelBtn!!.setOnClickListener { v ->
            mBuilder.mOnCancelListener?.onClick(v)
            // The cancel listener runs before dismissal and receives the clicked cancel view.
            dismiss()
        }
    }

    /**
     * The button lookups must succeed because initListener dereferences them with !!.
     */
    private fun initViews(viewv:View) {
        titleTV = viewv.findViewById(R.id.title)
        cancelBtn = viewv.findViewById(R.id.cancelBtn)
        confirmBtn = viewv.findViewById(R.id.confirmBtn)
        selectedNumberTV = viewv.findViewById(R.id.selectedNumber)
        selectAllBtn = viewv.findViewById(R.id.selectAllBtn)
        //初始化标题，取消，确定
        setText(titleTV, mBuilder.title)
        setText(cancelBtn, mBuilder.cancelText)
        setText(confirmBtn, mBuilder.confirmText)
        setTextColor(titleTV, mBuilder.mTitleTextColor)
        setTextColor(cancelBtn, mBuilder.mCancelTextColor)
        setTextColor(confirmBtn, mBuilder.mConfirmTextColor)

        //初始化recycleview
        val rcView = mPopupWindow.contentView.findViewById<RecyclerView>(R.id.mRecycleView)
        // Rows are stacked in a vertical list.
        rcView.setLayoutManager(LinearLayoutManager(mBuilder.mContext))
    }

    private fun setText(tv: TextView?, str: String?) {
        if (tv != null && str != null) {
            tv.text = str
        }
    }

    /**
     * A color of 0 counts as unset, so Color.TRANSPARENT cannot be applied through the Builder.
     */
    private fun setTextColor(tv: TextView?, color: Int) {
        if (tv != null && color != 0) {
            tv.setTextColor(color)
        }
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }

    /**
     * parent only supplies the window to attach to; the popup sits at that window's bottom with no
     * offset, after the dim is applied.
     */
    fun show(parent: View) {
        backgroundAlpha(0.8f)
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    //activity变暗/或者白变黑
    fun backgroundAlpha(bgAlpha: Float) {
        try {
            if (mBuilder.mContext is Activity) {
                val lp = mBuilder.mContext.window.attributes
                lp.alpha = bgAlpha
                mBuilder.mContext.window.attributes = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Its values stay readable by the popup, which keeps a reference to the Builder for its whole
     * life.
     */
    class Builder(val mContext: Context) {
        var title: String? = null
            private set
        var confirmText: String? = null
        var cancelText: String? = null
        var choiceNameList: ArrayList<String> = arrayListOf<String>()
        var mOnConfirmListener: OnConfirmClickListener? = null
        var mOnConfirmSingleClickListener: OnConfirmSingleClickListener? = null
        var mOnCancelListener: View.OnClickListener? = null

        /**
         * 0 in any of these three means keep the layout color.
         */
        var mTitleTextColor = 0
         var mConfirmTextColor = 0
         var mCancelTextColor = 0
        var isSigleChose = false
        val isSigleChosetitle: String? = null
		var isOutsideTouchable = false
			private set
		
        /**
         * Stores the caller's list itself, so changes made to it later are seen when confirm maps
         * indices to names.
         */
        fun setNameArray(nameList: ArrayList<String>): Builder {
            if (nameList != null) {
                choiceNameList = nameList
            }
            return this
        }

        fun setSingleChose(isSigleChose: Boolean): Builder {
            this.isSigleChose = isSigleChose
            return this
        }


        fun setTitle(title: String): Builder {
            this.title = title;
            return this
        }


        fun setConfirm(confirm: String): Builder {
            confirmText = confirm
            return this
        }

        fun setCancel(cancel: String): Builder {
            cancelText = cancel
            return this
        }

        fun setTitleTextColor(titleColor: Int): Builder {
            mTitleTextColor = titleColor
            return this
        }

        fun setConfirmTextColor(confirmToColor: Int): Builder {
            mConfirmTextColor = confirmToColor
            return this
        }

        fun setCancelTextColor(cancelTextColor: Int): Builder {
            mCancelTextColor = cancelTextColor
            return this
        }
		
		fun setOutsideTouchable(isOutsideTouchable: Boolean): Builder {
			this.isOutsideTouchable = isOutsideTouchable
			return this
		}

        //创建 RxMultiSelectPopWindow
        fun build(): RxMultiSelectPopWindow {
            return RxMultiSelectPopWindow(this)
        }

        fun setConfirmListener(listener: OnConfirmClickListener):Builder {
            mOnConfirmListener = listener
            return this
        }

        /**
         * Picked over the other overload by the listener's type and stored in its own field.
         */
        fun setConfirmListener(listener: OnConfirmSingleClickListener):Builder {
            mOnConfirmSingleClickListener = listener
            return this
        }

        fun setCancelListener(listener: View.OnClickListener):Builder {
            mOnCancelListener = listener
            return this
        }
    }

    //确认接口
    interface OnConfirmClickListener {
        /**
         * selectedList holds one name per entry of indexList, in the same order.
         */
        fun onClick(indexList: ArrayList<Int>?, selectedList: ArrayList<String>)
    }

    //单选模式
    interface OnConfirmSingleClickListener {
        /**
         * Receives one position and the name at that position.
         */
        fun onClick(index: Int, selectName: String)
    }

}
