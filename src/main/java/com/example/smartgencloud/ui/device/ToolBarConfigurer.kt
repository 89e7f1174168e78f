/*
 * Has the same function-object shape as the item configurers, but its configure body is empty, so
 * invoking it has no effect.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.ui.widget.CustomToolBar

internal object ToolBarConfigurer : (CustomToolBar) -> Unit {
    override fun invoke(toolBar: CustomToolBar) {
        configure(toolBar)
    }

    // The toolbar keeps its default setup.
    fun configure(toolBar: CustomToolBar) {
    }
}
