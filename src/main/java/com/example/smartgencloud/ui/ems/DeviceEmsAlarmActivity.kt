/*
 * Shows a paged list of EMS alarm records, filtered by type and by a date range of at most seven
 * days. initView wires the refresh layout, the date labels and picker, a one-row type selector and
 * the alarm list, then loads the first page. Type options come from a view-model LiveData. Results
 * arrive through the emsAlarmList observer in onRequestSuccess, which feeds the refresh layout.
 * Every request reads the shared typeId and sendMap, and any change to either is followed by a
 * refresh.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.databinding.ActivityEmsDeviceHisDataBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.helper.ext.ToastUtils
import com.helper.ext.getTrimmedText
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import common.initToolbar as bind
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

class DeviceEmsAlarmActivity : BaseActivity<DeviceEmsViewModel, ActivityEmsDeviceHisDataBinding>() {
    /**
     * Type filter sent with each alarm request. It starts at 0 and is later set to the position
     * chosen in the type selector.
     */
    var typeId = 0

    private lateinit var deviceInfo: DeviceEmsInfoBean

    val inputListItem = DslAdapter()

    /**
     * Date filter passed as dates on each request. It holds startDate and endDate only after a
     * range is picked, so the first loads go out without them.
     */
    private val sendMap = mutableMapOf<String, Any>()

    private var startTime = ""
    private var endTime = ""

    private lateinit var picker: CalendarPicker

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(
            title = ToastUtils.getString(R.string.device_info_set_four),
            onBack = { finish() },
            onRight = ToolbarEmptyClickHandler,
            showBack = true
        )

        intent.extras?.let {
            deviceInfo = ToastUtils.gson()
                .fromJson(
                    it.getString("deviceInfo"),
                    DeviceEmsInfoBean::class.java
                )
        }


        // Refresh and load-more both ask for the page the refresh layout tracks in index, always
        // with the current typeId and picked dates, so changing either and refreshing restarts the paging.
        mBind.brvEmsDeviceHisDataRefresh.onRefresh {
            mViewModel.getEmsAlarmList(index, typeId, dates = sendMap)
        }.onLoadMore {
            mViewModel.getEmsAlarmList(index, typeId, dates = sendMap)
        }

        // Today's date is run through parseDate and toDateString so it matches the format later
        // written from the picker. Both ends start on it.
        startTime = toDateString(parseDate(DateEntity.today().toString()))
        endTime = startTime
        mBind.tvEmsDeviceHisDataTime.text = startTime
        mBind.tvEmsDeviceHisDataEndTime.text = endTime

        picker = CalendarPicker(this)
        // 自定义日历颜色
        val colorScheme = ColorScheme()
            .daySelectBackgroundColor(ToastUtils.getColor(R.color.blue_800))
        picker.setColorScheme(colorScheme)

        // The picker range runs from twelve months back, set to the last day of that month, up to now,
        // so older dates cannot be selected.
        val calendar = DateUtils.calendar(Date(System.currentTimeMillis()))
        calendar.add(Calendar.MONTH, -12)
        calendar.set(Calendar.DATE, DateUtils.maxDaysOfMonth(calendar.time))
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))


        mBind.brvEmsDeviceHisDataItem.apply {
            show()
            linear()
            adapter = inputListItem
            inputListItem.render {
                InputViewItem()() {
                    title = ToastUtils.getString(R.string.home_device_ems_one)
                    hit =
                        ToastUtils.getString(R.string.home_device_add_two_hit) + ToastUtils.getString(
                            R.string.home_device_ems_one
                        )
                    rowType = 3
                    xpTitle = ToastUtils.getString(R.string.home_device_ems_one)
                    itemTag = "type_id"
                    itemKey = "type_id"
                    // Choosing a type stores the selector position in typeId and refreshes, so the
                    // list reloads with the new filter.
                    updateSelectClickSend = object : InputViewItem.OnSelectListener {
                        override fun onSelect(position: Int) {
                            typeId = position
                            mBind.brvEmsDeviceHisDataRefresh.refresh()
                        }
                    }
                }
            }
        }

        mBind.brvEmsDeviceHisDataRecy
            .linear()
            .divider(DividerDecorationConfigurer)
            .setup(AlarmListSetup)

        // Each status item becomes a DeviceAddBean of type_id and type_cn for the selector's
        // options. The selector row must already be rendered above, because the cast on
        // findItemByTag fails if no item carries the type_id tag.
        val listTime: LiveData<java.util.ArrayList<EmsStatusInfo.ItemStatusData>>? =
            mViewModel.getEmsRealTimeTopData()
        if (listTime != null) {
            listTime.observe(this) { data1: java.util.ArrayList<EmsStatusInfo.ItemStatusData> ->
                val data: java.util.ArrayList<DeviceAddBean> = java.util.ArrayList()
                data1.forEach {
                    data.add(
                        DeviceAddBean(
                            it.type_id,
                            it.type_cn
                        )
                    )
                }

                (inputListItem.adapterItems.findItemByTag("type_id") as InputViewItem).xplist = data

                // Redraws the selector row so the new options appear.
                inputListItem.updateItem("type_id")
            }

        }


        // Loads the first page when the screen starts.
        onLoadRetry()

    }

    override fun onBindViewClick() {
        mBind.llEmsDeviceHisDataSelectTime.setDebouncedClickListener {
            // The picker opens on the current range, and its range listener is set again on each
            // click.
            picker.setSelectedDate(parseDate(startTime), parseDate(endTime))
            picker.setOnRangeDatePickListener { start, end ->

                if (end.time - start.time > 6 * 24 * 60 * 60 * 1000L) {
                    ToastUtils.showToast("请选择7天内")
                } else {
                    startTime = toDateString(start)
                    endTime = toDateString(end)
                    mBind.tvEmsDeviceHisDataTime.text = startTime
                    mBind.tvEmsDeviceHisDataEndTime.text = endTime

                    // The filter values are read back from the labels and reformatted, and the
                    // refresh then requests the first page with them.
                    sendMap["startDate"] =
                        toDateString(parseDate(mBind.tvEmsDeviceHisDataTime.getTrimmedText()))
                    sendMap["endDate"] =
                        toDateString(parseDate(mBind.tvEmsDeviceHisDataEndTime.getTrimmedText()))
                    mBind.brvEmsDeviceHisDataRefresh.refresh()
                }

            }
            picker.show()
        }
    }

    override fun onLoadRetry() {
        // Always requests page 1, using the current typeId and sendMap.
        mViewModel.getEmsAlarmList(1, typeId, true, sendMap)
    }

    override fun onRequestSuccess() {
        mViewModel.emsAlarmList.observe(this) {
            // A null or empty list shows the empty state and stops further load-more.
            if (it.list.isNullOrEmpty()) {
                mBind.brvEmsDeviceHisDataRefresh.apply {
                    showEmpty()
                    finishLoadMoreWithNoMoreData()
                }
            } else {
                mBind.brvEmsDeviceHisDataRefresh.apply {
                    addData(data = it.list) {
                        // More pages remain while index is below the page count at 20 rows per
                        // page. With total 45, ceil(2.25) is 3, so pages 1 and 2 allow another
                        // load and page 3 ends it.
                        mBind.brvEmsDeviceHisDataRefresh.index < ceil(it.total.toDouble() / 20)
                    }
                }
            }
        }

    }

}
