/*
 * Holds one department node of a tree, with its server fields, a nested list of child nodes, and a
 * checked flag for selection. It implements the BRV item interfaces so the adapter can flatten the
 * tree. The adapter stores each node's depth, group position and position through the setters and
 * reads them back through the getters. It expands a node by taking its children as the sublist.
 */
package com.example.smartgencloud.data.response

import androidx.databinding.BaseObservable

import com.drake.brv.item.ItemDepth
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemPosition

data class CompanyDeptData(
    var companyid:String,
    var del:String,
    var id:Int,
    var path:String,
    var name:String,
    var pid:String,
    var children:MutableList<CompanyDeptData?>,
    var checked: Boolean = false
): BaseObservable(), ItemExpand, ItemPosition, ItemDepth {
    private var itemDepth: Int = 0
    private var itemExpand: Boolean = true
    private var itemGroupPosition: Int = 0
    private var itemPosition: Int = 0
    override fun getItemDepth(): Int = itemDepth

    // Always reported as expanded; the stored flag is not read back
    override fun getItemExpand(): Boolean = true

    override fun getItemGroupPosition(): Int = itemGroupPosition

    override fun getItemPosition(): Int = itemPosition

    override fun getItemSublist(): MutableList<Any> {
        // This is an unchecked cast of the same list object, so the adapter works directly on
        // children, and any null entries in children are passed along too.
        return children as MutableList<Any>
    }

    override fun setItemDepth(depth: Int) {
        itemDepth = depth
    }

    override fun setItemExpand(expand: Boolean) {
        itemExpand = expand
    }

    override fun setItemGroupPosition(groupPosition: Int) {
        itemGroupPosition = groupPosition
    }

    override fun setItemPosition(position: Int) {
        itemPosition = position
    }

}
