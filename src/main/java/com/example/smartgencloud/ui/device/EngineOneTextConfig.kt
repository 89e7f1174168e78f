/*
 * Singleton that sets a TextViewItem's title from the first engine's string resource; invoking it
 * as a function forwards to apply, and nothing else on the item changes.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.helper.ext.ToastUtils

object EngineOneTextConfig: (TextViewItem) -> Unit {
    override fun invoke(item: TextViewItem) {
        apply(item)
    }
    fun apply(item: TextViewItem) {
        item.setSetTitle(ToastUtils.getString(R.string.home_device_edit_engine_one))
    }
}
