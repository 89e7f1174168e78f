package com.example.smartgencloud.ui.widget.item

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.SwitchButton

/**
 * A notification setting row: a label and an on/off switch. [switch] is 1 for on, 0 for off; a
 * change by the user is stored there and reported with the row's [type].
 */
class SetMessageItem : DslAdapterItem() {
    var leftText: CharSequence = ""
    var switch = 0
    var type = 0
    var switchCheck: OnSwitchCheckListener? = null

    interface OnSwitchCheckListener {
        fun onSwitchCheck(type: Int, value: Int)
    }

    init {
        itemLayoutId = R.layout.lists_item_set_message
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.lists_set_message_title).text = leftText
        val button = itemHolder.v<SwitchButton>(R.id.lists_set_message_switch)
        button.setOnCheckedChangeListener(null)
        button.isChecked = switch == 1
        button.setOnCheckedChangeListener { _, checked ->
            switch = if (checked) 1 else 0
            switchCheck?.onSwitchCheck(type, switch)
        }
    }
}
