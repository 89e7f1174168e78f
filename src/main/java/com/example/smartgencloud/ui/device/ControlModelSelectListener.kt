/*
 * Requests the control model for a picked series, pairing its id with the activity.brandid that
 * the brand pick stored earlier.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.ui.device.item.InputViewItem

internal class ControlModelSelectListener(
    private val activity: DeviceEditActivity,
) : InputViewItem.OnSelectListener {

    override fun onSelect(id: Int) {
        activity.mViewModel.getControlModel(activity.brandid.toString(), id.toString())
    }
}
