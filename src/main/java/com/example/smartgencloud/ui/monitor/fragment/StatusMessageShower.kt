/*
 * Reports a device status result to the user as a toast, and can be passed directly as a bean
 * callback.
 */
package com.example.smartgencloud.ui.monitor.fragment

import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.ToastUtils

object StatusMessageShower:(DeviceMonitorStatusInfoBean)->Unit {
    override fun invoke(p1: DeviceMonitorStatusInfoBean) {
        showStatus(p1)
    }

    fun showStatus(bean: DeviceMonitorStatusInfoBean) {
        // Only an exact, case-sensitive "ok" counts as success; every other state shows info as an
        // error.
        if(bean.state=="ok"){
            ToastUtils.showSuccess(bean.info)
        }else{
            ToastUtils.showError(bean.info)
        }
    }
}
