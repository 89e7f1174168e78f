/*
 * Configures the BRV adapter for the alarm list. EmsAlarmItemData models use
 * item_device_monitor_alarm, AlarmItemBinder binds each row, and taps on the row container reach
 * AlarmItemClickHandler. As a two-argument function it is passed directly to setup.
 */
package com.example.smartgencloud.ui.ems

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsAlarmBean

object AlarmListSetup : Function2<BindingAdapter, RecyclerView, Unit> {
    fun setupAlarmList(setup: BindingAdapter, recycler: RecyclerView) {
        setup.apply {
            // ================= 类型路由 =================
            addType<DeviceEmsAlarmBean.EmsAlarmItemData>(R.layout.item_device_monitor_alarm)

            // ================= 单条数据绑定 =================
            onBind(AlarmItemBinder)

            // ================= 全局点击事件 =================
            onClick(R.id.ll_item_device_alarm) { AlarmItemClickHandler(this, it) }
        }
    }

    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        setupAlarmList(p1, p2)
    }
}
