/*
 * A named detail holding Itemlist rows; only containerStyle may be null.
 */
package com.example.smartgencloud.data.response

data class RemoteDetailBean(
    var containerStyle: String? = null,
    var initstyle: String = "",
    var itemlist: ArrayList<Itemlist> = arrayListOf(),
    var name: String = "",
) {
    /**
     * The limits, formula, default and valaction are all strings, so numeric use needs parsing;
     * selectlist holds the choices as selectBean rows.
     */
    data class Itemlist(
        var address: String = "",
        var type: String = "",
        var valaction: String = "",
        var addindex: String = "",
        var formula: String = "",
        var max: String = "",
        var min: String = "",
        var name: String = "",
        var selectlist: ArrayList<selectBean> = arrayListOf(),
        var unit: String = "",
        var default: String = "",
    ) {
        /**
         * Each choice carries its own valaction, name and id.
         */
        data class selectBean(
            var valaction: String = "",
            var name: String = "",
            var id: String = "",
        )
    }
}
