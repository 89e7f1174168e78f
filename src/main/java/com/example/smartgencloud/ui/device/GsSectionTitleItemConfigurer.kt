/*
 * Sets a TextViewItem's title from the home_device_edit_eighteen string resource; invoking the
 * object and calling configure do the same thing.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.helper.ext.ToastUtils

internal object GsSectionTitleItemConfigurer : (TextViewItem) -> Unit {
    override fun invoke(item: TextViewItem) {
        configure(item)
    }

    fun configure(item: TextViewItem) {
        item.setTitle = ToastUtils.getString(R.string.home_device_edit_eighteen)
    }
}
