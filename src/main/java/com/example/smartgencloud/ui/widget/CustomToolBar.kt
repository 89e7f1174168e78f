/*
 * A frame holding one TitleBar that is built in code with the back text on the left and stretched
 * to full width; the frame forwards centre-title changes to it.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.example.smartgencloud.R
import com.hjq.bar.TitleBar

/**
 * The title bar above every screen of the app: a [TitleBar] with the back button on the left, the title in the centre
 * and an optional text or icon on the right. The toolbar binder (common.initToolbar) fills it.
 */
class CustomToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Public so that callers can set listeners and right-side items on the TitleBar directly.
     */
    val baseToolBar: TitleBar = TitleBar(context).apply { setLeftTitle(context.getString(R.string.base_back)) }

    init {
        addView(baseToolBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCenterTitle(title: CharSequence?) {
        baseToolBar.setTitle(title)
    }

    /**
     * The id is resolved with this view's context, so it must be a string resource.
     */
    fun setCenterTitle(titleId: Int) = setCenterTitle(context.getString(titleId))
}
