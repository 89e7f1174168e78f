/*
 * Singleton that gives an InputViewItem a title from a string resource and "egfactory" as both tag
 * and key; invoking it forwards to apply, leaving row type untouched.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object EgFactoryInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_edit_two))
        item.setItemTag("egfactory")
        item.setItemKey("egfactory")
    }
}
