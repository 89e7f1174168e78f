/*
 * Shows a device's real-time monitor readings as a list under one header row. newInstance packs a
 * title and a JSON list of readings into the arguments, and initView parses them into infoData.
 * initView then builds a two-type recycler list: a header row, and a reading row whose look is
 * chosen by valaction. Live values come first from a cached socket payload and then from
 * "monitorData" channel events. handleData merges each payload into infoData by matching add and
 * resets the list models, so it must only run after initView has assigned infoData.
 */
package com.example.smartgencloud.ui.monitor.twofragment

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import storage.KeyValueStore
import com.angcyo.dsladapter.setHeight
import com.angcyo.dsladapter.setWidth
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEventLive
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.DeviceMonitorRealTimeBean.MonitorRealTimeDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.google.gson.reflect.TypeToken
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.dp as dipIntToPx
import com.helper.ext.gone
import com.helper.ext.show

class DeviceRealTimeDataFragment : BaseFragment<BaseViewModel, LayoutBrvGrayBinding>() {

    /**
     * title, itemInfo and infoData are lateinit and assigned in initView; reading them before that
     * throws.
     */
    lateinit var title: String
    lateinit var itemInfo: String
    lateinit var infoData: ArrayList<MonitorRealTimeDataBean>
    var isIo = false

