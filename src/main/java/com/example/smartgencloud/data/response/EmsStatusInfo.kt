/*
 * Both lists use ItemStatusData, which nests itself: bmlist holds one optional child and gzlist a
 * list of them, so the structure can go to any depth.
 */
package com.example.smartgencloud.data.response

/** A site's monitor layout: the upper and lower groups of devices, each with its modules and values. */
data class EmsStatusInfo(
    var shangtubiao: ArrayList<ItemStatusData> = arrayListOf(),
    var xiatubiao: ArrayList<ItemStatusData> = arrayListOf(),
) {
    /**
     * Every field has a default, so a node built with no arguments has empty lists and a null
     * bmlist; moduleList and showlist hold ModuleData directly, while moduleShowList groups them.
     */
    data class ItemStatusData(
        var device_id: Int = 0,
        var exist_action: Int = 0,
        var id: Int = 0,
        var module_id: Int = 0,
        var name: String = "",
        var site_id: Int = 0,
        var type_cn: String = "",
        var type_id: Int = 0,
        var status: Int = 0,
        var flowState: Int = 0,
        var bmlist: ItemStatusData? = null,
        var gzlist: ArrayList<ItemStatusData> = arrayListOf(),
        var moduleList: ArrayList<ModuleShowData.ModuleData> = arrayListOf(),
        var moduleShowList: ArrayList<ModuleShowData> = arrayListOf(),
        var monitorlist: ArrayList<MonitorData> = arrayListOf(),
        var showlist: ArrayList<ModuleShowData.ModuleData> = arrayListOf(),
        var protocol_cn: String = "",
        var protocol_id: String = "",
        var unit: String = "",
        var check: Int = 0,
    ) {
        /**
         * Only value may be null; the other strings default to empty.
         */
        data class MonitorData(
            var protocol_id: String = "",
            var cn: String = "",
            var value: String? = null,
            var unit: String = "",
        )

        /**
         * Groups ModuleData rows under a type_cn label.
         */
        data class ModuleShowData(
            var showlist: ArrayList<ModuleData> = arrayListOf(),
            var type_cn: String = "",
        ) {
            /**
             * default_cn is the only nullable field; check defaults to zero.
             */
            data class ModuleData(
                var id: Int = 0,
                var default_cn: String? = null,
                var protocol_cn: String = "",
                var protocol_id: String = "",
                var check: Int = 0,
                var unit: String = "",
            )
        }
    }
}
