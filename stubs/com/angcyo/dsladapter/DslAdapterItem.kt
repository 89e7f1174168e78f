// Stand-in for DslAdapter's DslAdapterItem (not served): one row of a DslAdapter, with its layout, tag, data and binding.
package com.angcyo.dsladapter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class DslAdapterItem : LifecycleOwner {
    /** The row's layout; also its view type. */
    var itemLayoutId = -1

    /** Finds the row again (findItemByTag, updateItem). */
    var itemTag: String? = null

    var itemData: Any? = null

    /** Runs after [onItemBind] on every bind. */
    var itemBindOverride: ((itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) -> Unit)? =
        null

    /** Tapping the whole row. */
    var itemClick: ((View) -> Unit)? = null

    /** The adapter that shows this row, once added. */
    var itemDslAdapter: DslAdapter? = null

    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }

    /** Alive while the row is in an adapter's list; destroyed when it is removed. */
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    internal fun onItemRemoved() {
        itemDslAdapter = null
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    open fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        val click = itemClick
        itemHolder.itemView.setOnClickListener(if (click == null) null else View.OnClickListener { click(it) })
    }

    /** Redraws this row in place: with a payload the row keeps its views (and what callers stored on them). */
    open fun updateAdapterItem(payload: Any? = "update") {
        val adapter = itemDslAdapter ?: return
        val position = adapter.adapterItems.indexOf(this)
        if (position >= 0) adapter.notifyItemChanged(position, payload)
    }

    /** Redraws this row after its data changed (on the main thread, as the library's adapter refreshes, when called from another). */
    open fun updateItemDepend() = if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) updateAdapterItem()
        else { android.os.Handler(android.os.Looper.getMainLooper()).post { updateAdapterItem() }; Unit }

    /** Takes this row out of its adapter. */
    fun removeIt() {
        itemDslAdapter?.removeItem(this)
    }
}