    companion object {

        /**
         * The "title" and "info" keys must match the keys read back in initView.
         */
        fun newInstance(title: String, info: String): DeviceRealTimeDataFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putString("info", info)
            val fragment = DeviceRealTimeDataFragment()
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * Parses a status payload and copies each incoming monitor value onto the reading beans in
     * place, so infoData keeps its order and only the values change.
     */
    private fun handleData(data: String) {
        val monitorData = ToastUtils.gson.fromJson(
            data,
            DeviceMonitorStatusDataBean::class.java
        )

        if (!monitorData.monitor.isEmpty()) {
            // Every incoming monitor entry is compared with every bean, so each bean whose add
            // matches takes that value; a later entry with the same add overwrites an earlier one.
            monitorData.monitor.forEach { monitor ->
                infoData.forEach { bean ->
                    if (ToastUtils.equalsIfNonEmpty(monitor.add, bean.add)) {
                        bean.value = monitor.value
                    }
                }
            }
        }

        // Reassigning the models rebinds the rows so the new values appear.
        mBind.brvRecyItem.models = infoData
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments these fields stay unset and the parse below fails; a missing key
        // becomes the text "null" through toString.
        arguments?.let {
            title = it.getString("title").toString()
            itemInfo = it.getString("info").toString()
        }
        // The TypeToken keeps the generic element type so Gson builds MonitorRealTimeDataBean
        // items, not maps.
        infoData = ToastUtils.gson.fromJson(
            itemInfo,
            object : TypeToken<ArrayList<MonitorRealTimeDataBean>>() {}.type
        )
        isIo = ToastUtils.equalsIfNonEmpty(
            ToastUtils.getString2(R.string.device_monitor_realtime_seven),
            title
        )
        // Pull-to-refresh and load-more are off; the list changes only through handleData.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)

        // One header pair: the fragment title with the device_monitor_realtime_nine label as its
        // value.
        val headers = mapOf(
            title to (getString(R.string.device_monitor_realtime_nine))
        )

        val adapter = mBind.brvRecyItem.linear().setup {
            addType<Pair<String, String>>(R.layout.item_device_realtime_one)
            addType<MonitorRealTimeDataBean>(R.layout.item_device_realtime_two)

            onBind {
                when (itemViewType) {
                    R.layout.item_device_realtime_one -> {
                        val headersData = this@setup.headers as ArrayList<Pair<String , String>>
                        findView<TextView>(R.id.tv_item_device_realtime_one_title).text =
                            headersData[0].first

                        findView<TextView>(R.id.tv_item_device_realtime_one_value).text =
                            headersData[0].second

                    }

                    R.layout.item_device_realtime_two -> {
                        val model =
                            getModel<MonitorRealTimeDataBean>()
                        val titleText = findView<EditText>(R.id.et_item_device_realtime_two_title)
                        val valueText = findView<TextView>(R.id.tv_item_device_realtime_two_value)
                        val unit = findView<EditText>(R.id.et_item_device_realtime_two_unit)
                        val img = findView<ImageView>(R.id.iv_item_device_realtime_two_img)

                        titleText.setText(model.item)
                        titleText.setFocusable(false)
                        // valaction selects the row style: 300, 301 and 302 show an icon only; any
                        // other code shows a number with its unit.
                        when (model.valaction) {
                            300 -> {
                                valueText.gone()
                                unit.gone()
                                img.show()
                                img.setWidth(50.dipIntToPx())
                                img.setHeight(30.dipIntToPx())

                                // genes 为 0 时开/合图标对调
                                val isClose = model.value.isNullOrEmpty().not() && ToastUtils.equalsIfNonEmpty(model.value, "1")
                                // Example: value "1" makes isClose true, and genes 0 makes isHz
                                // true; since both are equal, the close icon is shown. With genes
                                // not 0, the same value shows the open icon.
                                val isHz = KeyValueStore.getDefault().getInt("genes", 0) == 0
                                val isIoStatus =  (if (isClose == isHz) R.drawable.ic_device_realtime_io_two_close else R.drawable.ic_device_realtime_io_two_open)
                                img.setImageDrawable(ToastUtils.getDrawable(isIoStatus))
                            }

                            301 -> {
                                valueText.gone()
                                unit.gone()
                                img.show()
                                img.setWidth(50.dipIntToPx())
                                img.setHeight(30.dipIntToPx())

                                val isPass = (model.value.isNullOrEmpty().not() && ToastUtils.equalsIfNonEmpty(model.value, "1"))
                                // A value of "1" shows the three_close icon; null, empty or any
                                // other value shows three_open.
                                val isIoStatus = if (isPass) R.drawable.ic_device_realtime_io_three_close else R.drawable.ic_device_realtime_io_three_open
                                img.setImageDrawable(
                                    ToastUtils.getDrawable(
                                        isIoStatus
                                    )
                                )

                            }

                            302 -> {
                                valueText.gone()
                                unit.gone()
                                img.show()
                                img.setWidth(50.dipIntToPx())
                                img.setHeight(30.dipIntToPx())
                                // These calls override the 50x30 size set just above, so this icon
                                // ends up 15x15 dp.
                                img.setWidth(15.dipIntToPx())
                                img.setHeight(15.dipIntToPx())

                                // A null value leaves isCheck null, which takes the same branch as
                                // false.
                                val isCheck = model.value?.let { ToastUtils.equalsIfNonEmpty(it, "1") }
                                val isDrawable = if (isCheck == true) R.drawable.device_alarm_number else R.drawable.device_realtime_io_one_close
                                img.setImageDrawable(ToastUtils.getDrawable(isDrawable))
                            }
                            else -> {
                                // 数值 + 单位
                                img.gone()
                                valueText.show()
                                unit.show()
                                unit.setFocusable(false)
                                // A null or empty value is shown as "0", not as a blank.
                                if (model.value.isNullOrEmpty()) {
                                    valueText.text = "0"
                                }else{
                                    valueText.text = model.value
                                }
                                unit.setText(model.unit)
                            }
                        }
                    }
                }
            }
        }
        // The models and headers are set after setup, so the first bind already has both.
        adapter.models = infoData
        adapter.headers = headers.toList()

        // Applies the last cached socket payload stored under "deviceSocketMonitor" once at start,
        // before any live event arrives.
        val mqttData =
            KeyValueStore.getDefault().decodeString("deviceSocketMonitor", "").toString()
        if (mqttData.isNotEmpty()) {
            handleData(mqttData)
        }

        // Each later payload arrives as a String event tagged "monitorData"; blank payloads are
        // skipped so that Gson is not asked to parse them.
        receiveEventLive<String>("monitorData") { data ->
            if (data.isNotBlank()) {
                handleData(data)
            }
        }
    }

}
