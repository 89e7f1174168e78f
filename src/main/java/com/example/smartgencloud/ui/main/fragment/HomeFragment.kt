/*
 * Home tab screen that shows a company header, a paged info area with a linked indicator, and
 * alarm counts built from the device list. On every resume, when the stored "isLogin" flag is
 * true, it asks MainViewModel for the device list, the company info and the matter list. The
 * device-list observer registered in onRequestSuccess counts statuses and alarms, shows the totals
 * and writes the counts to KeyValueStore, while onRequestError clears the saved A–D counts when
 * "genset/mylist" fails. Clicks are gated on the same login flag, and the map entry first checks
 * location permissions through a bottom-dialog request flow.
 */
package com.example.smartgencloud.ui.main.fragment

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentHomeBinding
import com.example.smartgencloud.ui.company.CompanyManageActivity
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.main.adapter.HomeAdapter
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.example.smartgencloud.ui.map.DeviceMapActivity
import com.example.smartgencloud.ui.message.MatterActivity
import com.example.smartgencloud.ui.widget.PopupMapGpsView
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.DimenExt
import com.helper.ext.setDebouncedClickListener as debounceClicks
import com.helper.ext.getDimension2 as getDimen
import com.helper.ext.getDrawable
import com.helper.ext.invisible
import com.helper.ext.show
import com.helper.ext.startActivity
import com.helper.ext.toJson
import com.helper.ext.toast
import dialog.BottomDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.MultiTransformation
import state.LoadStatus
import storage.KeyValueStore
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

/**
 * * @Description 首页fragment
 */
class HomeFragment : BaseFragment<MainViewModel, FragmentHomeBinding>() {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Empty until the company-info observer in onResume fills it with JSON; the header click
     * handler opens CompanyManageActivity only once this is non-blank, so an earlier click does
     * nothing.
     */
    var companyInfo = ""

    override fun initView(savedInstanceState: Bundle?) {
        //viewPage2加载fragment
        mBind.vpHomeInfo.apply {
            adapter = HomeAdapter(mActivity, this@HomeFragment)
            // ViewPager2 keeps two pages on each side of the visible one created, so nearby pages
            // are not rebuilt on every swipe.
            offscreenPageLimit = 2
        }
        //设置viewPage2联动indicator
        mBind.ivHomeInfo.apply {
            setSliderWidth(DimenExt.dp(10f), DimenExt.dp(30f))
            setSliderHeight(getDimen(R.dimen.dp_5))
            setSlideMode(4)
            setIndicatorStyle(2)
            setupWithViewPager(mBind.vpHomeInfo)
        }
        //设置文字为粗体
        mBind.tvHomeDeviceAlarmNumber.paint.apply {
            // A 0.9f stroke drawn with FILL_AND_STROKE thickens the glyphs, giving a bold look
            // without a bold typeface.
            strokeWidth = 0.9f
            style = Paint.Style.FILL_AND_STROKE
        }
        mBind.tvHomeDeviceMap.paint.apply {
            strokeWidth = 0.9f
            style = Paint.Style.FILL_AND_STROKE
        }
        //设置默认数据
        mBind.tvHomeDeviceAlarmNumber.text =
            "0" + com.helper.ext.getString(R.string.home_home_alarm_device)
        mBind.tvHomeDeviceAlarmInfoNumber.text =
            "0" + com.helper.ext.getString(R.string.home_home_alarm_device_number)
    }

    override fun onBindViewClick() {
        mBind.apply {
            // The three views share one handler that matches the clicked view in the when; without
            // a login, any of them only shows a toast.
            debounceClicks(
                llDeviceMap,
                llDeviceAlarm,
                clHomeMessage
            ) {
                if (KeyValueStore.store().getBoolean("isLogin", false)) {
                    when (it) {
                        //点击地图
                        llDeviceMap -> {
                            //跳转到地图
                            toMap()
                        }
                        //点击消息，跳转到消息界面
                        clHomeMessage -> {
                            startActivity(MatterActivity::class.java)
                        }
                        //点击告警设备，跳转到告警界面
                        llDeviceAlarm -> {
                            // Navigation does not happen here: the string "alarm" is posted as a
                            // channel event tagged "homeCheck" for a subscriber to handle.
                            sendEvent("alarm", "homeCheck")
                        }
                    }
                } else {
                    toast(com.helper.ext.getString(R.string.please_login))
                }
            }

            // Avatar and user-info row: a logged-in user goes to company management, and a
            // logged-out user goes to the login screen.
            debounceClicks(
                ivHomeOne,
                llHomeUserInfo
            ) {
                if (KeyValueStore.store().getBoolean("isLogin", false)) {
                    if (companyInfo.isNotBlank()) {
                        val bundle = Bundle()
                        // companyId falls back to "1" when absent, the same default onResume uses
                        // for getCompanyInfo.
                        bundle.putString(
                            "companyId", KeyValueStore.store()
                                .decodeString("companyId", "1").toString()
                        )
                        startActivity(CompanyManageActivity::class.java, bundle)
                    }
                } else {
                    startActivity(LoginActivity::class.java)
                }
            }
        }
    }

