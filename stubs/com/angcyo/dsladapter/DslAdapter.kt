// Stand-in for DslAdapter (not served): a RecyclerView adapter over a list of DslAdapterItem rows, each with its own layout.
package com.angcyo.dsladapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DslAdapter(dataItems: List<DslAdapterItem>? = null) : RecyclerView.Adapter<DslViewHolder>() {

    /** The rows, in display order. */
    val dataItems = ArrayList<DslAdapterItem>()

    /** Every row the adapter shows. */
    val adapterItems: MutableList<DslAdapterItem> get() = dataItems

    init {
        dataItems?.let { addLastItem(it) }
    }

    /** Adds rows in [action], then redraws. */
    fun render(action: DslAdapter.() -> Unit): DslAdapter {
        action()
        notifyDataSetChanged()
        return this
    }

    /** Inside [render]: `SomeItem()(config)` configures the row and adds it. */
    operator fun <T : DslAdapterItem> T.invoke(config: T.() -> Unit = {}): T {
        config()
        addLastItem(this)
        return this
    }

    fun addLastItem(item: DslAdapterItem) {
        item.itemDslAdapter = this
        dataItems.add(item)
        notifyItemInserted(dataItems.size - 1)
    }

    fun addLastItem(list: List<DslAdapterItem>) {
        list.forEach { it.itemDslAdapter = this }
        val start = dataItems.size
        dataItems.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun removeItem(item: DslAdapterItem) {
        val position = dataItems.indexOf(item)
        if (position < 0) return
        dataItems.removeAt(position)
        item.onItemRemoved()
        notifyItemRemoved(position)
    }

    /** Replaces all rows with [list]. */
    fun resetItem(list: List<DslAdapterItem>) {
        dataItems.filter { it !in list }.forEach { it.onItemRemoved() }
        dataItems.clear()
        list.forEach { it.itemDslAdapter = this }
        dataItems.addAll(list)
        notifyDataSetChanged()
    }

    fun clearAllItems() {
        dataItems.forEach { it.onItemRemoved() }
        dataItems.clear()
        notifyDataSetChanged()
    }

    /** Redraws every row. */
    fun updateAllItem() = notifyDataSetChanged()

    /** Redraws the rows with these tags in place (with a payload, as the library does): each row keeps its views. */
    fun updateItem(vararg itemTags: String) {
        dataItems.forEachIndexed { position, item -> if (item.itemTag in itemTags) notifyItemChanged(position, "update") }
    }

    fun findItemByTag(tag: String?): DslAdapterItem? = adapterItems.findItemByTag(tag)

    override fun getItemCount(): Int = dataItems.size

    override fun getItemViewType(position: Int): Int = dataItems[position].itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DslViewHolder =
        DslViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: DslViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = dataItems[position]
        item.onItemBind(holder, position, item, payloads)
        item.itemBindOverride?.invoke(holder, position, item, payloads)
    }

    /** Inside [render]: `invoke(SomeItem()) { }`, the same as `SomeItem()() { }`. */
    @JvmName("invokeItem")
    fun <T : DslAdapterItem> invoke(item: T, config: T.() -> Unit = {}): T = item.invoke(config)

    /** `adapter + item` adds the row at the end. */
    operator fun plus(item: DslAdapterItem): DslAdapter = apply { addLastItem(item) }
}

/** Adds a plain row with [layoutId], set up by [config]. */
fun DslAdapter.dslItem(layoutId: Int, config: DslAdapterItem.() -> Unit = {}): DslAdapterItem =
    DslAdapterItem().apply { itemLayoutId = layoutId }.invoke(config)

/** The first row whose tag is [tag], or null. */
fun List<DslAdapterItem>.findItemByTag(tag: String?): DslAdapterItem? =
    if (tag == null) null else firstOrNull { it.itemTag == tag }
