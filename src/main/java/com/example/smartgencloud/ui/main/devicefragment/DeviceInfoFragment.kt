/*
 * Shows one tab of a paged device list, filtered by a status code derived from the tab position,
 * inside a pull-to-refresh recycler backed by DeviceListViewModel. initView maps the position to
 * that code and wires refresh and load-more to getDeviceList. It also sets up the row binding and
 * click handlers, then starts the first load and a periodic refresh. onRequestSuccess observes
 * three results: list pages, which store the tab's total and broadcast "updateDeviceNum"; device
 * info, which caches the token and opens the monitor; and user permissions. The "isLogin" flag
 * gates the initial load, pull-to-refresh, the timer and resume refreshes, and isFirst blocks
 * resume refreshes until the first list result arrives.
 */
package com.example.smartgencloud.ui.main.devicefragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.ApiConfig
import storage.KeyValueStore
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.channel.sendTag
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.device.DeviceInfoActivity
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.lxj.xpopup.util.SmartGlideImageLoader
import dialog.BottomDialog
import me.jessyan.autosize.AutoSizeCompat
import state.LoadStatus
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The fragment argument becomes mFragment, which the refresh timer uses to decide when it may tick
 * if there is no parentFragment.
 */
class DeviceInfoFragment(fragment: Fragment) :
    BaseFragment<DeviceListViewModel, LayoutBrvGrayBinding>() {

    companion object {

        /**
         * The position travels in the arguments bundle and is read back in initView, so it is
         * restored when the fragment is recreated.
         */
        fun newInstance(position: Int, fragment: Fragment): DeviceInfoFragment {
            val args = DeviceInfoFragment(fragment)
            val bundle = Bundle()
            bundle.putInt("position", position)
            args.arguments = bundle
            return args
        }

    }

    private var status = ""
    var mFragment = fragment
    /**
     * This no-arg constructor lets the framework recreate the fragment; it supplies a new empty
     * Fragment as mFragment.
     */
    constructor() : this(Fragment())

    /**
     * Ticks every two minutes without end, the first tick coming after a two-minute delay.
     */
    private val interval = Interval(2, TimeUnit.MINUTES, 2)


    //记录类型
    private var position = 0

    //打开第一次不加载
    private var isFirst = true

    //开始循环信息刷新
    private fun initStartTime() {
        // Each tick refreshes only while this tab is visible and the user is logged in; life(this)
        // ends the timer with this fragment, and onlyResumed pauses it while the parent, or
        // mFragment if there is none, is not resumed.
        interval.subscribe {
            if (isVisible && KeyValueStore.mmkv().getBoolean("isLogin", false)) {
                mBind.brvSmartRefresh.refresh()
            }
        }.start().life(this).onlyResumed(parentFragment ?: mFragment)
    }

    //放大图片
    fun showImageDialog(imageUrl: String, imageView: ImageView) {
        // The viewer opens from the tapped thumbnail and is destroyed when dismissed.
        val bottomDialog = BottomDialog.DialogBuilder(context)
            .isDestroyOnDismiss(true)
            .asImageViewer(imageView, imageUrl, SmartGlideImageLoader())
        bottomDialog.show()
    }


    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            position = it.getInt("position")
        }
        // The position maps to the server status filter; position 0 sends an empty filter. For
        // example, position 3 sends "2", and its total is later saved under "deviceStatusB".
        status = when (position) {
            0 -> ""
            1 -> "3"
            2 -> "4"
            3 -> "2"
            4 -> "1"
            5 -> "0"
            else -> ""
        }
        // On a refresh, index is the refresh layout's page counter. The logged-out branch must
        // call finishRefresh, or the spinner would keep running.
        mBind.brvSmartRefresh.onRefresh {
            if (KeyValueStore.mmkv().getBoolean("isLogin", false)) {
                mViewModel.getDeviceList(index, status)
            } else {
                ToastUtils.showToast(ToastUtils.getStringById(R.string.please_login))
                mBind.brvSmartRefresh.finishRefresh()
            }
        }.onLoadMore {
            // Unlike refresh, load-more is not gated on the login flag.
            mViewModel.getDeviceList(index, status)
        }

        mBind.brvRecyItem.linear().divider {
            setDivider(DimenExt.dp2px(0.5f))
            setColor(ToastUtils.getColorById(R.color.gray_e2e))
            setMargin(15, 15, true)
        }.setup {

            addType<DeviceInfoBean>(R.layout.item_home_device)

            onBind {
                val item = getModel<DeviceInfoBean>()
                val phone = findView<ImageView>(R.id.iv_device_item_photo)
                // This ImageView named status hides the fragment's status filter inside onBind.
                val status = findView<ImageView>(R.id.iv_device_item_state)
                val alarmNumber = findView<TextView>(R.id.tv_device_item_alarm_number)
                findView<TextView>(R.id.tv_device_item_name).text = item.gsname

                val addressInfo = findView<TextView>(R.id.tv_device_item_address)
                addressInfo.text = item.gsaddress

                //日运时
                val dayTime = findView<TextView>(R.id.tv_device_item_daytime)
                // A null run time becomes empty, so the label still shows with nothing after it.
                val time = item.daytime ?: ""
                dayTime.text = ToastUtils.getStringById(R.string.home_device_list_two) + time

                //总运时
                val totalTime = findView<TextView>(R.id.tv_device_item_totaltime)
                val time2 = item.totaltime ?: ""
                totalTime.text = ToastUtils.getStringById(R.string.home_device_list_three) + time2

                //状态模式
                val deviceStatus = findView<TextView>(R.id.tv_device_item_status)

                // The URL is the base URL plus the genset image folder plus gsimg; the bundled
                // drawable is both the placeholder and the error image.
                Glide.with(this@DeviceInfoFragment).load(ApiConfig.getBaseUrl() + "uploads/gensetimg/" + item.gsimg)
                    .error(R.drawable.ic_device_home_list_img)
                    .placeholder(R.drawable.ic_device_home_list_img)
                    .dontAnimate()
                    .into(phone)
                // With a non-empty gsimg the viewer loads the remote image; otherwise it shows the
                // bundled default drawable.
                if (item.gsimg.isNotEmpty()) {
                    phone.setDebouncedClickListener {
                        showImageDialog(
                            ApiConfig.getBaseUrl() + "uploads/gensetimg/" + item.gsimg, phone
                        )
                    }
                } else {
                    phone.setDebouncedClickListener {
                        BottomDialog.DialogBuilder(context)
                            .isDestroyOnDismiss(true)
                            .asImageViewer(
                                phone, R.drawable.ic_device_home_list_img, SmartGlideImageLoader()
                            )
                            .show()
                    }
                }

                // "1" and "2" add a mode label after the common prefix; any other value, null
                // included, shows only the prefix.
                when (item.autoOrMan) {
                    "1" -> {
                        deviceStatus.text =
                            (ToastUtils.getStringById(R.string.home_device_list_one) + ToastUtils.getStringById(
                                R.string.home_device_list_four
                            ))
                    }

                    "2" -> {
                        deviceStatus.text =
                            (ToastUtils.getStringById(R.string.home_device_list_one) + ToastUtils.getStringById(
                                R.string.home_device_list_five
                            ))
                    }

                    else -> {
                        deviceStatus.text =
                            (ToastUtils.getStringById(R.string.home_device_list_one))
                    }

                }

                when {
                    // The alarm badge appears only for a non-zero count and is hidden otherwise.
                    !ToastUtils.isEqual(item.alarmnum, 0) -> {
                        alarmNumber.show()
                        alarmNumber.text = "${item.alarmnum}"
                    }

                    else -> {
                        alarmNumber.gone()
                    }
                }

                // Codes 0 to 3 choose the state icon; other values set no icon in this block.
                when (item.status) {
                    0 -> {
                        //offline
                        status.setImageDrawable(ToastUtils.getDrawableById(R.drawable.device_state_offline))
                    }

                    1 -> {
                        status.setImageDrawable(ToastUtils.getDrawableById(R.drawable.device_state_shutdown))
                    }

                    2 -> {
                        //ready
                        status.setImageDrawable(ToastUtils.getDrawableById(R.drawable.device_state_standby))
                    }

                    3 -> {
                        status.setImageDrawable(ToastUtils.getDrawableById(R.drawable.device_state_run))
                    }
                }

            }

            // Only the request is made here; the deviceInfoData observer in onRequestSuccess opens
            // the monitor once the data arrives.
            onClick(R.id.ll_item_home_device) {
                val item = getModel<DeviceInfoBean>()
                mViewModel.getDeviceInfoAndDeviceUserAll(item.token)
            }

            onClick(R.id.ll_item_home_device_more) {
                val bundle = Bundle()
                val item = getModel<DeviceInfoBean>()
                val infoData = ToastUtils.toJson(item)
                //删除对应的key值
                KeyValueStore.mmkv().removeValuesForKeys(arrayOf("deviceToke"))
                bundle.putString("deviceInfo", infoData)
                ToastUtils.startActivity(DeviceInfoActivity::class.java, bundle)
            }

        }

        // The first page loads before the timer starts, so the first timed refresh comes two
        // minutes after the first load.
        onLoadRetry()
        initStartTime()
    }

    override fun onLoadRetry() {
        if (KeyValueStore.mmkv().getBoolean("isLogin", false)) {
            // Always asks for page 1. When logged out, no request is made and only the empty state
            // shows.
            mViewModel.getDeviceList(1, status, true)
        } else {
            mBind.brvSmartRefresh.showEmpty()
        }
    }

    /**
     * On any request error the list shows empty, paging stops and the error message is shown as a
     * toast.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        mBind.brvSmartRefresh.showEmpty()
        mBind.brvSmartRefresh.finishRefreshWithNoMoreData()
        ToastUtils.showToast(loadStatus.errorMessage)
    }

    override fun onRequestSuccess() {
        mViewModel.deviceListData.observe(this) { result ->
            when (position) {
                0 -> {
                }

                // Each filtered tab keeps its total under its own key; tab 0 stores none.
                1 -> KeyValueStore.mmkv().encode("deviceStatusA", result.data.total)
                2 -> KeyValueStore.mmkv().encode("deviceStatusE", result.data.total)
                3 -> KeyValueStore.mmkv().encode("deviceStatusB", result.data.total)
                4 -> KeyValueStore.mmkv().encode("deviceStatusC", result.data.total)
                5 -> KeyValueStore.mmkv().encode("deviceStatusD", result.data.total)
            }
            // An empty or null page shows the empty state only when it is the first page; in both
            // cases, load-more stops.
            if (result.data.list == null || result.data.list.isEmpty()) {
                if (ToastUtils.isEqual(mBind.brvSmartRefresh.index, 1)) {
                    mBind.brvSmartRefresh.showEmpty()
                }
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvSmartRefresh.addData(result.data.list) {
                    // Assumes 20 items per page. For example, a total of 45 gives ceil(2.25) = 3
                    // pages, so more data is expected at index 2 but not at index 3.
                    mBind.brvSmartRefresh.index < ceil(result.data.total.toDouble() / 20)
                }
            }
            //通知更新所有数量
            isFirst = false
            // Clearing isFirst first lets onResume refresh from now on; the tag tells listeners to
            // reload the counts.
            sendTag("updateDeviceNum")
        }

        mViewModel.deviceInfoData.observe(this) { data ->
            KeyValueStore.mmkv().encode("deviceToke", data.token)
            KeyValueStore.mmkv().encode("genes", data.es)
            KeyValueStore.mmkv().encode("lockcode", data.lockcode)
            val bundle = Bundle()
            bundle.putInt("type", 0)
            bundle.putString("deviceInfo", ToastUtils.toJson(data))
            ToastUtils.startActivity(DeviceMonitorActivity::class.java, bundle)
        }

        mViewModel.deviceUserData.observe(this) { data ->
            KeyValueStore.mmkv().encode("devicePerms", ToastUtils.toJson(data.perms))
        }

    }

    override fun onResume() {
        super.onResume()
        // Reapplies the AutoSize density before any refresh; the refresh needs the tab visible, a
        // first result received and the user logged in.
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        if (isVisible && !isFirst && KeyValueStore.mmkv().getBoolean("isLogin", false)) {
            mBind.brvSmartRefresh.refresh()
        }
    }


}
