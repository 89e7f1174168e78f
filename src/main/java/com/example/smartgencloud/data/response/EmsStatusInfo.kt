package com.example.smartgencloud.data.response

data class EmsStatusInfo(
    var shangtubiao: ArrayList<String>? = null,
    var xiatubiao: ArrayList<XiatubiaoItem>? = null,
) {
    data class XiatubiaoItem(
        var gzlist: ArrayList<String>? = null,
    )

    data class ItemStatusData(
        var device_id: String = "",
        var exist_action: Int = 0,
        var id: String = "",
        var module_id: String = "",
        var name: String = "",
        var site_id: String = "",
        var type_cn: String = "",
        var type_id: String = "",
        var bmlist: String = "",
        var gzlist: String? = null,
        var moduleList: ArrayList<ModuleListItem>? = null,
        var moduleShowList: ArrayList<ModuleShowListItem>? = null,
        var monitorlist: ArrayList<String>? = null,
        var showlist: String = "",
        var protocol_cn: String = "",
        var protocol_id: String = "",
        var unit: String = "",
        var check: Int = 0,
    ) {
        data class ModuleListItem(
            var default_cn: String? = null,
            var protocol_cn: String = "",
            var protocol_id: String = "",
        )

        data class ModuleShowListItem(
            var showlist: String = "",
            var type_cn: String = "",
        )
    }
}
