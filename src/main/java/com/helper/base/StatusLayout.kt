/*
 * Stacks the content, a progress circle and a tappable text in one frame, and show makes exactly
 * one of them visible. The four public switches pick which one, and the text shows either the
 * given message or a default string resource.
 */
package com.helper.base

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.helper.R

/**
 * A screen's status layout: the content, or in its place a loading circle, or an empty/error text that
 * calls [onRetry] when tapped.
 */
class StatusLayout(context: Context, val content: View, private val onRetry: () -> Unit) : FrameLayout(context) {
    private val progress = ProgressBar(context)
    val stateText = TextView(context).apply {
        gravity = Gravity.CENTER
        // setPadding takes pixels, so this is 48 px on every side, not dp.
        setPadding(48, 48, 48, 48)
        setOnClickListener { onRetry() }
    }

    init {
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(stateText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The layout starts on the content, with the loading and the text hidden.
        showContent()
    }

    private fun show(view: View?, text: CharSequence = "") {
        content.visibility = if (view === content) View.VISIBLE else View.GONE
        progress.visibility = if (view === progress) View.VISIBLE else View.GONE
        stateText.visibility = if (view === stateText) View.VISIBLE else View.GONE
        // The text is set on every switch, so showing the content or the loading clears an old
        // message.
        stateText.text = text
    }

    /**
     * observeRequests reads this to tell whether an error has already replaced the loading.
     */
    val isLoading: Boolean get() = progress.visibility == View.VISIBLE

    fun showContent() = show(content)

    fun showLoading() = show(progress)

    /**
     * An empty message falls back to the default empty text; a non-empty one is shown as given.
     */
    fun showEmpty(message: String = "") =
        show(stateText, message.ifEmpty { context.getString(R.string.base_state_empty) })

    fun showError(message: String = "") =
        show(stateText, message.ifEmpty { context.getString(R.string.base_state_error) })
}
