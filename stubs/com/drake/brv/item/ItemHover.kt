// Stand-in for BRV's ItemHover (not served): a row that may stay pinned at the top.
package com.drake.brv.item

interface ItemHover {
    var itemHover: Boolean
}
