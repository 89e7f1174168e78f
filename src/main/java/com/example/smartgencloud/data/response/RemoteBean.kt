/*
 * The expanded flag and group position are body properties, so equals, hashCode, toString and copy
 * ignore them, and a copy starts collapsed at position zero.
 */
package com.example.smartgencloud.data.response

import com.drake.brv.item.ItemExpand

/** A group of a controller's parameters; it opens into its sub-groups (BRV's expandable rows). */
data class RemoteBean(
    var children: ArrayList<RemoteChildren> = arrayListOf(),
    var moduleid: String = "",
    var name: String = "",
    var navid: String = "",
) : ItemExpand {
    private var expanded = false
    private var groupPosition = 0

    override fun getItemExpand(): Boolean = expanded

    override fun setItemExpand(expand: Boolean) {
        expanded = expand
    }

    override fun getItemGroupPosition(): Int = groupPosition

    override fun setItemGroupPosition(groupPosition: Int) {
        this.groupPosition = groupPosition
    }

    /**
     * Returns the children list itself, not a copy, so edits to children change the rows shown
     * when the group is expanded.
     */
    override fun getItemSublist(): List<Any> = children

    data class RemoteChildren(
        var moduleid: String = "",
        var name: String = "",
        var navid: String = "",
    )
}
