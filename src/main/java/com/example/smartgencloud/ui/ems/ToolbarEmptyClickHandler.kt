/*
 * Toolbar right-button handler that does nothing, passed as onRight.
 */
package com.example.smartgencloud.ui.ems

import com.example.smartgencloud.ui.widget.CustomToolBar

object ToolbarEmptyClickHandler : Function1<CustomToolBar, Unit> {
    fun onToolbarClick(toolbar: CustomToolBar) {
        // 无操作
    }

    override fun invoke(p1: CustomToolBar) {
        onToolbarClick(p1)
    }
}
