// Stand-in for AndroidPicker's calendar picker (not served): a bottom dialog with an android CalendarView; two taps pick a date range, OK hands it back.
package com.github.gzuliyujiang.calendarpicker

import android.app.Activity
import android.view.View
import android.widget.CalendarView
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.OnRangeDatePickListener
import com.github.gzuliyujiang.dialog.ModalDialog
import java.util.Calendar
import java.util.Date

class CalendarPicker(activity: Activity) : ModalDialog(activity) {
    private val calendarView = CalendarView(activity)
    private var listener: OnRangeDatePickListener? = null
    private var start: Date? = null
    private var end: Date? = null
    private var picking = false

    init {
        calendarView.setOnDateChangeListener { _, year, month, day ->
            val tapped = Calendar.getInstance().apply { clear(); set(year, month, day) }.time
            val first = start
            // The first tap starts a range, the second closes it (in either order).
            if (!picking || first == null) {
                start = tapped; end = tapped; picking = true
            } else {
                if (tapped.before(first)) { start = tapped; end = first } else end = tapped
                picking = false
            }
        }
    }

    override fun createBodyView(): View = calendarView

    fun setColorScheme(scheme: ColorScheme) {
        // Here only the OK text takes a colour from the scheme; the library's picker also colours
        // its own calendar's day cells with the scheme.
        okView.setTextColor(scheme.daySelectBackgroundColor)
    }

    fun setRangeDate(minDate: Date, maxDate: Date) {
        calendarView.minDate = minDate.time
        calendarView.maxDate = maxDate.time
    }

    fun setSelectedDate(startDate: Date, endDate: Date) {
        start = startDate
        end = endDate
        picking = false
        calendarView.date = startDate.time
    }

    fun setOnRangeDatePickListener(listener: OnRangeDatePickListener) { this.listener = listener }

    override fun onOk() {
        val s = start ?: return
        listener?.onRangeDatePicked(s, end ?: s)
    }
}
