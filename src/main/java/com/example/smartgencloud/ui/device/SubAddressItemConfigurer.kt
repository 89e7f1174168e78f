/*
 * Fills an InputViewItem's title and hint from string resources and sets both its tag and key to
 * "mdsubaddr"; invoke only forwards to configure.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Sub-address field with hint text and row type 4.
 */
internal object SubAddressItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_eight)
        item.hit = ToastUtils.getString(R.string.home_device_add_eight_hit)
        item.rowType = 4
        item.itemTag = "mdsubaddr"
        item.itemKey = "mdsubaddr"
    }
}
