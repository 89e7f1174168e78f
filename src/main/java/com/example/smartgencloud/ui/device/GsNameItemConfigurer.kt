package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Name field with a hint; it sets no row type, so the item default is used.
 */
internal object GsNameItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_three_name)
        item.hit = ToastUtils.getString(R.string.home_device_add_three_hit)
        item.itemTag = "gsname"
        item.itemKey = "gsname"
    }
}
