/*
 * Gives the same layout id for any model and position.
 */
package com.example.smartgencloud.ui.ems.policy

class LayoutTypeProvider(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
