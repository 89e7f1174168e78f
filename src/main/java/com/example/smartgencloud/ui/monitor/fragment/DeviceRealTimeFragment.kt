/*
 * Fetches a device's real-time data through the view model and shows it as one tab and one child
 * page per group that has entries. lazyLoadData calls onLoadRetry, which fills sendMap from stored
 * values and requests the data. The observer passes the result to handleRealTimeData, which
 * rebuilds haveMap, titles, fragmentList, the tab views and the pager adapter. Selecting a tab
 * stores that group's entry under "deviceChartSet".
 */
package com.example.smartgencloud.ui.monitor.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import storage.KeyValueStore
import com.angcyo.dsladapter.dp
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.MonitorRealTimeBean
import com.example.smartgencloud.databinding.LayoutMatterBinding
import com.example.smartgencloud.ui.monitor.twofragment.DeviceRealTimeDataFragment
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.helper.ext.getStringExt as getString
import com.helper.ext.showToast
import com.helper.ext.toJson
import state.LoadStatus

/**
 * 设备-实时数据
 * */
class DeviceRealTimeFragment : BaseFragment<DeviceDataViewModel, LayoutMatterBinding>() {

    private var fragmentList: MutableList<DeviceRealTimeDataFragment> = ArrayList()

    private val sendMap: MutableMap<String, String> = LinkedHashMap()
    val titles = ArrayList<String>()
    /**
     * Insertion order is kept, so position i in haveMap matches tab i. A repeated title overwrites
     * the earlier JSON but keeps the earlier position.
     */
    private val haveMap: MutableMap<String, String> = LinkedHashMap()

    override fun initView(state: Bundle?) {
        // Min and max are both 14dp, so tab text does not change size when a tab is selected.
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMinSize = dp * 14
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMaxSize = 14 * dp
        mBind.tbMatterTab.dslSelector.updateStyle()
        mBind.vpMatterPage.offscreenPageLimit = 3
        ViewPager2Delegate.install(mBind.vpMatterPage, mBind.tbMatterTab)
        // The index picks the matching title/JSON pair from haveMap. For groups A (2 items), B
        // (empty) and C (1 item), index 1 gives C.
        mBind.tbMatterTab.observeIndexChange { _, index, _, _ ->
            KeyValueStore.instance().encode(
                "deviceChartSet",
                haveMap.toList()[index].toJson()
            )
            mBind.vpMatterPage.setCurrentItem(index)
        }
    }

    override fun lazyLoadData() {
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 返回确认处理逻辑
            data?.let {
                // A refetch happens only for request codes 300 or 600, with RESULT_OK and non-null
                // data.
                if (requestCode == 300 || requestCode == 600) {
                    // This reuses whatever sendMap values the last onLoadRetry stored.
                    mViewModel.getDeviceRealTimeData(sendMap)?.observe(this) { lists ->
                        handleRealTimeData(lists)
                    }
                }
            }
        }
    }

    override fun onLoadRetry() {
        // Calling toString on the nullable result means a missing stored value is sent as the text
        // "null".
        sendMap["token"] =
            KeyValueStore.instance().decodeString("deviceToke").toString()
        sendMap["utoken"] =
            KeyValueStore.instance().decodeString("userToken").toString()
        sendMap["language"] =
            KeyValueStore.instance().decodeString("language").toString()
        mViewModel.getDeviceRealTimeData(sendMap)?.observe(this) { lists ->
            handleRealTimeData(lists)
        }
    }


    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(R.string.Fail.getString())
    }

    private fun handleRealTimeData(lists: ArrayList<MonitorRealTimeBean>) {
        titles.clear()
        fragmentList.clear()
        haveMap.clear()
        mBind.tbMatterTab.removeAllViews()
        for (entity in lists) {
            // Groups with an empty list get no entry, so they get no tab and no page.
            if (entity.list.isNotEmpty()) {
                haveMap[entity.title] = entity.list.toJson()
            }
        }
        for ((key, value1) in haveMap) {
            val textView = TextView(requireActivity())
            textView.text = key
            textView.gravity = Gravity.CENTER
            mBind.tbMatterTab.addView(textView)
            titles.add(key)
            fragmentList.add(
                DeviceRealTimeDataFragment.newInstance(
                    key, value1
                )
            )
        }
        // A new adapter is set on every load, so the pager is rebuilt from the fresh fragmentList.
        mBind.vpMatterPage.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return fragmentList.size
            }
        }
    }
    companion object {
        fun newInstance() = DeviceRealTimeFragment()
    }
}
