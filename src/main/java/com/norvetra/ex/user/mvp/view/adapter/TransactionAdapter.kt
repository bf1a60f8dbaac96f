/*
 * Binds account transactions to rows that show the name, the number, a signed amount in the saved
 * currency and a formatted creation time. Each view is looked up with a safe call, so a layout
 * without one of these views leaves that part unset.
 */
package com.norvetra.ex.user.mvp.view.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.rider.sdk.utils.RxTimeTool
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import java.text.SimpleDateFormat
import kotlin.math.abs

class TransactionAdapter(data: List<AccountTransactionsDto>)
    : BaseItemDraggableAdapter<AccountTransactionsDto, BaseViewHolder>(R.layout.adapter_transation_item,data){

    /**
     * Read from global preferences once, when the adapter is built. It is a var, so a caller can
     * replace it before the next bind.
     */
    var currency : String? = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_TRANSACIONS_CURRENCY,"")

    override fun convert(helper: BaseViewHolder, item: AccountTransactionsDto) {
        val name = helper.getView<AppCompatTextView>(R.id.transactionsName)
        val no = helper.getView<AppCompatTextView>(R.id.transactionsNo)
        val amount = helper.getView<AppCompatTextView>(R.id.transactionsAmount)
        val time = helper.getView<AppCompatTextView>(R.id.transactionsTime)
        name?.text = item.transName
        no?.text = item.transNo
        amount?.let {
            // An amount of zero counts as negative. A value of 12.5 shows "+" with the first
            // colour, while 0 or -12.5 shows "-" with the second colour, and abs turns -12.5 into
            // 12.5.
            if (item.amount > 0){
                amount.text  = "+$currency " + RxTool.parseMoney(item.amount)
                amount.setTextColor(mContext.resources.getColor(R.color.color_00ba41))
            }else{
                amount.text = "-$currency " + RxTool.parseMoney(abs(item.amount))
                amount.setTextColor(mContext.resources.getColor(R.color.color_df43))
            }
        }
        time?.let {
            try {
                // createTime must match yyyy-MM-dd HH:mm:ss. If parsing or formatting throws, the
                // stack trace is printed and the time text keeps whatever the row showed last.
                val date = RxTimeTool.string2Date(item.createTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                time.text = RxTimeTool.formatTimeForTransacions(date.time)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
