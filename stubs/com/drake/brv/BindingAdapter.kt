// Stand-in for BRV's BindingAdapter (not served): a RecyclerView adapter that binds models to layouts by type.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.BRV
import com.drake.brv.item.ItemDepth
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemPosition

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class → layout chooser; the layout id is the view type. */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()

    /** At most one row checked at a time. */
    var singleMode = false

    /** Expanding a row collapses the one expanded before. */
    var singleExpandMode = false
    private var expandedPosition = -1

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: Any.(Int) -> Int) {
        typePool[M::class.java] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block }
    }

    /** One view id; the handler may also be passed as a plain second argument. */
    fun onClick(id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block
    }

    /** `R.id.x.onClick { }`: the same as `onClick(R.id.x) { }`. */
    @JvmName("onClickOfId")
    infix fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) = onClick(this, block = block)

    fun onLongClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { longClickListeners[it] = block }
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    var headers: List<Any?> = emptyList()
        set(value) {
            field = value.toMutableList()
            notifyDataSetChanged()
        }

    val headerCount get() = headers.size

    /**
     * The animation argument is ignored here, and every call rebinds the whole list through the
     * headers setter, while BRV animates the insert when animation is true.
     */
    fun addHeader(model: Any?, index: Int = -1, animation: Boolean = false) {
        val list = headers.toMutableList()
        if (index < 0 || index > list.size) list.add(model) else list.add(index, model)
        headers = list
    }

    /**
     * The list models; expanded rows are flattened into it with their sublists. An ArrayList is
     * kept as it is, so a caller that removes from its own list and notifies the removal stays in step.
     */
    var models: List<Any?>? = null
        set(value) {
            @Suppress("UNCHECKED_CAST")
            field = when (value) {
                null -> null
                is ArrayList<*> -> flatten(value as ArrayList<Any?>, 0)
                else -> flatten(value.toMutableList(), 0)
            }
            checkedPositions.clear()
            expandedPosition = -1
            notifyDataSetChanged()
        }

    val modelCount get() = models?.size ?: 0

    /** Adds [list] at the end (used by paged loading). */
    fun addModels(list: List<Any?>?) {
        if (list.isNullOrEmpty()) return
        val current = models
        if (current == null) {
            models = list
            return
        }
        val start = headerCount + current.size
        val added = flatten(list.toMutableList(), 0)
        (current as MutableList<Any?>).addAll(added)
        notifyItemRangeInserted(start, added.size)
    }

    private fun flatten(list: MutableList<Any?>, depth: Int): MutableList<Any?> {
        var i = 0
        while (i < list.size) {
            val model = list[i]
            if (model is ItemDepth) model.itemDepth = depth
            if (model is ItemPosition) model.itemPosition = i
            if (model is ItemExpand && model.itemExpand) {
                val sub = model.itemSublist
                if (!sub.isNullOrEmpty()) {
                    val flat = flatten(ArrayList<Any?>(sub), depth + 1)
                    list.addAll(i + 1, flat)
                    i += flat.size
                }
            }
            i++
        }
        list.forEachIndexed { index, model -> if (model is ItemPosition) model.itemPosition = index }
        return list
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M =
        if (position < headerCount) headers[position] as M else models!![position - headerCount] as M

    override fun getItemCount(): Int = headerCount + modelCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position) ?: throw NoSuchElementException("null model at $position")
        val block = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("no addType for ${model.javaClass.name}")
        return block(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(view).also { holder ->
            clickListeners.forEach { (id, block) ->
                val target = if (view.id == id) view else view.findViewById(id)
                // Each click runs the handler at once in this stub, while BRV's own onClick
                // throttles quick repeat clicks.
                target?.setOnClickListener { holder.block(id) }
            }
            longClickListeners.forEach { (id, block) ->
                val target = if (view.id == id) view else view.findViewById(id)
                target?.setOnLongClickListener { holder.block(id); true }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
    }

    // --- checking ---

    val isCheckedAll get() = checkedPositions.size == itemCount

    fun setChecked(position: Int, checked: Boolean) {
        if (checkedPositions.contains(position) == checked) return
        if (checked && singleMode) {
            checkedPositions.toList().forEach { setChecked(it, false) }
        }
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        onChecked?.invoke(position, checked, isCheckedAll)
    }

    fun checkedAll(checked: Boolean = true) {
        if (checked && singleMode) return
        for (position in 0 until itemCount) setChecked(position, checked)
    }

    // --- expanding ---

    private fun expand(position: Int) {
        val model = getModel<Any?>(position) as? ItemExpand ?: return
        if (model.itemExpand) return
        if (singleExpandMode && expandedPosition >= 0 && expandedPosition != position) {
            val before = collapse(expandedPosition)
            expandedPosition = -1
            if (before < position) return expand(position - before)
        }
        model.itemExpand = true
        expandedPosition = position
        val sub = model.itemSublist
        if (sub.isNullOrEmpty()) return notifyItemChanged(position)
        val depth = ((model as? ItemDepth)?.itemDepth ?: 0) + 1
        val flat = flatten(ArrayList<Any?>(sub), depth)
        (models as MutableList<Any?>).addAll(position - headerCount + 1, flat)
        notifyItemChanged(position)
        notifyItemRangeInserted(position + 1, flat.size)
    }

    /** Closes the row at [position]; returns how many rows were removed below it. */
    private fun collapse(position: Int): Int {
        val model = getModel<Any?>(position) as? ItemExpand ?: return 0
        if (!model.itemExpand) return 0
        model.itemExpand = false
        if (expandedPosition == position) expandedPosition = -1
        val list = models as MutableList<Any?>
        val start = position - headerCount + 1
        var count = 0
        fun countOpen(items: List<Any?>?) {
            items?.forEach {
                count++
                if (it is ItemExpand && it.itemExpand) countOpen(it.itemSublist)
            }
        }
        countOpen(model.itemSublist)
        repeat(count) { list.removeAt(start) }
        notifyItemChanged(position)
        if (count > 0) notifyItemRangeRemoved(position + 1, count)
        return count
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        private val viewDataBinding: ViewDataBinding? =
            try {
                DataBindingUtil.bind<ViewDataBinding>(itemView)
            } catch (e: IllegalArgumentException) {
                null // not a data-binding layout
            }

        /** The model this row shows. */
        var _data: Any? = null
            private set

        /** Position among the models, headers left out. */
        val modelPosition get() = layoutPosition - headerCount

        internal fun bind(model: Any?) {
            _data = model
            viewDataBinding?.let {
                it.setVariable(BRV.modelId, model)
                it.executePendingBindings()
            }
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewDataBinding> getBinding(): B = viewDataBinding as B

        @Suppress("UNCHECKED_CAST")
        fun <V : View> findView(id: Int): V = itemView.findViewById<View>(id) as V

        fun expand() {
            expand(layoutPosition)
        }

        fun collapse() {
            collapse(layoutPosition)
        }
    }
}
