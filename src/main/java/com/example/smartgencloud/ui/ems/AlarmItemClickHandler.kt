/*
 * Handles a tap on an alarm row. The row's model is turned into JSON, stored in a Bundle under
 * hisAlarm, and passed with DeviceEmsAlarmInfoActivity to ToastUtils.navigateTo.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.data.response.DeviceEmsAlarmBean
import com.helper.ext.ToastUtils

object AlarmItemClickHandler : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    fun onAlarmItemClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = holder.getModel<DeviceEmsAlarmBean.EmsAlarmItemData>()

        val bundle = Bundle()
        bundle.putString("hisAlarm", ToastUtils.toJson(item))

        ToastUtils.navigateTo(DeviceEmsAlarmInfoActivity::class.java, bundle)
    }

    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        onAlarmItemClick(p1, p2)
    }
}
