// Stand-in for AndroidPicker (not served): the date and date-time wheels, made of android NumberPickers.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import java.util.Calendar

private fun wheel(context: Context, min: Int, max: Int) = NumberPicker(context).apply {
    minValue = min
    maxValue = max
    descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
}

private fun LinearLayout.addWheel(picker: NumberPicker) = addView(picker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

/** Year, month and day wheels kept within a range; the day wheel follows the month's length. */
class DateWheelLayout(context: Context) : LinearLayout(context) {
    val yearWheelView = wheel(context, 1900, 2100)
    val monthWheelView = wheel(context, 1, 12)
    val dayWheelView = wheel(context, 1, 31)
    // Stored but never read in this stub, so setStyle changes nothing on the wheels, unlike
    // AndroidPicker, where the style restyles them.
    private var style = 0
    // Stored but never read in this stub, so all three wheels always show, unlike AndroidPicker,
    // where the date mode picks which wheels are shown.
    private var dateMode = 0
    private var start = DateEntity.yearOnFuture(-10)
    private var end = DateEntity.yearOnFuture(10)

    init {
        addWheel(yearWheelView)
        addWheel(monthWheelView)
        addWheel(dayWheelView)
        val refresh = NumberPicker.OnValueChangeListener { _, _, _ -> fitDays() }
        yearWheelView.setOnValueChangedListener(refresh)
        monthWheelView.setOnValueChangedListener(refresh)
        setRange(start, end)
        setDefaultValue(DateEntity.today())
    }

    fun setStyle(style: Int) { this.style = style }

    /** 0: year, month and day. */
    fun setDateMode(mode: Int) { dateMode = mode }

    fun setDateFormatter(formatter: DateFormatter) {
        yearWheelView.setFormatter { formatter.formatYear(it) }
        monthWheelView.setFormatter { formatter.formatMonth(it) }
        dayWheelView.setFormatter { formatter.formatDay(it) }
    }

    fun setRange(start: DateEntity, end: DateEntity) {
        this.start = start
        this.end = end
        yearWheelView.minValue = start.year
        yearWheelView.maxValue = end.year
        fitDays()
    }

    fun setDefaultValue(date: DateEntity) {
        yearWheelView.value = date.year
        monthWheelView.value = date.month
        fitDays()
        dayWheelView.value = date.day
        fitDays()
    }

    val selectedYear get() = yearWheelView.value
    val selectedMonth get() = monthWheelView.value
    val selectedDay get() = dayWheelView.value

    private fun fitDays() {
        val y = yearWheelView.value
        monthWheelView.minValue = if (y == start.year) start.month else 1
        monthWheelView.maxValue = if (y == end.year) end.month else 12
        val m = monthWheelView.value
        val length = Calendar.getInstance().apply { clear(); set(y, m - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayWheelView.minValue = if (y == start.year && m == start.month) start.day else 1
        dayWheelView.maxValue = if (y == end.year && m == end.month) minOf(end.day, length) else length
    }
}

/** The date wheels followed by hour, minute and second wheels. */
class DatimeWheelLayout(context: Context) : LinearLayout(context) {
    val dateWheelLayout = DateWheelLayout(context)
    val hourWheelView = wheel(context, 0, 23)
    val minuteWheelView = wheel(context, 0, 59)
    val secondWheelView = wheel(context, 0, 59)

    init {
        addView(dateWheelLayout, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f))
        addWheel(hourWheelView)
        addWheel(minuteWheelView)
        addWheel(secondWheelView)
        setDefaultValue(DatimeEntity.now())
    }

    fun setStyle(style: Int) = dateWheelLayout.setStyle(style)

    fun setDateMode(mode: Int) = dateWheelLayout.setDateMode(mode)

    fun setDateFormatter(formatter: DateFormatter) = dateWheelLayout.setDateFormatter(formatter)

    fun setRange(start: DatimeEntity, end: DatimeEntity) =
        dateWheelLayout.setRange(start.getDate() ?: DateEntity.today(), end.getDate() ?: DateEntity.today())

    /** An entity without a date or time leaves today or midnight on the wheels. */
    fun setDefaultValue(value: DatimeEntity) {
        dateWheelLayout.setDefaultValue(value.getDate() ?: DateEntity.today())
        val t = value.getTime() ?: TimeEntity(0, 0, 0)
        hourWheelView.value = t.hour
        minuteWheelView.value = t.minute
        secondWheelView.value = t.second
    }
}
