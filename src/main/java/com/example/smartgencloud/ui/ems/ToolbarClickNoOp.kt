/*
 * Click handler that does nothing, passed as the toolbar's right-button action.
 */
package com.example.smartgencloud.ui.ems

import com.example.smartgencloud.ui.widget.CustomToolBar

internal object ToolbarClickNoOp : (CustomToolBar) -> Unit {
    private fun onToolbarClick(toolbar: CustomToolBar) {  }
    override fun invoke(p1: CustomToolBar) = onToolbarClick(p1)

}
