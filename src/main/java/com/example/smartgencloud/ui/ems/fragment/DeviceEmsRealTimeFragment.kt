/*
 * Shows the real-time EMS status as a tab strip paired with a ViewPager2, with one data page per
 * status type. Loading goes from lazyLoadData to onLoadRetry, which observes the view model's
 * result and passes each emission to handleRealTimeData. That method rebuilds the tabs, titles and
 * pager adapter from the list. The tabs and pager are linked once in initView, before any data
 * arrives.
 */
package com.example.smartgencloud.ui.ems.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.dsladapter.dp
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.databinding.LayoutMatterBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.dp
import com.helper.ext.getStringExt as localString
import com.helper.ext.toast
import state.LoadStatus

class DeviceEmsRealTimeFragment : BaseFragment<DeviceEmsViewModel,LayoutMatterBinding>() {

    companion object {
        fun createInstance(): DeviceEmsRealTimeFragment {
            return DeviceEmsRealTimeFragment()
        }
    }

    /**
     * Tab labels in the same order as the pages. Its size is the page count the adapter reports.
     */
    val titles = arrayListOf<String>()

    private var fragmentList: MutableList<DeviceEmsRealTimeDataFragment> = mutableListOf()

    /**
     * Clears the previous tabs and titles first, so a repeated load replaces the content instead
     * of appending to it. For example, a list of three types yields three text tabs and three
     * pages.
     */
    private fun handleRealTimeData(realTimeData: ArrayList<EmsStatusInfo.ItemStatusData>){
        titles.clear()
        fragmentList.clear()
        mBind.tbMatterTab.removeAllViews()
        realTimeData.forEach { it ->
            mBind.tbMatterTab.addView(TextView(requireActivity()).apply {
                text = it.type_cn
                setPadding(15.dp, 0, 15.dp, 0)
                gravity = Gravity.CENTER
            })
            titles.add(it.type_cn)
            fragmentList.add(DeviceEmsRealTimeDataFragment.newInstance(it.type_cn, it.type_id))
        }
        mBind.vpMatterPage.apply {
            // getItemCount uses titles and createFragment uses realTimeData, so both lists must
            // always have the same length.
            adapter = object : FragmentStateAdapter(this@DeviceEmsRealTimeFragment) {
                // Each page is created fresh from the list entry at that position and receives its
                // type_cn and type_id.
                override fun createFragment(position: Int): Fragment {
                    val item = realTimeData[position]
                    return DeviceEmsRealTimeDataFragment.newInstance(item.type_cn, item.type_id)
                }

                override fun getItemCount(): Int {
                    return titles.size
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // dp * 14 and 14 * dp give the same product, so both values match.
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMinSize = dp * 14
        mBind.tbMatterTab.tabLayoutConfig!!.tabTextMaxSize = 14 * dp
        mBind.tbMatterTab.itemIsEquWidth = false
        mBind.tbMatterTab.dslSelector.updateStyle()
        // Links the pager and the tab layout. This runs before the adapter exists, because the
        // adapter is only set later in handleRealTimeData.
        ViewPager2Delegate.install(mBind.vpMatterPage, mBind.tbMatterTab)
        // Keep the pager on the tab that was selected
        mBind.tbMatterTab.observeIndexChange { _, toIndex, _, _ ->
            mBind.vpMatterPage.setCurrentItem(toIndex)
        }
    }

    override fun lazyLoadData() {
        onLoadRetry()
    }

    override fun onLoadRetry() {
        // The LiveData may be null, in which case nothing is observed. Each emission rebuilds all
        // tabs and pages.
        mViewModel.getEmsRealTimeTopData()?.observe(this) {
            handleRealTimeData(it)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        toast(localString(R.string.Fail))
    }
}
