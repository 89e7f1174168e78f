package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

/**
 * Configures the power field as typed entry (rowType 6, no picker list) with a kW unit,
 * prefilled from power.
 */
class PowerInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            title = activity.getString(R.string.device_monitor_status_four)
            rowType = 6
            setUnit = "kW"
            inputText = children.power
            // Key and tag must match the name used when the form values are collected.
            itemKey = "power"
            itemTag = "power"
        }


    }
}
