/*
 * Right-click toolbar handler for the review tabs screen that ignores the click.
 */
package com.example.smartgencloud.ui.company

import com.example.smartgencloud.ui.widget.CustomToolBar

val ToolbarNoOpHandler = { _: CustomToolBar -> }
