/*
 * Makes an InputViewItem a two-choice picker row of type 1 tagged and keyed "selfstart", with the
 * row title and picker title written as literal text rather than resources.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.ui.device.item.InputViewItem

internal object SelfStartItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = "自启动"
        item.rowType = 1
        item.xpTitle = "自启动"
        // Index 0 is labelled no (否) and index 1 yes (是).
        item.xplist = arrayListOf(
            DeviceAddBean(0, "否"),
            DeviceAddBean(1, "是")
        )
        item.itemTag = "selfstart"
        item.itemKey = "selfstart"
    }
}
