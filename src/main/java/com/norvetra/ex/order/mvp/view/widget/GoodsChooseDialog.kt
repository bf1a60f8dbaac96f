/*
 * A bottom dialog lets the user pick a goods type and a weight from two wheels, and shows the
 * extra fee for that weight. initView builds the views and fills the weight wheel from the chosen
 * goods type's weightFeeDtos bands and the goods wheel from the type names. It attaches change
 * listeners so that turning either wheel rebuilds the weight rows and recomputes the price. Row 0
 * of the weight wheel is the starting weight, and every later row maps to saveWeightList one index
 * lower. Confirm hands the chosen dto and weight to the Listener; cancel and a tap on the outer
 * layout call onCancel; all three dismiss.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.ArrayWheelAdapter
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter
import com.norvetra.rider.ui.dialog.BaseBottomDialog

/**
 * The constructor list is stored in dao by the init block, and goods, weight rows and fees are all
 * read from it by the index of the goods wheel.
 */
class GoodsChooseDialog(context: Context, dao: MutableList<WeightStrategyNewDto>) : BaseBottomDialog(context) {



    var dao: MutableList<WeightStrategyNewDto> = mutableListOf()

    private var goods: Array<String>? = null    // 货物

    private var weights: Array<String>? = null    // 重量

    private var goodWheelView: WheelView? = null
    private var weightWhee: WheelView? = null
    private var priceTv: AppCompatTextView? = null

    private var cancelTv: TextView? = null      // 取消按钮
    private var oKtv: TextView? = null         // 确定按钮
    private var titleTv: TextView? = null       // 标题


    /**
     * Rebuilt by every updateWeight call, which initView runs before any click or wheel listener
     * can read it; index i holds the weight shown on wheel row i + 1.
     */
    private lateinit var saveWeightList: ArrayList<Int> //挂存储所有的重量的数据集合
    /**
     * Set to the begin of the first band of the chosen goods type, and returned for row 0.
     */
    private var starWeight = 0          //默认起步重量,小于或等于该重量走起步价

    private var SHADOW: IntArray? = null


    private var listener: Listener? = null
    private lateinit var currency : String


    interface Listener {

        fun onOk(dao : WeightStrategyNewDto,weight: Int)

        fun onCancel()
    }

    init {

        this.dao = dao
    }

    override fun initView() {

        // The cast expects the stored preference value to be a String; "HKD" is used when nothing
        // is stored.
        currency = (GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY,"HKD") as String)

        setContentView(R.layout.dialog_goods_view)
        cancelTv = findViewById<TextView>(R.id.cancel_tv)
        oKtv = findViewById<TextView>(R.id.confirm_tv)
        titleTv = findViewById<TextView>(R.id.title_tv)
        findViewById<RelativeLayout>(R.id.goodsLayout).setOnClickListener {

            if (listener != null) listener!!.onCancel()
            dismiss()

        }

        goodWheelView = findViewById(R.id.left_view)
        weightWhee = findViewById(R.id.middle_view)
        priceTv = findViewById(R.id.right_view)

        priceTv!!.text = "+$currency 0"
        titleTv!!.text = context.getString(R.string.goods_weight)
        goodWheelView!!.visibility = View.VISIBLE
        weightWhee!!.visibility = View.VISIBLE
        goodWheelView!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        weightWhee!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        goodWheelView!!.setWheelForeground(R.drawable.fg_wheel)
        weightWhee!!.setWheelForeground(R.drawable.fg_wheel)
        goodWheelView!!.setVisibleItems(4)
        weightWhee!!.setVisibleItems(4)
        SHADOW = intArrayOf(-0x1f000001, -0x53000001, -0x7b000001)
        goodWheelView!!.setShadowColor(
                SHADOW!![0],
                SHADOW!![1],
                SHADOW!![2]
        )
        weightWhee!!.setShadowColor(
                SHADOW!![0],
                SHADOW!![1],
                SHADOW!![2]
        )

        oKtv!!.setOnClickListener {

            if (listener != null) {
                // Row 0 yields starWeight, and row n yields saveWeightList[n - 1]; an empty list
                // falls back to starWeight.
                var weight = if ((weightWhee!!.currentItem == 0)) {    // 起步重量
                    starWeight
                } else {
                    if (saveWeightList.size > 0) {
                        saveWeightList[weightWhee!!.currentItem - 1]
                    } else {
                        starWeight
                    }
                }

                // onOk fires only when the goods row is inside dao, but the dialog is dismissed
                // either way.
                if (dao.size>goodWheelView!!.currentItem){
                    listener!!.onOk(dao[goodWheelView!!.currentItem],weight)
                }

            }
            dismiss()
        }

        cancelTv!!.setOnClickListener {

            if (listener != null) listener!!.onCancel()
            dismiss()
        }

