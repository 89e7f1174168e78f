/*
 * Supplies a CustomToolBar as the base activity's title bar and keeps it so subclasses can reach
 * it.
 */
package com.example.smartgencloud.app.base

import android.view.View
import androidx.databinding.ViewDataBinding
import com.example.smartgencloud.ui.widget.CustomToolBar
import com.helper.base.BaseDbActivity
import com.helper.base.BaseViewModel

/**
 * Base of the app's activities: the helper module's activity base with the app's toolbar [mToolbar] above the
 * content (hidden where [showToolBar] is false).
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbActivity<VM, DB>() {
    private var toolbar: CustomToolBar? = null

    val mToolbar: CustomToolBar
        /**
         * The JVM name stops this getter clashing with getMToolbar below; reading it throws until
         * getTitleBarView has stored a toolbar.
         */
        @JvmName("toolbar") get() = toolbar!!

    /** [mToolbar], as some screens ask for it. */
    fun getMToolbar(): CustomToolBar = mToolbar

    override fun getTitleBarView(): View = CustomToolBar(this).also { toolbar = it }
}
