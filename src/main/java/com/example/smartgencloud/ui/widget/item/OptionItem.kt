/*
 * A list row that writes its two texts into the SettingBar of maint_item_option on every bind.
 * barTag is only stored, for callers to read back through tag.
 */
package com.example.smartgencloud.ui.widget.item

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.SettingBar

/** A menu row: a label on the left, an optional value on the right; [barTag] tells the click handler which row it is. */
class OptionItem : DslAdapterItem() {
    var leftText: String = ""
    var rightText: String = ""
    var barTag: Int = 0

    /** The row's number, as the click handlers read it. */
    val tag: Int get() = barTag

    init {
        itemLayoutId = R.layout.maint_item_option
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        // The !! throws if the layout has no maint_option_bar view.
        itemHolder.v<SettingBar>(R.id.maint_option_bar)!!.setLeftText(leftText).setRightText(rightText)
    }

    /** The setter form the Mine account screen calls. */
    @JvmName("changeBarTag") fun setBarTag(tag: Int) { barTag = tag }
}