        val oWeightChangedListener = object: OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {

                updateWeight()
                updatePrice()
            }
        }

        // updateWeight runs before updateGoods so the weight rows and the clamped weight row match
        // the new goods type before the price is read.
        val oChangeGoodsListener = object: OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {

                updateWeight()
                updateGoods()
                updatePrice()
            }
        }
        // Weight rows are built first so saveWeightList exists before any listener is attached.
        updateWeight()
        weightWhee!!.setCurrentItem(0)
        weightWhee!!.addChangingListener(oWeightChangedListener)

        updateGoods()
        goodWheelView!!.setCurrentItem(0)
        goodWheelView!!.addChangingListener(oChangeGoodsListener)

    }

    /**
     * Sums a fee over every band of the chosen goods type for the weight on the selected row and
     * writes it to priceTv.
     */
    private fun updatePrice() {


        var totalAmount =0.0        //总金额

            // Row 0 (the starting weight) or a row beyond the stored weights always shows a zero
            // fee.
            if ((weightWhee!!.currentItem != 0) &&(saveWeightList.size > weightWhee!!.currentItem - 1)) {


                var weight = saveWeightList[weightWhee!!.currentItem - 1]
                var dataAmountList = dao[goodWheelView!!.currentItem].weightFeeDtos
                for (data in dataAmountList!!){

                    // Inside a capped band the fee is whole steps above begin times amount / 100,
                    // using integer division, e.g. begin 5, step 1, end 10, amount 200, weight 8
                    // gives 3 * 2.0 = 6.0; a weight above end, say 12, is charged the full band, 5
                    // * 2.0 = 10.0. A weight below begin + step adds nothing for that band.
                    if (weight >= (data.begin + data.step) && weight <= data.end) {
                        totalAmount += ((((weight - data.begin) / data.step).toDouble()) * (data.amount / 100.0))

                    } else if (weight > (data.end) && (data.end != -1)) {

                        totalAmount += (((((data.end) - data.begin) / data.step).toDouble()) * (data.amount / 100.0))

                    }


                    //不封顶的价格
                    if ((data.end==-1) && weight >= (data.begin + data.step)){
                        // Bands with end -1 have no cap, so any weight from begin + step up is
                        // charged from begin.
                        totalAmount += ((((weight - data.begin) / data.step).toDouble()) * (data.amount / 100.0))
                    }

                }



                // A zero or negative sum shows the same zero text as the other branch.
                if (totalAmount<= 0){
                    priceTv!!.text = "+${currency} 0 "
                    return
                }

                // The Double is appended right after the currency, so 6.0 in HKD shows as
                // "+HKD6.0".
                priceTv!!.text = "+$currency$totalAmount"

            }else {

                priceTv!!.text = "+${currency} 0 "
            }



    }

    private fun updateGoods() {

        // Names are taken from dao only on the first call; later calls reuse them but still build
        // a new adapter, so the checked icon is redrawn on the newly selected row.
        if (goods == null) {

            var tempGoods : MutableList<String>  = mutableListOf()

            dao.forEach {
                tempGoods.add(it.goodsTypeDto.name)
            }

            goods = tempGoods.toTypedArray()

        }
        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setItems(goods!!)
        adapter.setCurrentValue(goodWheelView!!.currentItem)
        goodWheelView!!.viewAdapter = adapter


        adapter.setTextConfigListener(object : ArrayWheelAdapter.TextViewConfig {
            override fun setTextViewDrawable(tv: TextView?, itemIndex: Int) {

                // An index of -1 has no dao entry, so no icon is set.
                if (tv == null || itemIndex == -1) return

                tv.gravity = Gravity.CENTER_VERTICAL

                // The selected row gets checkedImage and the others get uncheckedImage; both are
                // loaded asynchronously by seTextViewDrawable.
                if (goodWheelView!!.currentItem == itemIndex) {

                    seTextViewDrawable(context, dao[itemIndex].goodsTypeDto.checkedImage, tv)
                } else {

                    seTextViewDrawable(context, dao[itemIndex].goodsTypeDto.uncheckedImage, tv)
                }
            }
        } )
    }

    /**
     * Returns the dialog so setting the listener can be chained.
     */
    fun setListener(listener: Listener): GoodsChooseDialog {

        this.listener = listener
        return this
    }


    /**
     * Builds weight rows for the chosen goods type: a "≤ start" row, then for each capped band
     * weights from begin + step to end in steps of step, e.g. begin 3, step 2, end 7 gives rows 5
     * and 7. Uncapped bands run only up to 99.
     */
    private fun updateWeight() {


        val weightLabels  = mutableListOf<String>()

        // Cleared before the early returns, so a goods type without bands leaves no weights from
        // the previous type; the wheel adapter is then left as it was.
        saveWeightList = ArrayList<Int>()
        if (dao.size <= goodWheelView!!.currentItem) return
        val data = dao[goodWheelView!!.currentItem].weightFeeDtos

        if (data == null) return


        starWeight = data[0].begin
        weightLabels.add("≤ $starWeight${context.getString(R.string.kg_cn)}")


        for ( item in data){

            //有封顶重量的区间
            if (item.end != -1){

                // Kotlin's step rejects zero or negative values, so every band needs a positive
                // step.
                for (i in (item.begin+item.step)..(item.end) step  (item.step)){

                    saveWeightList.add(i)
                    weightLabels.add("$i ${context.getString(R.string.kg_cn)}")

                }

                continue

            }

                for (i in (item.begin+item.step)..(99) step  (item.step)){

                    saveWeightList.add(i)
                    weightLabels.add("$i ${context.getString(R.string.kg_cn)}")

                }



        }
        weights = weightLabels.toTypedArray()

        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setItems(weights!!)
        adapter.setCurrentValue(weightWhee!!.currentItem)
        weightWhee!!.viewAdapter = adapter
        // Another goods type can have fewer bands than the row selected, so the row is clamped to
        // the last one.
        if (weightWhee!!.currentItem > weights!!.size - 1) {
            adapter.setCurrentValue(weights!!.size - 1)
            weightWhee!!.currentItem = weights!!.size - 1
        }

    }




     /**
      * Loads the image at url with Glide and shows it as the left compound drawable of textView.
      * Bounds of 18dp square must be set first, because setCompoundDrawables draws with the
      * drawable's own bounds.
      */
     fun seTextViewDrawable(context: Context, url: String, textView: TextView) {
        Glide.with(context).load(url).into(object : SimpleTarget<Drawable>() {

            @SuppressLint("NewApi")
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                resource.setBounds(0, 0, RxImageTool.dip2px(18), RxImageTool.dip2px(18))

                textView.compoundDrawablePadding = 5
                textView.setCompoundDrawables(resource, null, null, null)
            }

        })
    }

}
