// Stand-in for AndroidPicker (not served): the date and date-time pickers, bottom dialogs that hand back the wheels' values on OK.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.view.View
import com.github.gzuliyujiang.dialog.ModalDialog
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout

class DatePicker(activity: Activity) : ModalDialog(activity) {
    val wheelLayout = DateWheelLayout(activity)
    private var listener: OnDatePickedListener? = null

    override fun createBodyView(): View = wheelLayout

    fun setOnDatePickedListener(listener: OnDatePickedListener) { this.listener = listener }

    override fun onOk() {
        listener?.onDatePicked(wheelLayout.selectedYear, wheelLayout.selectedMonth, wheelLayout.selectedDay)
    }
}

class DatimePicker(activity: Activity) : ModalDialog(activity) {
    val wheelLayout = DatimeWheelLayout(activity)
    private var listener: OnDatimePickedListener? = null

    override fun createBodyView(): View = wheelLayout

    fun setOnDatimePickedListener(listener: OnDatimePickedListener) { this.listener = listener }

    override fun onOk() {
        val d = wheelLayout.dateWheelLayout
        listener?.onDatimePicked(
            d.selectedYear, d.selectedMonth, d.selectedDay,
            wheelLayout.hourWheelView.value, wheelLayout.minuteWheelView.value, wheelLayout.secondWheelView.value,
        )
    }
}
