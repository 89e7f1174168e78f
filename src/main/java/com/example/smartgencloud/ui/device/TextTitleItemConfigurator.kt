/*
 * Sets a TextViewItem heading to the same string that the brand and series fields put first in
 * their xpTitle.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.helper.ext.ToastUtils

internal object TextTitleItemConfigurator : Function1<TextViewItem, Unit> {
    override fun invoke(item: TextViewItem) {
        item.setTitle = ToastUtils.getString(R.string.home_device_add_four)
    }
}
