/*
 * Search screen for devices, with two modes picked by the "type" extra: 0 searches ordinary units
 * and 1 searches parallel (group-control) units. initView installs the refresh and load-more
 * handlers and the list setup for that mode. The search button only triggers a refresh. LiveData
 * observers added in onRequestSuccess then page results into the list. Tapping an ordinary unit
 * asks the view model for its info and user data. DeviceInfoObserver and DeviceUserObserver react
 * to that data by storing it and navigating.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceSearchBinding
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.gone
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.helper.ext.showToast
import app.api.ApiConfig
import state.LoadStatus
import kotlin.math.ceil

class DeviceSearchActivity :
    BaseActivity<DeviceListViewModel, ActivityDeviceSearchBinding>() {

    /**
     * Search mode read from the "type" extra. It stays 0 when the intent has no extras, so
     * ordinary-unit search is the default.
     */
    var type = 0

    override fun initView(savedInstanceState: Bundle?) {
        //0首页机组搜索 1群控设备搜索
        intent.extras?.let { type = it.getInt("type") }
        mBind.viewModel = mViewModel
        // The mode has to be fixed before this branch, because each handler installs its own
        // onRefresh and onLoadMore request.
        if (type.isEqual(0)) {
            handleOne()
        } else {
            handleTwo()
        }
    }

    override fun onBindViewClick() {
        mBind.ivSearchBack.setDebouncedClickListener { finish() }
        mBind.tvSearch.setDebouncedClickListener {
            // An empty search key makes no request. Both modes call refresh(), and the refresh
            // handler installed in initView decides which list is fetched.
            if (mViewModel.searchKey.get().isNotEmpty()) {
                when (type) {
                    0 -> mBind.brvDeviceSearchSmartRefresh.refresh()
                    1 -> mBind.brvDeviceSearchSmartRefresh.refresh()
                }
            }
        }
    }

    /**
     * On any failed request, the list switches to its empty state and the error message is shown
     * as a toast.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        mBind.brvDeviceSearchSmartRefresh.showEmpty()
        loadStatus.message.showToast()
    }

    /**
     * Observers for both list modes are added here, but only the mode chosen in initView sends
     * requests, so only its LiveData gets data.
     */
    override fun onRequestSuccess() {
        mViewModel.deviceSearchList.observe(this) {
            showSuccessUi()
            // An empty page shows the empty state only on page 1. Load-more is closed in every
            // case, so no further page is requested.
            if (it.list.isNullOrEmpty()) {
                if (mBind.brvDeviceSearchSmartRefresh.index.isEqual(1)) {
                    mBind.brvDeviceSearchSmartRefresh.showEmpty()
                }
                mBind.brvDeviceSearchSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // The lambda tells addData whether more pages exist, using a page size of 20. For
                // example, with total 45, ceil(45/20.0) = 3: page 2 gives 2 < 3, so there is more,
                // and page 3 gives false.
                mBind.brvDeviceSearchSmartRefresh.addData(it.list) {
                    mBind.brvDeviceSearchSmartRefresh.index < ceil(
                        (it.total / 20.toDouble()))
                }
            }
        }
        mViewModel.parallelDeviceListData.observe(this) {
            showSuccessUi()
            if (it.list.isNullOrEmpty()) {
                if (mBind.brvDeviceSearchSmartRefresh.index.isEqual(1)) {
                    mBind.brvDeviceSearchSmartRefresh.showEmpty()
                }
                mBind.brvDeviceSearchSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvDeviceSearchSmartRefresh.addData(it.list) {
                    mBind.brvDeviceSearchSmartRefresh.index < ceil(
                        (it.total / 20.toDouble()))
                }
            }
        }
        // These results come from getDeviceInfoAndDeviceUserAll, which runs when a unit row is
        // tapped.
        mViewModel.deviceInfoData.observe(this, DeviceInfoObserver::onDeviceInfoChanged)
        mViewModel.deviceUserData.observe(this, DeviceUserObserver::onDeviceUserChanged)
    }

    override fun onResume() {
        super.onResume()
        // The immersive status bar is set up on every resume, with tbSearch as its title bar.
        ImmersionBar.with(this, false).apply {
            this.titleBar(mBind.tbSearch)
            this.init()
        }
    }

    override fun showToolBar(): Boolean = false

    //普通机组
    private fun handleOne() {
        // Refresh and load-more both request the page number the refresh layout holds at that
        // moment.
        mBind.brvDeviceSearchSmartRefresh.onRefresh {
            mViewModel.getDeviceSearchList(this@onRefresh.index)
        }.onLoadMore {
            mViewModel.getDeviceSearchList(this@onLoadMore.index)
        }
        mBind.brvDeviceSearchLit.linear().divider(HomeDividerDecorator::applyDivider).setup {
            addType<DeviceInfoBean> { R.layout.item_home_device }
            onBind {
                val data = getModel<DeviceInfoBean>()
                val itemDeviceMore =
                    findView<ImageView>(R.id.iv_device_item_photo)
                val ivState = findView<ImageView>(R.id.iv_device_item_state)
                val tvName = findView<TextView>(R.id.tv_device_item_name)
                val tvAddress = findView<TextView>(R.id.tv_device_item_address)
                val tvNumber = findView<TextView>(R.id.tv_device_item_alarm_number)
                tvName.text = data.gsname
                tvAddress.text = data.gsaddress
                // The image URL is the API base URL plus "uploads/gensetimg/" and the bean's
                // gsimg. The same drawable is used while loading and on error.
                Glide.with(this@DeviceSearchActivity)
                    .load(ApiConfig.instance.getBaseUrl() + "uploads/gensetimg/" + data.gsimg)
                    .placeholder(R.drawable.ic_device_home_list_img)
                    .error(R.drawable.ic_device_home_list_img)
                    .centerCrop()
                    .into(itemDeviceMore)
                // The alarm badge only shows when alarmnum is not 0.
                if (!data.alarmnum.isEqual(0)) {
                    tvNumber.show()
                    tvNumber.text = data.alarmnum.toString()
                } else {
                    tvNumber.gone()
                }
                // Status 0 or 1 shows offline, 2 shows standby and 3 shows running. Any other
                // value leaves the image as it already was.
                when (data.status) {
                    0, 1 -> ivState.setImageDrawable(com.helper.ext.getDrawable(R.drawable.device_state_offline))
                    2 -> ivState.setImageDrawable(com.helper.ext.getDrawable(R.drawable.device_state_standby))
                    3 -> ivState.setImageDrawable(com.helper.ext.getDrawable(R.drawable.device_state_run))
                }
            }
            onClick(R.id.ll_item_home_device) {
                val data = getModel<DeviceInfoBean>()
                // Only the row's token is passed on. The reply reaches deviceInfoData and
                // deviceUserData, which are observed in onRequestSuccess.
                mViewModel.getDeviceInfoAndDeviceUserAll(data.token)
            }
            onClick(R.id.ll_item_home_device_more, DeviceMoreClickListener::onDeviceMoreClick)
        }
    }

    //群控机组
    private fun handleTwo() {
        mBind.brvDeviceSearchSmartRefresh.onRefresh {
            // Here index is the refresh layout's current page, reached through the lambda
            // receiver.
            mViewModel.getParallelDeviceList(index)
        }.onLoadMore {
            mViewModel.getParallelDeviceList(index)
        }
        // Item layout, binding and click handling for parallel units are all set up by
        // ParallelListSetup.
        mBind.brvDeviceSearchLit.linear().divider(MachineDividerDecorator::applyDivider)
            .setup(ParallelListSetup::setupParallelTypes)
    }
}
