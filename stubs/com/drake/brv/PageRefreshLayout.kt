// Stand-in for BRV's PageRefreshLayout (not served): a SmartRefreshLayout that counts pages and fills its list page by page.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** The page that is being loaded; the first page is 1. */
    var index = 1

    /** What the layout shows now: "content", "empty", "error" or "loading". */
    var state = "content"
        private set

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshListener {
            index = 1
            setNoMoreData(false)
            onRefresh?.invoke(this)
        }
        setOnLoadMoreListener {
            index++
            (onLoadMore ?: onRefresh)?.invoke(this)
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    /** Loads the first page again. */
    fun refresh() {
        index = 1
        setNoMoreData(false)
        onRefresh?.invoke(this)
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Shows [data] as page [index]: the first page replaces the list, later ones extend it. */
    fun addData(data: List<Any?>?, hasMore: () -> Boolean = { true }) {
        val adapter = findList(this)?.adapter as? BindingAdapter
        if (adapter != null) {
            if (index == 1) adapter.models = data?.toMutableList() ?: mutableListOf() else adapter.addModels(data)
        }
        if (index == 1 && data.isNullOrEmpty()) return showEmpty()
        showContent(hasMore())
    }

    fun showContent(hasMore: Boolean = true) {
        state = "content"
        setStateView(true)
        finishRefresh()
        if (hasMore) finishLoadMore() else finishLoadMoreWithNoMoreData()
    }

    fun showEmpty() {
        state = "empty"
        setStateView(false)
        finishRefresh()
        finishLoadMore()
    }

    fun showError() {
        state = "error"
        setStateView(false)
        finishRefresh(false)
        finishLoadMore(false)
    }

    fun showLoading() {
        // Only the state string changes here; BRV's PageRefreshLayout also shows its loading view.
        state = "loading"
    }

    /** The list shows in the content state and is hidden in the empty and error states. */
    private fun setStateView(content: Boolean) {
        findList(this)?.visibility = if (content) View.VISIBLE else View.INVISIBLE
    }
}
