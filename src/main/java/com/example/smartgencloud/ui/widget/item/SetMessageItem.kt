/*
 * A list row that shows a label and a switch set from switch, and reports each toggle to
 * switchCheck with its type and 1 or 0.
 */
package com.example.smartgencloud.ui.widget.item

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.SwitchButton

/** One notification row of SetMessageActivity: an event type's name and its on/off switch. */
class SetMessageItem : DslAdapterItem() {
    var leftText: String = ""

    /** 0 off, anything else on. */
    var switch: Int = 0

    /** The event type (1 alarm, 2 status, 3 action, 4 fence) handed to [switchCheck]. */
    var type: Int = 0

    var switchCheck: OnSwitchCheckListener? = null

    interface OnSwitchCheckListener {
        fun onSwitchCheck(type: Int, value: Int)
    }

    init {
        itemLayoutId = R.layout.item_set_message
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.tv_item_set_message)?.text = leftText
        val button = itemHolder.v<SwitchButton>(R.id.sw_item_set_message) ?: return
        // The listener is cleared before isChecked is set, so writing the bound value reports no
        // change; otherwise a recycled view would fire its previous row's listener.
        button.setOnCheckedChangeListener(null)
        button.isChecked = switch != 0
        // switch itself is not updated here; only the listener learns the new value.
        button.setOnCheckedChangeListener { _, checked -> switchCheck?.onSwitchCheck(type, if (checked) 1 else 0) }
    }
}
