/*
 * Sets an InputViewItem's title from a string resource and gives it the tag and key "gsphase",
 * leaving the row type as it was.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object GsPhaseItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_fifteen)
        item.itemTag = "gsphase"
        item.itemKey = "gsphase"
    }
}
