// Stand-in for BRV's ItemHover (not served), under the name the code imports: a row that may stay pinned at the top.
package hover

interface HoverItem {
    var itemHover: Boolean
}
