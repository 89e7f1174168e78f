/*
 * One module type's device list. lazyLoadData asks the view model for typeId's devices and puts
 * them in the list. initView listens on the channel tag monitorEmsData plus typeId; each frame is
 * parsed, its values are grouped by deviceId, and each group is sent back out as JSON on
 * deviceData plus that id. Rows can therefore update from live frames without the list being
 * reloaded. The title and type id travel in the arguments that newInstance sets.
 */
package com.example.smartgencloud.ui.ems.fragment

import android.os.Bundle
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEventLive
import com.drake.channel.sendEvent
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.EmsDeviceMonitorDataBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.ems.RealTimeSetupAction
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.toJson

/**
 * One module type's page of the site monitor (DeviceEmsMonitorActivity's tabs after the overview):
 * the devices of that type with their values, kept live by the socket's "monitorModule" frames.
 */
class DeviceEmsRealTimeDataFragment : BaseFragment<DeviceEmsViewModel, LayoutBrvGrayBinding>() {

    companion object {
        fun newInstance(title: String, typeId: Int): DeviceEmsRealTimeDataFragment {
            val fragment = DeviceEmsRealTimeDataFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putInt("typeId", typeId)
            }
            return fragment
        }
    }

    /**
     * Read from the arguments on every access, so it throws if the fragment was not created
     * through newInstance.
     */
    private val typeId get() = requireArguments().getInt("typeId")

    override fun initView(savedInstanceState: Bundle?) {
        // Pull-to-refresh and load-more are both off.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        mBind.brvRecyItem.linear().setup(RealTimeSetupAction)
        // A module frame holds the values of every device of this type: each device's rows
        // listen on their own topic
        receiveEventLive<String>("monitorEmsData$typeId") { message ->
            if (message.isNotBlank()) {
                // Example: a frame with values for devices 7, 7 and 9 gives two events, two values
                // on deviceData7 and one on deviceData9. A blank message is skipped, and malformed
                // JSON throws from fromJson.
                ToastUtils.gson.fromJson(message, EmsDeviceMonitorDataBean::class.java).monitor
                    .groupBy { it.deviceId }
                    .forEach { (deviceId, values) -> sendEvent(values.toJson(), "deviceData$deviceId") }
            }
        }
    }

    override fun lazyLoadData() {
        // If the view model returns null, nothing is observed and the list is never filled.
        mViewModel.getEmsRealTimeDetailData(typeId)?.observe(this) {
            mBind.brvRecyItem.models = it
        }
    }
}
