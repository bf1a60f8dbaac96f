/*
 * Bottom dialog listing string options plus a separate cancel control. initView builds the list
 * with dividers and routes row taps to the listener given through setOnCommandItemClick. The
 * listener is read at tap time, so it may be set before or after showing. A row tap does not close
 * the dialog by itself.
 */
package com.norvetra.rider.ui.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.ui.adapter.CommandCancelAdapter

class CommandCancelDialog(context: Context,var list: MutableList<String>) : BaseBottomDialog(context) {
    /**
     * Null until set; taps made while it is null are ignored.
     */
    private var dialogListener : CommandItemClick ?= null

    interface CommandItemClick {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>,view: View,position:Int)
    }

    override fun initView() {
        setContentView(R.layout.dialog_cancel_layout)

        val dialogCancelButton = findViewById<AppCompatTextView>(R.id.dialogCancel)
        val dialogRecycle = findViewById<RecyclerView>(R.id.dialogRecycleView)
        // cancel() fires any cancel listener and then dismisses the dialog.
        dialogCancelButton.setOnClickListener {
            cancel()
        }

        dialogRecycle.layoutManager = LinearLayoutManager(context)

        // Decorates rows with a divider 1 dp thick, converted to pixels, in color_f1.
        dialogRecycle.addItemDecoration(
            RecycleViewDivider(
                context,
                LinearLayoutManager.HORIZONTAL,
                RxImageTool.dip2px(1),
                context.resources.getColor(R.color.color_f1)
            )
        )

        val adapter = CommandCancelAdapter(list)
        dialogRecycle.adapter = adapter
        // Passes the adapter, the tapped view and the row position on unchanged.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (dialogListener != null) {
                dialogListener!!.onItemClick(adapter, view, position)
            }
        }
    }

    fun setOnCommandItemClick(listener: CommandItemClick) {
        this.dialogListener = listener
    }
}
