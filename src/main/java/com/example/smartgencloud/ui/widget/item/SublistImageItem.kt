/*
 * A list row that shows a title and, on every bind, uses Glide to load the image at setValue into
 * the image view of maint_item_sublist_image.
 */
package com.example.smartgencloud.ui.widget.item

import android.widget.ImageView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.example.smartgencloud.R

/** A read-only row: a title and the picture found at [setValue] (an image URL). */
class SublistImageItem : DslAdapterItem() {
    var setTitle: String = ""
    var setValue: String = ""

    init {
        itemLayoutId = R.layout.maint_item_sublist_image
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.tv(R.id.maint_sublist_title)!!.text = setTitle
        val image = itemHolder.v<ImageView>(R.id.maint_sublist_image)!!
        // The URL also serves as the image's content description.
        image.contentDescription = setValue
        // The placeholder shows until the load ends, and Glide.with(image) ties the load to the
        // view.
        Glide.with(image).load(setValue).placeholder(R.drawable.ps_image_placeholder).into(image)
    }
}
