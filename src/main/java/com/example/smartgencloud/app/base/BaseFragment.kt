/*
 * Base data-binding fragment that, on every resume after the parent's onResume, re-applies the
 * immersion status bar with dark text.
 */
package com.example.smartgencloud.app.base

import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.helper.base.BaseDbFragment
import com.helper.base.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {
    override fun onResume() {
        super.onResume()
        //状态栏字体设为深色
        ImmersionBar.with(this, false).statusBarDarkFont(true).init()
    }
}
