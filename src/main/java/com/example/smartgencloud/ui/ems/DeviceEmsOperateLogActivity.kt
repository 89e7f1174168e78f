/*
 * Shows a paged list of operation log entries for a device, identified by a token read from the
 * intent extras. initView stores the token, wires refresh and load-more to the view model's
 * getOperateLogList, and binds each row's user, text and time. It then requests the first page
 * through onLoadRetry. Pages come back through operateLogListData, observed in onRequestSuccess,
 * and request failures show a toast and the error state.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import android.widget.TextView
import common.initToolbar as bind
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsOperateLogBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt as getColor
import com.helper.ext.getStringExt
import com.helper.ext.showToast
import state.LoadStatus
import kotlin.math.ceil

class DeviceEmsOperateLogActivity : BaseActivity<DeviceEmsViewModel, LayoutBrvGrayBinding>() {

    /**
     * Sent with every request, so it must be set before the first load at the end of initView.
     */
    private var token :String ="";

    override fun initView(savedInstanceState: Bundle?) {

        mToolbar.bind(R.string.device_info_set_six.getStringExt(), action = {  finish() }, rightAction = {}, showBack = true)


        intent.extras?.let {
            token = it.getString("token") .toString();
        }



        // Refresh and load-more share one call, since both pass the refresh layout's own page
        // index.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getOperateLogList(index,token);
        }.onLoadMore {
            mViewModel.getOperateLogList(index,token);
        }

        mBind.brvRecyItem.linear().divider {
            setDivider(0.5f.dp, false)// 设置间隔高度
            setColor(R.color.gray_e2e.getColor())// 设置间隔颜色
            setMargin(20,20,true)  // 设置边距
        }.setup {

            addType<DeviceEmsOperateLogBean.OperateLogList>(R.layout.item_device_info_data_operatlog)


            onBind {
                val model = getModel<DeviceEmsOperateLogBean.OperateLogList>()

                findView<TextView>(R.id.tv_device_info_data_log_one).text =   "${model.user_id}-${model.user_name}"
                findView<TextView>(R.id.tv_device_info_data_log_two).text = model.cn
                findView<TextView>(R.id.tv_device_info_data_log_three).text =model.add_time

            }
        }

        // The first load and a retry from the error state issue the same page-1 request.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        mViewModel.getOperateLogList(1,token,true);
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        loadStatus.message.showToast()
        mBind.brvSmartRefresh.showError()


    }

    override fun onRequestSuccess() {
        mViewModel.operateLogListData.observe(this) {
            showSuccessUi()
            // An empty or null page shows the empty state and stops further load-more.
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
                return@observe
            }
            // more pages remain while the current index is below total / 20 rounded up
            mBind.brvSmartRefresh.addData(it.list) {

                // With total 45, ceil(45 / 20.0) is 3, so loading continues at index 1 and 2 and
                // stops at index 3.
                mBind.brvSmartRefresh.index < ceil(it.total / 20.0)
            }

        }
    }



}
