/*
 * Hosts the device screen: a title bar, a tab strip and a ViewPager2 with one
 * DeviceEmsInfoFragment page per title. initView builds the tabs from titles and links the pager
 * to them, and onBindViewClick attaches the add and search handlers. A scan result with request
 * code 600 stores its raw value in hostid and asks MainViewModel for that device. When a request
 * tagged "genset/add" fails, that same hostid is passed on to DeviceSubActivity.
 */
package com.example.smartgencloud.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentDeviceBinding
import com.example.smartgencloud.ui.device.DeviceSubActivity
import com.example.smartgencloud.ui.main.devicefragment.DeviceEmsInfoFragment
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import com.huawei.hms.ml.scan.HmsScan
import state.LoadStatus

class DeviceEmsFragment
    : BaseFragment<MainViewModel, FragmentDeviceBinding>() {

    // The array order sets both tab order and page positions. Position 4 shows home_device_six and
    // position 5 shows home_device_five, and the page count comes from this array's size.
    private val titles =
        arrayOf(ToastUtils.getString(R.string.home_device_one), ToastUtils.getString(R.string.home_device_two), ToastUtils.getString(R.string.home_device_three), ToastUtils.getString(R.string.home_device_four), ToastUtils.getString(R.string.home_device_six), ToastUtils.getString(R.string.home_device_five))

    companion object {
        fun newInstance(): DeviceEmsFragment {
            return DeviceEmsFragment()
        }
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume and pads the toolbar below the status bar.
        ImmersionBar.with(this, false)
            .titleBar(mBind.tbDeviceToollbar)
            .init()

    }

    override fun initObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tbDeviceToollbar.setTitle(ToastUtils.getString(R.string.bottom_title_device))
        //添加tab
        titles.forEach { title ->
            val mTableTitle = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
            }
            // Tabs are added in titles order, so tab child i lines up with pager position i.
            mBind.tbDeviceTab.addView(mTableTitle)
        }
        with(mBind) {
            //初始化viewpager2
            vpDevicePage.run {
                // Built on this fragment, so page fragments live in its child fragment manager.
                adapter = object : FragmentStateAdapter(this@DeviceEmsFragment) {
                    override fun getItemCount() = titles.size
                    // Each page receives its position, from 0 to 5, and this host fragment.
                    override fun createFragment(position: Int) =
                        DeviceEmsInfoFragment.newInstance(position, this@DeviceEmsFragment)
                }

                ViewPager2Delegate.install(this, mBind.tbDeviceTab)//必须在setAdapter之后调用,安装
            }


        }
    }

    override fun onBindViewClick() {
        mBind.tbDeviceToollbar.setOnTitleBarListener(AddDeviceClickListener())
        // The search tap only warns a logged-out user; for a logged-in user this handler does
        // nothing more.
        mBind.titleDeviceSearch.setDebouncedClickListener { LoginRequiredClickListener.checkLogin(it) }
    }

    override fun onRequestSuccess() {
        }


    // Keeps the value from the latest scan so that onRequestError can forward it if the device
    // request fails.
    var hostid: String = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
            // Only request code 600 is treated as a scan result; results with any other code, or
            // without RESULT_OK, are ignored.
            if (requestCode == 600) {
                val obj: HmsScan = data.getParcelableExtra("SCAN_RESULT")!!
                hostid = obj!!.originalValue
                mViewModel.getDevice(hostid)
            }
        }
    }


    override fun onRequestError(loadStatus: LoadStatus) {
        // Only a failure tagged "genset/add" opens DeviceSubActivity, carrying the hostid from the
        // latest scan; other failures are not handled here.
        if (loadStatus.requestCode == "genset/add") {
            val bundle = Bundle()
            bundle.putString("hostid", hostid)
            ToastUtils.startActivity(DeviceSubActivity::class.java, bundle)
        }

    }
}
