/*
 * Right-click toolbar handler for the review detail screen that does nothing.
 */
package com.example.smartgencloud.ui.company

import com.example.smartgencloud.ui.widget.CustomToolBar

val InfoToolbarNoOpHandler = { _: CustomToolBar -> }
