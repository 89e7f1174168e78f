/*
 * A function object that returns one fixed layout for every item and index.
 */
package com.example.smartgencloud.ui.ems.policy

/** addType 的布局选择：对任意条目都返回同一个布局 */
class LayoutTypeLambda(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(item: Any, index: Int): Int = layout
}
