/*
 * Singleton that sets an InputViewItem's title and uses "gstype" as both tag and key; invoking it
 * forwards to apply, and the title resource matches EgTypeInputConfig's.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object GsTypeInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_add_six))
        item.setItemTag("gstype")
        item.setItemKey("gstype")
    }
}
