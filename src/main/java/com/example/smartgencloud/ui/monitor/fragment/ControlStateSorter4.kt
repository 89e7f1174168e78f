package com.example.smartgencloud.ui.monitor.fragment

import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean

/**
 * Routes each entry into controlMap when its key starts with "c", or stateMap when it starts with
 * "s"; other keys are dropped, and a repeated key overwrites.
 */
class ControlStateSorter4(
    private val controlMap: MutableMap<String, DeviceMonitorStatusInfoBean.UtilBean>,
    private val stateMap: MutableMap<String, DeviceMonitorStatusInfoBean.UtilBean>
):(String, DeviceMonitorStatusInfoBean.UtilBean)->Unit{
    fun sortIntoMaps(key:String,u:DeviceMonitorStatusInfoBean.UtilBean){
        if (key.startsWith("c")){
            controlMap[key]=u
        }
        if (key.startsWith("s")){
            stateMap[key]=u
        }
    }

    override fun invoke(p1: String, p2: DeviceMonitorStatusInfoBean.UtilBean) {
        sortIntoMaps(p1,p2)
    }
}
