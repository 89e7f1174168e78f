package com.example.smartgencloud.ui.company.item

import android.content.Context
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R

/** A read-only row: a title and its content. */
class CompanyReviewTwoItem() : DslAdapterItem() {
    var setTitle: String = ""
    var setContent: String = ""

    constructor(context: Context) : this()

    init {
        itemLayoutId = R.layout.maint_item_review_two
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.maint_review_title)!!.text = setTitle
        itemHolder.tv(R.id.maint_review_content)!!.text = setContent
    }
}
