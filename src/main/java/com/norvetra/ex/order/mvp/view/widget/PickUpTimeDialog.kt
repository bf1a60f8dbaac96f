/*
 * Shows a bottom dialog of four linked wheels (day, 12-hour clock hour, five-minute slot and
 * morning/afternoon) for choosing an order's pickup time, and reports the choice through Listener.
 * initView wires the wheels and fills them through updateDay, updateHour, updateMinute and
 * update12Hour, then attaches change listeners. A change rebuilds the lists that depend on the
 * changed wheel, so the label arrays days, hours, minutes and hour12Array track what the wheels
 * show. The earliest bookable time today comes from getstartHour and getstartMinute, which push
 * the current time 35 minutes ahead, rounded up to a five-minute step. On OK the selected indices
 * are turned back into a Date by adding offsets to the start of today, with twelve hours added for
 * the afternoon.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.norvetra.ex.order.R
import com.norvetra.ex.order.utils.DateUtils
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.ex.order.utils.SSUtils
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxTimeTool
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter
import com.norvetra.rider.ui.dialog.BaseBottomDialog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @description:取货时间选择
 */
class PickUpTimeDialog  constructor(context: Context,extraPickup: Int) : BaseBottomDialog(context) {
    /**
     * Number of day entries requested. updateDay lists today and tomorrow, plus one dated entry
     * for each value from 2 up to extraPickup minus one, so values below 2 still give two days.
     */
    var extraPickup: Int = extraPickup
    /**
     * Set through setListener. The OK handler dereferences it with !!, so it has to be set before
     * the user can tap OK; the cancel handler tolerates null.
     */
    private var mListener: Listener? = null
    private var mCancelTv: TextView? = null
    private var mOkTv: TextView? = null
    private var mTitleTv: TextView? = null
    private var mDayWheel: WheelView? = null
    private var mHourWheel: WheelView? = null
    private var mMinWheel: WheelView? = null
    private var m12HourWheel: WheelView? = null
    /**
     * Labels currently on the day, hour and minute wheels. On OK their sizes are compared with the
     * MaxLenth values to turn a wheel index back into an offset, so each must be rebuilt whenever
     * its wheel's list changes.
     */
    private var days: Array<String>? = null
    private var hours: Array<String>? = null
    private var minutes: Array<String>? = null
    //从当前日期起的最多显示日数
    private var dayMaxLenth = 14
    /**
     * Twelve clock hours per half-day and twelve five-minute slots per hour (12 × 5 = 60). A
     * shorter list has had leading entries dropped, and the difference in length is the offset of
     * its first entry.
     */
    private val hourMaxLenth = 12
    private val minMaxLenth = 12
    //预约时最小开始时间:距离当前时间的小时数
    private var minAppointmentDevHours: Int = 0
    //预约时最小开始时间:距离当前时间的分钟数
    private val minAppointmentDevMin = 35
    //选择分钟的间隔
    private val minuteDev = 5
    private var SHADOW: IntArray? = null
    /**
     * Labels on the half-day wheel: a single blank for immediate pickup, afternoon alone, or
     * morning and afternoon. The OK handler compares the selected label with the afternoon string
     * to decide whether to add twelve hours.
     */
    private var hour12Array: Array<String>? = null


    val date: Date?
        get() {
            val startOfToday = SSUtils.dateUtils().startOfDay(Date())
            val pickUpDay = SSUtils.dateUtils().addDays(startOfToday, mDayWheel!!.currentItem + dayMaxLenth - days!!.size)
            val pickUpHour = SSUtils.dateUtils().addHours(pickUpDay, mHourWheel!!.currentItem)
            return SSUtils.dateUtils().addMinutes(pickUpHour, mMinWheel!!.currentItem * 15 + (minMaxLenth - minutes!!.size) * 15)
        }

