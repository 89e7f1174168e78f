/*
 * Configures the address row: apply builds the title by joining two string resources with
 * TextJoin, sets row type 5, attaches the DeviceEditActivity passed to the constructor as context,
 * and uses "gsaddress" for tag and key.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils
import text.TextJoin as TextJoiner

class GsAddressInputConfig(private val activity:DeviceEditActivity): (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(
            TextJoiner.join(
                ToastUtils.getString(R.string.home_device_add_three),
                ToastUtils.getString(R.string.home_device_edit_four)
            )
        )
        // Same row type value as latitude, longitude and altitude.
        item.setRowType(5)
        item.setContext(activity)
        item.setItemTag("gsaddress")
        item.setItemKey("gsaddress")
    }
}
