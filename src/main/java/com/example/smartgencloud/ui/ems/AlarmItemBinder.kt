/*
 * Fills one alarm row from the holder's EmsAlarmItemData. The first line gets the protocol name,
 * the second gets start and end times joined by a dash, and the third gets type and device name.
 * Being a one-argument function, the object goes straight to onBind.
 */
package com.example.smartgencloud.ui.ems

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsAlarmBean
import com.helper.ext.show

object AlarmItemBinder : Function1<BindingAdapter.BindingViewHolder, Unit> {
    fun bindAlarmItem(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<DeviceEmsAlarmBean.EmsAlarmItemData>()

        holder.findView<TextView>(R.id.tv_item_device_alarm_one).apply {
            text = item.protocol_cn
        }

        holder.findView<TextView>(R.id.tv_item_device_alarm_two).apply {
            text = "${item.start_time}-${item.end_time}"
        }

        // The third line is shown only when type_cn is non-null; otherwise it is hidden.
        item.type_cn?.let {
            holder.findView<TextView>(R.id.tv_item_device_alarm_three).apply {
                // show() undoes a GONE that an earlier row without type_cn may have left on this
                // recycled view.
                show()
                text = "$it-${item.device_name}"
            }
        } ?: run {
            holder.findView<TextView>(R.id.tv_item_device_alarm_three).visibility = View.GONE
        }
    }

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        bindAlarmItem(p1)
    }
}
