/*
 * Configures the host id row: apply attaches the DeviceEditActivity as context, sets the title, a
 * hint joined from two string resources, row type 2, a scan-code drawable, and "hostid" as tag and
 * key.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils
import text.TextJoin as TextJoiner

class HostIdInputConfig(private val activity: DeviceEditActivity): (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {

        item.setContext(activity)
        item.setTitle(ToastUtils.getString(R.string.home_device_add_one))
        // The hint text is built by joining two string resources through TextJoin, the same joiner
        // the address row uses for its title.
        item.setHit(
            TextJoiner.join(
                ToastUtils.getString(R.string.home_device_add_one_hit),
                ToastUtils.getString(R.string.home_device_add_one_hit_text)
            )
        )
        item.setRowType(2)
        // The !! makes a missing drawable resource throw NullPointerException here rather than
        // passing null to setDrawable.
        val drawable = ToastUtils.getDrawable(R.drawable.ic_device_add_scancode)!!

        item.setDrawable(drawable)
        item.setItemTag("hostid")
        item.setItemKey("hostid")

    }
}
