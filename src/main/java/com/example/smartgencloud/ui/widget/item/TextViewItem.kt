package com.example.smartgencloud.ui.widget.item

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R

/** A section title row of a list: [setTitle] is the text it shows. */
class TextViewItem : DslAdapterItem() {
    var setTitle: String = ""

    init {
        itemLayoutId = R.layout.monitor_item_section_title
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.monitor_section_title)?.text = setTitle
    }
}
