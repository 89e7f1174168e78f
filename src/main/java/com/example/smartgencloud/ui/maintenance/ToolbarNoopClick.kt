/*
 * Toolbar right-button handler with an empty body, shared through one instance by
 * DeviceMaintainActivity.
 */
package com.example.smartgencloud.ui.maintenance

import com.example.smartgencloud.ui.widget.CustomToolBar

internal class ToolbarNoopClick : Function1<CustomToolBar, Unit> {
    companion object {
        val instance = ToolbarNoopClick()
    }

    override fun invoke(toolBar: CustomToolBar) {
    }
}
