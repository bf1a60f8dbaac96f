/*
 * Shows a dialog that holds a list with a three-part title bar, inflated from pop_comm_view. Each
 * constructor runs initView, which inflates the layout once, keeps the list and the three title
 * views, and sets the view as the dialog content. That is why the setters can use the views with
 * !!. After construction, callers fill the list with either a LanguageAdapter over strings or any
 * RecyclerView adapter. They can also set the title texts, choose whether the side titles show,
 * and add a divider.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.user.mvp.view.adapter.LanguageAdapter
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.ui.dialog.RxDialog

/**
 * 对话框
 */
class RxPopWindowWidget : RxDialog {


    /**
     * Holds the adapter last passed to setAdapter; setLanguageAdapter does not update it.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    private var recyclerView: RecyclerView? = null

    private var popTitleLeft: AppCompatTextView? = null

    /**
     * 标题文字
     */
    private var popTitleTv: AppCompatTextView? = null

    /**
     * 右边文字
     */
    private var popTitleRight: AppCompatTextView? = null

    constructor(context: Context,cancelable: Boolean,cancelListener: DialogInterface.OnCancelListener):super(context, cancelable,cancelListener){
        initView(context)
    }
    constructor(context: Context,themeResId:Int):super(context, themeResId){
        initView(context)
    }
    constructor(context: Context):super(context){
        initView(context)
    }

    /**
     * The parent setup runs first, then the inflated view replaces the dialog content, and a tap
     * outside the dialog cancels it.
     */
    override fun initView(context: Context) {
        super.initView(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.pop_comm_view, null)
        recyclerView = dialogView!!.findViewById(R.id.choose_list)
        popTitleLeft = dialogView.findViewById(R.id.popTitleLeft)
        popTitleTv = dialogView.findViewById(R.id.popTitleTv)
        popTitleRight = dialogView.findViewById(R.id.popTitleRight)
        val layoutManager = LinearLayoutManager(context)
        // LinearLayoutManager(context) defaults to a vertical list.
        recyclerView!!.layoutManager = layoutManager
        setContentView(dialogView)
        setCanceledOnTouchOutside(true)
        // The left title works as a close button.
        popTitleLeft!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置左右可见
     */

    fun setLeftAndRightTitleVisibal(isLeft: Int, isRight: Int) {
        // Both arguments are View visibility constants such as View.VISIBLE or View.GONE, passed
        // through unchanged.
        popTitleLeft!!.visibility = isLeft
        popTitleRight!!.visibility = isRight
    }

    /**
     * 设置间隔
     */
    fun addItemDecoration() {
        recyclerView!!.apply {
            // Each call adds another decoration, so calling this twice draws every divider twice;
            // it passes 1 and the fragment_bg colour to RecycleViewDivider.
            addItemDecoration(
                RecycleViewDivider(
                    this@RxPopWindowWidget.context!!,
                    LinearLayoutManager.HORIZONTAL, 1, this@RxPopWindowWidget.context!!.resources.getColor(R.color.fragment_bg)
                )
            )
        }
    }


    /**
     * 设置左边的文字
     */

    fun setLeftText(title: String) {
        popTitleLeft!!.text = title
    }


    fun setTitle(title: String) {
        popTitleTv!!.text = title
    }


    /**
     * 语言适配器
     */
    fun setLanguageAdapter(list: List<String>, listener: BaseQuickAdapter.OnItemClickListener) {
        setCanceledOnTouchOutside(true)
        // Each call builds a new LanguageAdapter that replaces whatever adapter the list had.
        val adapter = LanguageAdapter(list)
        recyclerView!!.adapter = adapter
        adapter.setOnItemClickListener(listener)
    }


    /**
     * 自定义适配器
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
            this.adapter = adapter
            // A null adapter clears the field but leaves the list's current adapter in place.
            this.adapter?.let {
                recyclerView!!.adapter = adapter
            }
        }


}
