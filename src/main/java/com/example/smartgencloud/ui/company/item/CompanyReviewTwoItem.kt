/*
 * A list row that shows a title and its content in company_item_review_two. Both strings start
 * empty and are written to the views on every bind.
 */
package com.example.smartgencloud.ui.company.item

import android.content.Context
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R

/**
 * A read-only "title: content" row (a reviewed request, a policy's fields). The callers set it as properties
 * (`setTitle = …`) and as Java-style setters (`setSetTitle(…)`); [context] is what view-building callers hand over.
 */
class CompanyReviewTwoItem() : DslAdapterItem() {
    /**
     * Only stored; onItemBind never reads it.
     */
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * The JVM setter of setTitle would otherwise be named setSetTitle, clashing with the function
     * below. The renamed setters let both forms exist.
     */
    @set:JvmName("assignTitle") var setTitle: String = ""
    @set:JvmName("assignContent") var setContent: String = ""

    fun setSetTitle(title: String) { setTitle = title }
    fun setSetContent(content: String) { setContent = content }

    init {
        itemLayoutId = R.layout.company_item_review_two
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.company_review_two_title)?.text = setTitle
        itemHolder.tv(R.id.company_review_two_content)?.text = setContent
    }
}
