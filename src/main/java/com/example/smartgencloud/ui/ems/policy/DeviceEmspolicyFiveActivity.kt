/*
 * Shows a paged change log of EMS policy edits for one device, filtered by a date range. initView
 * reads the device from the intent extras, sets both dates to today, sets up a range calendar and
 * connects the refresh layout's refresh and load-more callbacks to getTacticlogList. Choosing a
 * range stores the new dates and calls onLoadRetry, which goes back to page 1 and fetches again.
 * Each page arrives through the emsPolicyFive LiveData observed in onRequestSuccess, which adds
 * the rows and decides whether more pages remain.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import common.initToolbar as initBack
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsPolicyFiveBean
import com.example.smartgencloud.databinding.ActivityDeviceHisDataBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.helper.ext.getColorExt as color
import com.helper.ext.dp
import com.helper.ext.gson
import com.helper.ext.setDebouncedClickListener as setDebouncedClick
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.getStringExt as strings
import state.LoadStatus
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

//策略五
//变更日志页面
class DeviceEmspolicyFiveActivity:
    BaseActivity<DeviceEmsPolicyViewModel, ActivityDeviceHisDataBinding>() {

    /**
     * Set only from the JSON in the deviceInfo extra. Its token goes with every log request, so
     * that extra must be present before onLoadRetry runs.
     */
    lateinit var emsInfo:DeviceEmsInfoBean

    private lateinit var picker: CalendarPicker
    /**
     * Both bounds are kept as strings in the toDateString format. They are parsed back with
     * parseDate whenever the picker needs Date values.
     */
    private  var startTime=""
    private  var endTime=""


    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            emsInfo = gson.fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }
        mToolbar.initBack(R.string.device_ems_policy_four.strings(), onBack = { finish() }, onRight = {}, isShow = true)

        // Today's date goes through parseDate and toDateString so the first value has the same
        // format as dates later returned by the picker.
        startTime = DateEntity.today().toString().parseDate().toDateString()
        endTime = startTime

        mBind.tvDeviceHisDataTime.text = startTime
        mBind.tvDeviceHisDataEndTime.text = endTime

        picker = CalendarPicker(this)
        picker.setColorScheme(ColorScheme().daySelectBackgroundColor(R.color.blue_800.color()))
        val calendar = DateUtils.calendar(Date(System.currentTimeMillis()))
        // The earliest selectable day is the last day of the month twelve months back. If today is
        // in March, the range starts on the last day of March a year earlier.
        calendar.add(Calendar.MONTH, -12)
        calendar[Calendar.DAY_OF_MONTH] = DateUtils.maxDaysOfMonth(calendar.time)
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))

        // Refresh and load-more both pass index, the refresh layout's own page counter, so one
        // request call serves the first page and every later page.
        mBind.brvDeviceHisDataRefresh.onRefresh {
            mViewModel.getTacticlogList(index,emsInfo.token,startTime,endTime)
        }.onLoadMore {
            mViewModel.getTacticlogList(index,emsInfo.token,startTime,endTime)
        }

        mBind.brvDeviceHisDataRecy.linear().divider {
            setDivider(0.5F.dp())
            setColor(R.color.gray_e2e.color())
            setMargin(20, 20, true)
        }.setup {
            addType<EmsPolicyFiveBean> { R.layout.item_device_info_data_operatlog }
            onBind {
                val line = getModel<EmsPolicyFiveBean>()
                findView<TextView>(R.id.tv_device_info_data_log_one).text = line.user_name
                findView<View>(R.id.ll_ems_policy_one).show()
                findView<TextView>(R.id.tv_device_info_data_log_four).apply {
                    // cltype 2 and 3 show the same label. Codes outside 1 to 5 leave the field
                    // blank.
                    text = when(line.cltype){
                        1 -> R.string.device_ems_policy_one.strings()
                        2 -> R.string.device_ems_policy_two.strings()
                        3 -> R.string.device_ems_policy_two.strings()
                        4 -> R.string.device_ems_policy_three.strings()
                        5 -> R.string.device_ems_policy_four.strings()
                        else -> ""
                    }
                }

                // Action codes other than 1 and 2 show nothing.
                findView<TextView>(R.id.tv_device_info_data_log_two).text = when(line.type){
                    1 -> R.string.mine_update.strings()
                    2 -> R.string.device_ems_policy_one_seven.strings()
                    else -> ""
                }
                findView<TextView>(R.id.tv_device_info_data_log_three).text = line.add_time
            }
        }

        onLoadRetry()
    }

    override fun onBindViewClick() {
        mBind.llDeviceHisDataSelectTime.setDebouncedClick {
            // The current range is preselected so the picker opens on it. The listener is set
            // again on each click and replaces the earlier one.
            picker.setSelectedDate(startTime.parseDate(),endTime.parseDate())
            picker.setOnRangeDatePickListener { startDate, endDate ->
                startTime = startDate.toDateString()
                endTime =   endDate.toDateString()
                mBind.tvDeviceHisDataTime.text = startTime
                mBind.tvDeviceHisDataEndTime.text = endTime
                onLoadRetry()
            }
            picker.show()
        }
    }

    override fun onLoadRetry() {
        // The page counter is reset before the request, so a later load-more continues from page 2
        // of the new range.
        mBind.brvDeviceHisDataRefresh.index = 1
        mViewModel.getTacticlogList(1,emsInfo.token,startTime,endTime)
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        loadStatus.errorMessage.showToast()
        mBind.brvDeviceHisDataRefresh.showError()
    }

    /**
     * Paging assumes 20 rows per page. With total 45, ceil(45 / 20) = 3, so loading continues
     * after pages 1 and 2 and stops once index reaches 3.
     */
    override fun onRequestSuccess() {
        mViewModel.emsPolicyFive.observe(this){
            showSuccessUi()
            // A null or empty list shows the empty state and turns off further load-more for this
            // range.
            if (it.list.isNullOrEmpty()){
                mBind.brvDeviceHisDataRefresh.showEmpty()
                mBind.brvDeviceHisDataRefresh.finishLoadMoreWithNoMoreData()
                return@observe
            }
            // more pages remain while the current page is below total / 20, rounded up
            mBind.brvDeviceHisDataRefresh.addData(it.list){mBind.brvDeviceHisDataRefresh.index < ceil(it.total.toDouble() / 20)}
        }
    }
}
