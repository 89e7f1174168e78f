/*
 * Divider callback for BRV lists that sets a 10dp item divider.
 */
package com.example.smartgencloud.ui.company

import com.drake.brv.DefaultDecoration

val DividerDecorator = { v: DefaultDecoration -> v.setDivider(10, true) }