    /**
     * 到地图，需要先检查是否有定位权限，没有权限则弹窗申请
     */
    private fun toMap() {
        // Both coarse and fine location must be granted for the map to open directly.
        if (XXPermissions.isGranted(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            startActivity(DeviceMapActivity::class.java)
        } else {
            // The lambda given to PopupMapGpsView starts the XXPermissions request for both
            // location permissions, and GroupPermissionForMapCallback handles the result.
            BottomDialog.DialogBuilder(context)
                .setCancelable(true)
                .setContentView(PopupMapGpsView(requireContext()) {
                    XXPermissions.with(this).permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ).request(GroupPermissionForMapCallback(this))
                }).show()
        }
    }

    /**
     * A nested, non-inner class, so it reaches the fragment only through the field; on denial it
     * shows the same popup again, whose action passes the denied permissions to
     * XXPermissions.startPermissionActivity.
     */
    private class GroupPermissionForMapCallback(val fragment: HomeFragment) : OnPermissionCallback {
        override fun onDenied(permissions: List<String>, never: Boolean) {
            BottomDialog.DialogBuilder(fragment.context)
                .setCancelable(true)
                .setContentView(PopupMapGpsView(fragment.requireContext()) {
                    XXPermissions.startPermissionActivity(fragment, permissions)
                }).show()
        }

        override fun onGranted(permissions: List<String>, never: Boolean) {
            if (never) startActivity(DeviceMapActivity::class.java)
        }
    }

    override fun onRequestSuccess() {

        // Counters restart at zero on each emission. Example: statuses 0, 3, 3 with alarmnum 2, 0,
        // 5 give D=1, A=2, E=2 and alarmNumber=7. A status outside 0–3 adds to no status counter,
        // but its alarms still count.
        mViewModel.deviceListData.observe(this) {

            //设置告警设备数量
            var deviceStatusA: Int = 0 //status为3的设备数量
            var deviceStatusB: Int = 0 //status为2的设备数量
            var deviceStatusC: Int = 0 //status为1的设备数量
            var deviceStatusD: Int = 0 //status为0的设备数量
            var deviceStatusE: Int = 0 //有告警的设备数量
            var alarmNumber: Int = 0 //所有设备的告警总数

            it.data.apply {
                list.forEach {
                    //计算告警
                    if (it.alarmnum > 0) {
                        deviceStatusE++
                        alarmNumber += it.alarmnum
                    }
                    when (it.status) {
                        0 -> deviceStatusD++
                        1 -> deviceStatusC++
                        2 -> deviceStatusB++
                        3 -> deviceStatusA++
                        else -> {
                        }
                    }
                }
            }

            // The count is prefixed to the localized suffix, in the same format as the defaults
            // set in initView.
            mBind.tvHomeDeviceAlarmNumber.text =
                deviceStatusE.toString() + com.helper.ext.getString(R.string.home_home_alarm_device)
            mBind.tvHomeDeviceAlarmInfoNumber.text =
                alarmNumber.toString() + com.helper.ext.getString(R.string.home_home_alarm_device_number)

            //保存数据
            KeyValueStore.store().apply {
                //求出A-D的数量
                encode("deviceStatusA", deviceStatusA)
                // Each emission overwrites the stored counts, with E saved next to A–D.
                encode("deviceStatusB", deviceStatusB)
                encode("deviceStatusC", deviceStatusC)
                encode("deviceStatusD", deviceStatusD)
                //保存告警设备的数量
                encode("deviceStatusE", deviceStatusE)
            }
        }
    }

    /**
     * Every failure shows its message; only the device-list URL also removes the A–D keys.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        toast(loadStatus.message)
        //设备列表请求失败时清除保存的各状态设备数量
        if (loadStatus.url == "genset/mylist") {
            KeyValueStore.store()
                .removeValuesForKeys(arrayOf("deviceStatusA", "deviceStatusB", "deviceStatusC", "deviceStatusD"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on each resume with light status-bar text.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .init()
        if (KeyValueStore.store().decodeBool("isLogin", false)) {
            // Fetching on every resume refreshes the data when the user returns to this tab; the
            // result reaches the deviceListData observer.
            mViewModel.getDeviceList()
            // getCompanyInfo returns a nullable LiveData, and the ?. skips observing when it is
            // null.
            mViewModel.getCompanyInfo(
                KeyValueStore.store()
                    .decodeString("companyId", "1").toString()
            )?.observe(this) {
                companyInfo = toJson(it)
                // The logo URL is baseUrl + "uploads/company/" + logo, center-cropped and then
                // circle-cropped, with the default avatar shown until it loads.
                Glide.with(this)
                    .load(ApiConfig.instance.baseUrl + "uploads/company/" + it.logo)
                    .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                    .placeholder(R.drawable.ic_avatar)
                    .into(mBind.ivHomeOne)
                mBind.tvHomeTwo.text = it.name
                mBind.tvHomeThree.text = it.website
            }
            mViewModel.getMatterList()?.observe(this) {
                // INVISIBLE rather than GONE, so the message dot keeps its layout space when the
                // list is empty.
                if (it.list.size > 0) {
                    mBind.vHomeMessageHave.show()
                } else {
                    mBind.vHomeMessageHave.invisible()
                }
            }
        } else {
            // Logged-out state: the header falls back to string resources and the default avatar
            // drawable.
            mBind.tvHomeTwo.text = com.helper.ext.getString(R.string.app_name)
            mBind.tvHomeTwo.text = com.helper.ext.getString(R.string.home_one)
            mBind.ivHomeOne.setImageDrawable(getDrawable(R.drawable.ic_avatar))
        }
    }
}
