// Stand-in for AndroidPicker's calendar picker (not served): its colours and date helpers.
package com.github.gzuliyujiang.calendarpicker.core

import java.util.Calendar
import java.util.Date

class ColorScheme {
    var daySelectBackgroundColor = 0xFF1677FF.toInt()
        private set

    fun daySelectBackgroundColor(color: Int) = apply { daySelectBackgroundColor = color }
}

object DateUtils {
    @JvmStatic
    fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    @JvmStatic
    fun maxDaysOfMonth(date: Date): Int = calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH)
}

fun interface OnRangeDatePickListener {
    fun onRangeDatePicked(startDate: Date, endDate: Date)
}
