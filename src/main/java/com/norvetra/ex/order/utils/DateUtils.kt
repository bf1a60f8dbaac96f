package com.norvetra.ex.order.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    fun getFullDate(): String {
        val calendar = Calendar.getInstance()
        return formatFullDate(calendar.time)
    }

    fun startOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Midnight in the device's default time zone.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    fun addHours(date: Date, numOfHours: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR, numOfHours)
        return calendar.time
    }

    fun addMinutes(date: Date, numOfMinutes: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MINUTE, numOfMinutes)
        return calendar.time
    }

    fun formatDateTime(date: Date?): String {
        if (date == null) return ""
        // The year is dropped when the date falls in the current year.
        val simpleDateFormat = if (getYear(Date()) == getYear(date)) SimpleDateFormat("MM-dd HH:mm", Locale.CHINA) else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        return simpleDateFormat.format(date)
    }

    fun formatFullDate(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.CHINA).format(date)
    }

    fun format12FullDate(date: Date?): String {
        if (date == null) return ""
        // Locale.ENGLISH keeps the AM/PM marker in English.
        return SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.ENGLISH).format(date)
    }


    @Throws(ParseException::class)
    fun formatString2Date(date: String?): Date {
        // Throws ParseException when the text does not match "yyyy-MM-dd HH:mm".
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date)
    }

    fun formatNoYearDate(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date)
    }

    fun formatFullDateTime(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date)
    }

    fun formatDateToDay(date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date)
    }

    fun getYear(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.YEAR)
    }

    fun getDay(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_MONTH)
    }


    /**
     * Return month of year by given year. If given year is this year then return
     * the current month of year. If given year is before this year, then return
     * the maximum month of year.
     *
     * @param year the year to get month of year. It should not be after this
     * year.
     * @return  month of year or the maximum month of year
     */
    fun getMonthOfYear(year: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.time = Date()
        // For this year or later, returns the current month, 1-based.
        if (year >= calendar.get(Calendar.YEAR)) {
            return calendar.get(Calendar.MONTH) + 1
        }

        // Day 0 of January resolves to the last day of the previous year. getActualMaximum(MONTH)
        // is 11, so this returns 12.
        calendar.set(year, Calendar.JANUARY, 0)
        return calendar.getActualMaximum(Calendar.MONTH) + 1
    }

    /**
     *
     * Return day of month by given year and month parameters.
     *
     * If given year and month are not before this year and this month, then
     * return today's day of this month. Else, return the maximum day of the
     * given month.
     *
     * @param year The year to get day of month. It should not be after this
     * year.
     * @param month The month of year (1-based) to get day of month. It should
     * not be after this month.
     * @return day of month based on year and month
     *
     */
    fun getDayOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.time = Date()
        val curYear = calendar.get(Calendar.YEAR)
        val curMonth = calendar.get(Calendar.MONTH) + 1

        // Both year and month must be at least the current ones to return today's day.
        if (year >= curYear && month >= curMonth) {
            // Assume that month is current month, so in that case we just need
            // to return today date.
            return calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            // Assume that month is in past, so just return the last day of
            // that month
            calendar.set(year, month, 0)
            // Calendar months are 0-based, so set(year, month, 0) with a 1-based month is the last
            // day of that month. For example, month=2 in a non-leap year gives 28.
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * 在传入的date基础上，添加指定天数 ，返回新的date
     *
     */
    fun addDays(date: Date, numdays: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Wall-clock time is kept and the month or year rolls over, so adding 1 to the 31st of a
        // 31-day month gives the 1st of the next month.
        calendar.add(Calendar.DATE, numdays)
        return calendar.time
    }

    /**
     * 在日期上加n毫秒
     */
    fun addMillisecond(date: Date, millisecond: Long): Date {
        val calendar = Calendar.getInstance()
        // Adds to the epoch milliseconds directly, so the result does not depend on the time zone.
        calendar.time = Date(date.time + millisecond)
        return calendar.time
    }

    /**
     * 在日期上加n年
     */
    fun addYears(date: Date, numYears: Int): Date {
        val nowCal = Calendar.getInstance()
        nowCal.time = date
        // Calendar pins the day to the month's end, so adding 1 year to February 29 gives February
        // 28.
        nowCal.add(Calendar.YEAR, numYears)
        return nowCal.time
    }

}
