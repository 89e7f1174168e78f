/*
 * Shows a device's alarms as a two-tab pager and feeds it from one combined alarm message. Each
 * non-empty "monitorAlarmData" event string is parsed into a DeviceMonitorAlarmBean, and its alarm
 * and hisalarm parts are re-sent as JSON under the "alarm" and "hisalarm" events. On observer
 * setup, a cached copy stored under "deviceSocketAlarm" is replayed the same way. The live
 * subscription starts only from lazyLoadData or onLoadRetry.
 */
package com.example.smartgencloud.ui.monitor.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import storage.KeyValueStore
import com.angcyo.dsladapter.dp
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.drake.channel.receiveEventLive
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.DeviceMonitorAlarmBean
import com.example.smartgencloud.databinding.LayoutMatterBinding
import com.example.smartgencloud.ui.monitor.twofragment.DeviceAlarmFragment
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.logWarn
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceHisAlarmFragment : BaseFragment<DeviceDataViewModel, LayoutMatterBinding>() {
    companion object {
        fun newInstance() = DeviceHisAlarmFragment()
    }

    // 标题
    private val titles =
        arrayOf(ToastUtils.getString(R.string.device_info_data_alarm_one), ToastUtils.getString(R.string.device_info_data_alarm_two))

    private fun getSocketMessage() {
        // Registered on every call of getSocketMessage; empty strings are ignored, so only real
        // payloads are split and forwarded.
        receiveEventLive<String>("monitorAlarmData") {
            if (it.isNotEmpty()) {
                val monitorAlarmDataBean = ToastUtils.getGson().fromJson(it, DeviceMonitorAlarmBean::class.java)
                logWarn(monitorAlarmDataBean, "socket")
                sendEvent(ToastUtils.toJson(monitorAlarmDataBean.alarm), "alarm")
                sendEvent(ToastUtils.toJson(monitorAlarmDataBean.hisalarm), "hisalarm")
            }
        }
    }

    override fun initObserver() {
        // 上次缓存的报警数据
        val lastAlarmDataStr = KeyValueStore.instance().decodeString("deviceSocketAlarm", "").toString()
        if (lastAlarmDataStr.isNotEmpty()) {
            val monitorAlarmDataBean = ToastUtils.getGson().fromJson(lastAlarmDataStr, DeviceMonitorAlarmBean::class.java)
            lifecycleScope.launch {
                // The events go out 300 ms after launch in lifecycleScope, so they are not sent if
                // that scope is cancelled first.
                delay(300)
                sendEvent(ToastUtils.toJson(monitorAlarmDataBean.alarm), "alarm")
                sendEvent(ToastUtils.toJson(monitorAlarmDataBean.hisalarm), "hisalarm")
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Equal minimum and maximum sizes keep the tab text at 14dp whether or not the tab is
        // selected.
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMinSize = 14f * dp
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMaxSize = 14f * dp

        // 初始化选项卡
        mBind.tbMatterTab.dslSelector.updateStyle()
        titles.forEach {
            mBind.tbMatterTab.addView(
                TextView(requireActivity()).apply {
                    text = it
                    gravity = Gravity.CENTER
                }
            )
        }

        // 初始化 ViewPager2
        mBind.vpMatterPage.apply {
            // A limit of 2 covers both pages, so neither is torn down when the user switches tabs.
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(this@DeviceHisAlarmFragment) {
                override fun getItemCount() = titles.size

                override fun createFragment(position: Int): Fragment {
                    // Each page gets its tab index, 0 or 1.
                    return DeviceAlarmFragment.newInstance(position)
                }
            }
        }
        // Links tab selection and page swipes so each follows the other.
        ViewPager2Delegate.install(mBind.vpMatterPage, mBind.tbMatterTab)
    }

    override fun lazyLoadData() {
        // The first lazy load and a retry take the same path, and both subscribe.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        getSocketMessage()
    }

}
