/*
 * The device tab: a strip of six text tabs drives a ViewPager2 of DeviceInfoFragment pages, one
 * per position, and ViewPager2Delegate keeps the two in step. When any page sends the tag
 * updateDeviceNum, the five tabs after the first are retitled with counts read from KeyValueStore.
 * The pages and this fragment therefore share those counts through storage, not through calls. The
 * title bar's right button and the search field open other screens only when the isLogin flag is
 * set; otherwise a toast asks the user to sign in.
 */
package com.example.smartgencloud.ui.main.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.drake.channel.receiveTag
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentDeviceBinding
import com.example.smartgencloud.ui.device.DeviceSearchActivity
import com.example.smartgencloud.ui.device.DeviceSubActivity
import com.example.smartgencloud.ui.main.devicefragment.DeviceInfoFragment
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import storage.KeyValueStore

/**
 * The gensets tab: one page of the genset list per status (all, running, alarm, standby, stopped,
 * offline: the order DeviceInfoFragment maps positions to status filters), the search entry, and
 * the add button, which opens the add-by-host-id form. Both need a signed-in user.
 */
class DeviceFragment : BaseFragment<DeviceListViewModel, FragmentDeviceBinding>() {

    /**
     * Index i here is both tab i and the position passed to DeviceInfoFragment.newInstance.
     * Indexes 4 and 5 hold the six and five strings, in that order.
     */
    private val titles =
        arrayOf(ToastUtils.getString(R.string.home_device_one), ToastUtils.getString(R.string.home_device_two), ToastUtils.getString(R.string.home_device_three), ToastUtils.getString(R.string.home_device_four), ToastUtils.getString(R.string.home_device_six), ToastUtils.getString(R.string.home_device_five))

    companion object {
        fun newInstance() = DeviceFragment()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume rather than once in initView, so it takes effect each time this
        // tab returns to the front.
        ImmersionBar.with(this, false).titleBar(mBind.tbDeviceToollbar).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tbDeviceToollbar.setTitle(ToastUtils.getString(R.string.bottom_title_device))
        titles.forEach { title ->
            mBind.tbDeviceTab.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
            })
        }
        mBind.vpDevicePage.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            // Each page receives this fragment as well as its position.
            override fun createFragment(position: Int) =
                DeviceInfoFragment.newInstance(position, this@DeviceFragment)
        }
        ViewPager2Delegate.install(mBind.vpDevicePage, mBind.tbDeviceTab)
        // Each status page stores its total and then sends this tag; the All tab stores none.
        receiveTag("updateDeviceNum") {
            // Key i retitles tab i + 1. For example, decodeInt of deviceStatusE = 3 makes tab 2
            // read its title followed by (3). A key that was never stored decodes as 0.
            listOf("deviceStatusA", "deviceStatusE", "deviceStatusB", "deviceStatusC", "deviceStatusD").forEachIndexed { i, key ->
                (mBind.tbDeviceTab.getChildAt(i + 1) as TextView).text = "${titles[i + 1]} (${KeyValueStore.mmkv().decodeInt(key)})"
            }
        }
    }

    override fun onBindViewClick() {
        mBind.tbDeviceToollbar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                whenLoggedIn { ToastUtils.startActivity(DeviceSubActivity::class.java, Bundle().apply { putInt("type", 0); putString("hostid", "") }) }
            }
        })
        mBind.titleDeviceSearch.setDebouncedClickListener {
            whenLoggedIn { ToastUtils.startActivity(DeviceSearchActivity::class.java, Bundle().apply { putInt("type", 0) }) }
        }
    }

    private fun whenLoggedIn(action: () -> Unit) {
        // Reads the stored flag on every click, so a sign-in or sign-out takes effect at once; a
        // missing flag counts as signed out.
        if (KeyValueStore.mmkv().getBoolean("isLogin", false)) action()
        else ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
    }
}
