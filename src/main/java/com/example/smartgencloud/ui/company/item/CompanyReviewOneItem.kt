/*
 * A list row that keeps an icon, a label and a value in private fields and writes them into
 * company_item_review_one whenever the adapter binds it. The setters only store their value, so a
 * change shows the next time the item is bound.
 */
package com.example.smartgencloud.ui.company.item

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R

/**
 * A choice row of the join-request review: an icon, a label ([setOne]) and the chosen value ([setTwo]) that the
 * screen changes when the user picks one (then [updateAdapterItem]); [setColorTwo] colours the value.
 */
class CompanyReviewOneItem : DslAdapterItem() {
    @DrawableRes private var img = 0
    private var one = ""
    private var two = ""
    /**
     * While this is null, onItemBind does not touch the value's text colour.
     */
    @ColorInt private var colorTwo: Int? = null

    init {
        itemLayoutId = R.layout.company_item_review_one
    }

    fun setImg(@DrawableRes res: Int) { img = res }
    fun setOne(text: String) { one = text }
    fun setTwo(text: String) { two = text }
    fun setColorTwo(@ColorInt color: Int) { colorTwo = color }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.img(R.id.company_review_one_img)?.setImageResource(img)
        itemHolder.tv(R.id.company_review_one_one)?.text = one
        itemHolder.tv(R.id.company_review_one_two)?.let { tv -> tv.text = two; colorTwo?.let { tv.setTextColor(it) } }
    }
}
