// Stand-in for DslTabLayout (not served): a row of tab views; tapping one selects it and tells the listeners, who
// also hear of the first tab, selected when it was added, at the next layout (unless a tab was chosen before).
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.angcyo.tablayout.delegate2.ViewPager2Delegate

open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Tabs share the width equally. */
    var itemIsEquWidth = true
        set(value) {
            field = value
            for (i in 0 until childCount) equalWidth(getChildAt(i))
        }

    var tabLayoutConfig: DslTabLayoutConfig? = DslTabLayoutConfig()

    val dslSelector = DslSelector(this)

    /** The selected tab, -1 before any. */
    var currentItemIndex = -1
        private set

    /** Set by [ViewPager2Delegate.install]: the pager that follows the selection. */
    var viewPagerDelegate: ViewPager2Delegate? = null

    /** Tab 0 was selected when it came and the listeners have not heard of it yet. */
    private var initialUnreported = false

    private val indexChangeObservers = ArrayList<(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit>()

    init {
        orientation = HORIZONTAL
    }

    private fun equalWidth(child: View) {
        val params = child.layoutParams as? LayoutParams ?: return
        if (itemIsEquWidth) {
            params.width = 0
            params.weight = 1f
        } else {
            params.width = LayoutParams.WRAP_CONTENT
            params.weight = 0f
        }
        child.layoutParams = params
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        equalWidth(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(child), notify = true, fromUser = true) }
        if (currentItemIndex < 0) {
            setCurrentItem(0, notify = false)
            initialUnreported = true
        } else dslSelector.updateStyle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!initialUnreported) return
        val index = currentItemIndex
        currentItemIndex = -1
        setCurrentItem(index)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        currentItemIndex = -1
        initialUnreported = false
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        val tabConfig = tabLayoutConfig ?: DslTabLayoutConfig().also { tabLayoutConfig = it }
        tabConfig.config()
        dslSelector.updateStyle()
    }

    fun observeIndexChange(action: (fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit) {
        indexChangeObservers.add(action)
    }

    /** Selects tab [index]; with [notify] the listeners hear of it and the pager follows. */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in 0 until childCount) return
        val from = currentItemIndex
        val reselect = from == index
        currentItemIndex = index
        dslSelector.updateStyle()
        if (!notify) return
        initialUnreported = false
        indexChangeObservers.forEach { it(from, index, reselect, fromUser) }
        tabLayoutConfig?.onSelectIndexChange?.invoke(from, listOf(index), reselect, fromUser)
        viewPagerDelegate?.onSetCurrentItem(index)
    }
}

/** How tabs look and what runs when the selection changes. */
class DslTabLayoutConfig {
    /** Text size (px) of the tabs not selected; unset when not positive. */
    var tabTextMinSize = -1f

    /** Text size (px) of the selected tab; unset when not positive. */
    var tabTextMaxSize = -1f

    /** Text colours of the selected tab and of the others, so the selection shows. */
    var tabSelectColor = 0xFF2F86F6.toInt()
    var tabDeselectColor = 0xFF858B9C.toInt()

    var onSelectIndexChange: ((fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit)? = null
}

/** Shows which tab is selected. */
class DslSelector(private val tabLayout: DslTabLayout) {
    /** Marks the selected tab (view state "selected"), colours and sizes the tab texts. */
    fun updateStyle() {
        val config = tabLayout.tabLayoutConfig
        for (i in 0 until tabLayout.childCount) {
            val child = tabLayout.getChildAt(i)
            val selected = i == tabLayout.currentItemIndex
            child.isSelected = selected
            val size = if (selected) config?.tabTextMaxSize else config?.tabTextMinSize
            if (child !is TextView) continue
            if (config != null) child.setTextColor(if (selected) config.tabSelectColor else config.tabDeselectColor)
            if (size != null && size > 0) child.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
