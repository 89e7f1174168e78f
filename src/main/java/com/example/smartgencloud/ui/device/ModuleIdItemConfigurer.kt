/*
 * Makes an InputViewItem a row of type 1 with the tag and key "moduleid", but unlike the other
 * type 1 rows here it sets no choice list.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils
import text.TextJoin as TextJoiner

internal object ModuleIdItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_six)
        item.rowType = 1
        // The picker title joins the add_four and add_six strings, so it differs from the row
        // title, which uses add_six alone.
        item.xpTitle = TextJoiner.join(
            ToastUtils.getString(R.string.home_device_add_four),
            ToastUtils.getString(R.string.home_device_add_six)
        )
        item.itemTag = "moduleid"
        item.itemKey = "moduleid"
    }
}
