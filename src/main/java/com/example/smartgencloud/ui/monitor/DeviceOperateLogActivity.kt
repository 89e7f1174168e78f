/*
 * Shows a device's operation log as a paged list. Pull-to-refresh and load-more both ask the view
 * model for the page at the refresh layout's current index. One observer on operateLogListData
 * fills the list and decides whether more pages remain. onLoadRetry asks for page 1 and runs both
 * at start-up and on retry; onRequestError shows a toast and the error state.
 */
package com.example.smartgencloud.ui.monitor

import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceInfoOperateLogBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.helper.ext.dpToPx
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.showToast
import kotlin.math.ceil
import state.LoadStatus
import common.initToolbar as setupToolbar

class DeviceOperateLogActivity :
    BaseActivity<DeviceDataViewModel, LayoutBrvGrayBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setupToolbar(getStringExt(R.string.device_info_set_six), leftClick = {
            finish()
        }, rightClick = {}, showBack = true)
        // Both handlers make the same call; only the layout's index, which picks the page, differs
        // between them.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getOperateLogList(index)
        }.onLoadMore {
            mViewModel.getOperateLogList(index)
        }
        mBind.brvRecyItem.linear().divider {
            setDivider(dpToPx(0.5f))
            setColor(getColorExt(R.color.gray_e2e))
            setMargin(20, 20, true)
        }.setup {
            addType<DeviceInfoOperateLogBean.OperateLogList>(R.layout.item_device_info_data_operatlog)
            onBind {
                getModel<DeviceInfoOperateLogBean.OperateLogList>().run {
                    findView<TextView>(R.id.tv_device_info_data_log_one).text =
                        userid + name
                    findView<TextView>(R.id.tv_device_info_data_log_two).text = cn
                    findView<TextView>(R.id.tv_device_info_data_log_three).text =
                        addtime
                }
            }
        }
        onLoadRetry()
    }


    override fun onRequestSuccess() {
        //操作日志列表
        mViewModel.operateLogListData.observe(this) {
            showSuccessUi()
            // A null or empty page shows the empty state and also turns off load-more.
            if (it.list.isNullOrEmpty()) {
                // 显示空界面
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // 每页 20 条，当前页小于总页数时还有更多
                mBind.brvSmartRefresh.addData(it.list) {
                    // More pages remain while the index is below ceil(total / 20). For example,
                    // total 45 gives 3 pages, so index 2 still loads more and index 3 stops.
                    mBind.brvSmartRefresh.index < ceil(it.total / 20.0)
                }

            }
        }
    }


    override fun onLoadRetry() {
        // Always starts from page 1.
        mViewModel.getOperateLogList(1, true)
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.errorMessage)
        mBind.brvSmartRefresh.showError()
    }
}