    /**
     * The pattern yields ten date characters, a space and a two-digit 24-hour hour, so
     * substring(11) keeps just the hour, 0–23.
     */
    fun get24Hour(): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())
        val simpleDate = sdf.format(Date())
        val hour = simpleDate.substring(11)
        return Integer.valueOf(hour)
    }

    override fun initView() {
        // Makes dayMaxLenth match the day count (today and tomorrow at least) so the day offset
        // cancels out.
        dayMaxLenth=Math.max(extraPickup, 2)
        setContentView(R.layout.dialog_selector)
        mCancelTv = findViewById(R.id.cancel_tv)
        mOkTv = findViewById(R.id.confirm_tv)
        mTitleTv = findViewById(R.id.title_tv)
        mDayWheel = findViewById(R.id.left_view)
        mHourWheel = findViewById(R.id.middle_view)
        mMinWheel = findViewById(R.id.right_view)
        m12HourWheel = findViewById(R.id.right_and_view)
        mDayWheel!!.visibility = View.VISIBLE
        mHourWheel!!.visibility = View.VISIBLE
        mMinWheel!!.visibility = View.VISIBLE
        m12HourWheel!!.visibility = View.VISIBLE


        // 将各WheelView背景设置为透明
        mDayWheel!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        mHourWheel!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        mMinWheel!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        m12HourWheel!!.setWheelBackground(R.drawable.fg_pickup_transparent)


        mDayWheel!!.setWheelForeground(R.drawable.fg_wheel)
        mHourWheel!!.setWheelForeground(R.drawable.fg_wheel)
        mMinWheel!!.setWheelForeground(R.drawable.fg_wheel)
        m12HourWheel!!.setWheelForeground(R.drawable.fg_wheel)


        mDayWheel!!.setDrawShadows(false)
        m12HourWheel!!.setDrawShadows(false)


        mHourWheel!!.visibleItems = 5
        mMinWheel!!.visibleItems = 5
        SHADOW = intArrayOf(-0x1f000001, -0x53000001, -0x7b000001)
        mHourWheel!!.setShadowColor(SHADOW!![0], SHADOW!![1], SHADOW!![2])
        mMinWheel!!.setShadowColor(SHADOW!![0], SHADOW!![1], SHADOW!![2])
        m12HourWheel!!.setShadowColor(SHADOW!![0], SHADOW!![1], SHADOW!![2])

        mOkTv!!.setOnClickListener {
            // Day 0 with hour index 0 and half-day index 0 is the immediate-pickup combination.
            // Half-day index 1 means today's afternoon list, where hour index 0 is a real hour
            // (12) rather than the immediate item.
            if (mDayWheel!!.currentItem != 0 || mHourWheel!!.currentItem != 0 || m12HourWheel!!.currentItem == 1) {
                val  startOfToday = SSUtils.dateUtils().startOfDay(Date())
                // days.size equals dayMaxLenth, so the day offset is simply the wheel index.
                val  pickUpDay = SSUtils.dateUtils().addDays(startOfToday, mDayWheel!!.currentItem + dayMaxLenth - days!!.size)
                // With the immediate item at the head, hours has 1 + (12 − startHour % 12)
                // entries, so index 1 maps to startHour % 12. At 16:23 getstartHour is 17, hours
                // is [immediate, 05 … 11] of size 8, and index 1 gives 1 + 12 − 8 = 5, made 17:00
                // by the afternoon step below.
                val  pickUpHour = SSUtils.dateUtils().addHours(pickUpDay, mHourWheel!!.currentItem + hourMaxLenth - hours!!.size)
                // Here minutes holds 12 − startMinute entries, so the offset works out to (index +
                // startMinute) × 5. At 10:07 getstartMinute is 9, the list is 45, 50, 55, and
                // index 0 adds 45 minutes.
                var pickUpDate = SSUtils.dateUtils().addMinutes(pickUpHour, mMinWheel!!.currentItem * minuteDev + (minMaxLenth - minutes!!.size) * minuteDev)
                // If the half-day label cannot be read, no listener call is made, but the dialog
                // is still dismissed.
                if (hour12Array != null && m12HourWheel!=null&& hour12Array!!.size > m12HourWheel!!.currentItem) {
                    val halfDay = hour12Array!![m12HourWheel!!.currentItem]
                    if (halfDay == this@PickUpTimeDialog.context.resources.getString(R.string.order_today_afternoon)) {
                        // Afternoon adds 12 hours (43,200,000 ms) to the morning-based time, so
                        // hour label 12 at offset 0 becomes noon.
                        pickUpDate = SSUtils.dateUtils().addMillisecond(pickUpDate!!, (60 * 60 * 12 * 1000).toLong())
                        Logger.e("newData= " + pickUpDate!!.time)
                        // Day index 0 or 1 (today, tomorrow) is reported as ORDER_SCHEDULED, and
                        // any later day as ORDER_OVERLENGTH_SCHEDULED.
                        if (mDayWheel!!.currentItem>=2){
                            mListener!!.onOk(OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED.type, pickUpDate)
                        }else {
                            mListener!!.onOk(OrderAppointTypeEnum.ORDER_SCHEDULED.type, pickUpDate)
                        }

                    } else {
                        pickUpDate = SSUtils.dateUtils().addMillisecond(pickUpDate!!, 0L)
                        Logger.e("newData= " + pickUpDate!!.time)
                        if (mDayWheel!!.currentItem>=2){
                            mListener!!.onOk(OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED.type, pickUpDate)
                        }else {
                            mListener!!.onOk(OrderAppointTypeEnum.ORDER_SCHEDULED.type, pickUpDate)
                        }
                    }
                }

            } else {
                 // Immediate pickup carries no date.
                 mListener!!.onOk(OrderAppointTypeEnum.ORDER_IMMEDIATE.type, null)
            }
            dismiss()

        }
        mCancelTv!!.setOnClickListener {
            if (mListener != null)
                mListener!!.onCancel()
            dismiss()
        }
        //日期改变监听器
        val dayChangedListener = object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                updateDay()
                // Both branches reset the hour wheel to its first entry, so a newly chosen day
                // starts at its earliest hour. The lists are then rebuilt hour first, because
                // updateMinute and update12Hour read the hour index.
                if (mDayWheel!!.currentItem + dayMaxLenth - days!!.size == 0) {
                    mHourWheel!!.currentItem = 0
                } else {//从0开始
                    mHourWheel!!.currentItem = 0
                }
                updateHour()
                updateMinute()
                update12Hour()
            }
        }
        //小时改变监听器
        val hourChangedListener = object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                // Minutes and half-day follow, because the bookable minutes and whether the
                // half-day wheel is blank both depend on whether the hour index is 0 or 1.
                updateHour()
                updateMinute()
                update12Hour()


            }
        }
        //分钟改变监听器
        val minuteChangedListener = object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                // No other list reads the minute index, so only the minute wheel is refreshed.
                updateMinute()
            }
        }

        //上午下午改变监听器
        val hour12ChangedListener = object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                // Switching half-day changes which hours are listed before noon, and which minutes
                // the first bookable hour has.
                updateHour()
                updateMinute()
                update12Hour()
            }
        }
        // The initial fill runs day, hour, minute, then half-day, in dependency order, with each
        // wheel set to its first entry. Each listener is attached after its wheel is set, so these
        // assignments do not trigger rebuilds.
        updateDay()
        mDayWheel!!.currentItem = 0
        mDayWheel!!.addChangingListener(dayChangedListener)
        updateHour()
        mHourWheel!!.currentItem = 0
        mHourWheel!!.addChangingListener(hourChangedListener)
        updateMinute()
        mMinWheel!!.currentItem = 0
        mMinWheel!!.addChangingListener(minuteChangedListener)
        update12Hour()
        m12HourWheel!!.currentItem = 0
        m12HourWheel!!.addChangingListener(hour12ChangedListener)
    }

    /**
     * Returns the dialog itself so the call can be chained after construction.
     */
    fun setListener(listener: Listener): PickUpTimeDialog {
        mListener = listener
        return this
    }

    /**
     * 开始时:小时数为当前小时数加minAppointmentDevHours
     *
     * 如当前时间是16:23，则预约的开始时间的小时数为16+1=17
     *
     */
    fun getstartHour(): Int {
        // When the current minutes plus 35 exceed 55, the rounded-up slot would reach 60, so the
        // next hour is used. At 16:20 the sum is 55 and the start stays 16; at 16:23 it is 58 and
        // the start becomes 17. At 23:21 or later the result is 24.
        var startHour = this.get24Hour() + minAppointmentDevHours
        if (Date().getMinutes() + minAppointmentDevMin > 60 - minuteDev) {//进一位
            startHour++
        }
        return startHour
    }

    /**
     * 开始时:分钟数的计算方法：(当前时间分钟数+从当前到可预约的间隔minAppointmentDevMin)对60取余后，
     *
     * 按间隔minuteDev向上取整，得到分钟列表的起始序号；达到60时为0
     */
    fun getstartMinute(): Int {
        var minute = (Date().getMinutes() + minAppointmentDevMin) % 60
        // Rounds up to the next slot index: a sum of 42 gives 8 with remainder 2, so index 9 (45
        // minutes). Index 12 stands for minute 60, which getstartHour has already counted as the
        // next hour, so it wraps to 0.
        minute = if (minute % minuteDev == 0) minute / minuteDev else minute / minuteDev + 1
        if (minute >= 60 / minuteDev) {
            minute = 0
        }
        return minute
    }

    internal fun updateDay() {
        val today = context.getString(R.string.order_today)
        val tomorrow = context.getString(R.string.order_tomorrow)
        val dayList = arrayListOf(today, tomorrow)

        // Entries from index 2 on are the month-day of today plus i days, followed by the weekday
        // in parentheses. With extraPickup 5 the wheel shows today, tomorrow and three dated days.
        for (i in 2 until extraPickup) {
            val date = DateUtils.addDays(RxTimeTool.getCurTimeDate(), i)
            val  dateforweek=RxTimeTool.dateForWeek(date)
            Logger.e("dateForWeek=" + dateforweek)
            var  week=""
            // The value 1 is taken as Monday through 7 as Sunday, going by the string comments.
            // Any other value leaves the parentheses empty.
            when(dateforweek){
                1->
                    week=  context.resources.getString(R.string.mom) // 周一
                2->
                    week=  context.resources.getString(R.string.tues) // 周二
                3->
                    week=  context.resources.getString(R.string.wed) // 周三
                4->
                    week=  context.resources.getString(R.string.thur) // 周四
                5->
                    week=  context.resources.getString(R.string.fri) // 周五
                6->
                    week=  context.resources.getString(R.string.sat) // 周六
                7->
                    week= context.resources.getString(R.string.sum) // 周日
            }

            dayList.add(RxTimeTool.date2StringMd(date) + "(" + week + ")")
        }
        days = dayList.toTypedArray()

        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setDefaultTextSize(10)
        adapter.setItems(days!!)

        // The adapter's highlighted value is clamped to the last entry so it stays inside the
        // rebuilt list.
        val index = days!!.size - 1
        adapter.setCurrentValue(Math.min(index, mDayWheel!!.currentItem))
        mDayWheel!!.setViewAdapter(adapter)
    }

    internal fun update12Hour() {
        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)

        if (mDayWheel!!.currentItem == 0) {//选择的今天
            // The half-day wheel is blank only while the immediate item is selected. The index-1
            // check keeps an afternoon selection from collapsing to blank when the hour wheel
            // returns to index 0.
            if (mHourWheel!!.currentItem == 0 && m12HourWheel!!.currentItem != 1) {//立即取货时不显示上午下午
                hour12Array = arrayOf(" ")
                adapter.setItems(hour12Array!!)
                m12HourWheel!!.setWheelForeground(R.drawable.fg_pickup_transparent)
            } else if (getstartHour() >= 12) {
                hour12Array = arrayOf(context.getString(R.string.order_today_afternoon))//下午
                adapter.setItems(hour12Array!!)
                m12HourWheel!!.setWheelForeground(R.drawable.fg_wheel)
            } else {
                hour12Array = arrayOf(context.getString(R.string.order_today_morning), context.getString(R.string.order_today_afternoon))//上午 下午
                adapter.setItems(hour12Array!!)
                m12HourWheel!!.setWheelForeground(R.drawable.fg_wheel)
            }

        } else {//选择了别的天
            hour12Array = arrayOf(context.getString(R.string.order_today_morning), context.getString(R.string.order_today_afternoon))//上午 下午
            adapter.setItems(hour12Array!!)
            m12HourWheel!!.setWheelForeground(R.drawable.fg_wheel)
        }
        val index = hour12Array!!.size - 1
        adapter.setCurrentValue(Math.min(index, m12HourWheel!!.currentItem))
        m12HourWheel!!.setViewAdapter(adapter)
        // Today after noon lists the afternoon alone, so a selection past it is clamped as well.
        if (m12HourWheel!!.currentItem > index) {
            m12HourWheel!!.currentItem = index
        }
    }


    internal fun updateHour() {
        val arr = ArrayList<String>()

        val startHour: Int

        if (mDayWheel!!.currentItem == 0) {//today
            val todayStartHour = getstartHour()
            // For today's afternoon while the start hour is still before noon, every hour 12, 01 …
            // 11 is later than the start, so all are listed with no immediate item.
            if (todayStartHour < 12 && m12HourWheel!!.currentItem == 1) {//下午的时候当前时间要计算排除掉12小时
                startHour = 0
            } else {
                arr.add(context.resources.getString(R.string.immediate_pick_up))
                startHour = todayStartHour
            }
        } else if (mDayWheel!!.currentItem == 1) {//tomorrow
            val tomorrowStartHour = getstartHour()
            // getstartHour is at most 24, so tomorrow's list always starts at hour 0. When it is
            // 24, updateMinute still trims tomorrow's first hour to the earliest minute.
            startHour = if (tomorrowStartHour >= 24) {
                tomorrowStartHour % 24
            } else {
                0
            }
        } else {//从0开始
            startHour = 0
        }

        // A start of 24 leaves today with only the immediate item.
        if (startHour < 24) {
            var hourStr: String? = ""
            run {
                // Only the position within the half-day is listed. Position 0 is labelled 12, and
                // single digits are zero-padded; startHour 17 lists 05 to 11.
                for (i in startHour % 12 until 12) {
                    hourStr = ""
                        // 到下午12小时以后就从0重新开始
                        if (i % 12 == 0) {
                            hourStr = "12"
                        } else if (i in 1..9) {
                            hourStr = "0$i"
                        } else if (i in 10..12) {
                            hourStr = "$i"
                        }
                    arr.add(hourStr!!)
                }
            }
        }
        hours = arr.toTypedArray()

        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setItems(hours!!)

        val index = hours!!.size - 1
        adapter.setCurrentValue(Math.min(index, mHourWheel!!.currentItem))
        mHourWheel!!.setViewAdapter(adapter)
    }

    internal fun updateMinute() {
        val arr = ArrayList<String>()
        val startMinute: Int
        var minuteStr: String? = ""

        // Immediate pickup has no minutes, so the wheel shows a single blank entry on a
        // transparent foreground.
        if (mDayWheel!!.currentItem == 0&&mHourWheel!!.currentItem == 0&&m12HourWheel!!.currentItem != 1) {//今天,立即取货时不显示分钟
            arr.add(" ")
            mMinWheel!!.setWheelForeground(R.drawable.fg_pickup_transparent)
        } else {
            mMinWheel!!.setWheelForeground(R.drawable.fg_wheel)
            // Today, hour index 1 is the start hour (index 0 being immediate), so only that hour
            // is trimmed to the earliest minute.
            if (mDayWheel!!.currentItem == 0 && mHourWheel!!.currentItem == 1 && m12HourWheel!!.currentItem != 1) {//开始时间的小时
                startMinute = getstartMinute()
            } else if (mDayWheel!!.currentItem == 1 && mHourWheel!!.currentItem == 0) {//明天
                //从0开始都可以选择
                if (getstartHour() >= 24) startMinute = getstartMinute() else startMinute = 0
            } else {//从0开始都可以选择
                startMinute = 0
            }

            for (i in startMinute until minMaxLenth) {
                // Each label is i × 5, zero-padded below 10: index 1 is 05 and index 11 is 55.
                minuteStr = if (i * minuteDev < 10) "0" + i * minuteDev else "" + (i * minuteDev)
                arr.add(minuteStr!!)
            }
        }

        minutes = arr.toTypedArray()

        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setItems(minutes!!)
        adapter.setCurrentValue(mMinWheel!!.currentItem)
        mMinWheel!!.setViewAdapter(adapter)
        // The selection is clamped after the list shrinks, so the index read on OK stays within
        // minutes.
        if (mMinWheel!!.currentItem > minutes!!.size - 1) {
            adapter.setCurrentValue(minutes!!.size - 1)
            mMinWheel!!.currentItem = minutes!!.size - 1
        }
        mMinWheel!!.setViewAdapter(adapter)

    }

    /**
     * Receives the outcome: onOk with an OrderAppointTypeEnum type and the chosen date (null for
     * immediate pickup), or onCancel.
     */
    interface Listener {
        /**
         * @param status 0表示立即取货，1表示选择今天或明天的时间，4表示选择之后日期的时间
         */
        fun onOk(status: Int, date: Date?)

        fun onCancel()
    }

}
