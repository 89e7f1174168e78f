/*
 * Stores a picked brand id on the activity, then asks the view model for that brand's series list.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.ui.device.item.InputViewItem

internal class BrandSelectListener(
    private val activity: DeviceEditActivity,
) : InputViewItem.OnSelectListener {

    override fun onSelect(id: Int) {
        activity.brandid = id
        activity.mViewModel.getSeriesList(id.toString())
    }
}
