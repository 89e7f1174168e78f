/*
 * Shows a device's alarms in one of two modes picked by the "status" argument: 0 for current
 * alarms with a coloured dot, 1 for history without it. initView reads the argument, sets up the
 * list adapter for that mode and subscribes to one channel event, "alarm" or "hisalarm". Each
 * event's JSON string is parsed into a list and stored in a LiveData, which onRequestSuccess
 * observes to replace the list contents. Because LiveData keeps its latest value, a list parsed
 * before the observers are attached is still delivered once they are. Tapping a row serializes
 * that alarm to JSON and opens DeviceAlarmHistoryActivity with it.
 */
package com.example.smartgencloud.ui.monitor.twofragment

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEventLive
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.DeviceMonitorAlarmBean.HisAlarmBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.monitor.DeviceAlarmHistoryActivity
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.show
import com.noober.background.drawable.DrawableCreator
import java.lang.reflect.Type
import java.util.ArrayList

class DeviceAlarmFragment : BaseFragment<DeviceDataViewModel, LayoutBrvGrayBinding>() {

    /**
     * Stays 0 when no arguments are set, so the fragment then falls back to the current-alarm
     * mode.
     */
    var status: Int = 0
    var alarmStr: MutableLiveData<ArrayList<HisAlarmBean>> = MutableLiveData()
    var hisAlarmStr: MutableLiveData<ArrayList<HisAlarmBean>> = MutableLiveData()

    companion object {
        fun newInstance(status: Int) = DeviceAlarmFragment().apply {
            val bundle = Bundle()
            bundle.putInt("status", status)
            arguments = bundle
        }
    }

    /**
     * Built from an anonymous TypeToken subclass so Gson keeps the generic element type and parses
     * each entry as HisAlarmBean.
     */
    val type: Type = object :
        TypeToken<ArrayList<HisAlarmBean>>() {}.type

    /**
     * Passes the tapped alarm to the next screen as a JSON string under the key "hisAlarm".
     */
    private fun startAlarmInfo(rt: HisAlarmBean) {
        val bundle = Bundle()
        bundle.putString("hisAlarm", ToastUtils.toJson(rt))
        ToastUtils.startActivity(DeviceAlarmHistoryActivity::class.java, bundle)
    }


    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            status = it.getInt("status")
        }
        // Pull-to-refresh and load-more are both off; the list changes only when a channel event
        // arrives.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        when (status) {
            0 -> {
                mBind.brvRecyItem.linear().divider {
                    setDivider(DimenExt.dp2px(0.5f))
                    setColor(ToastUtils.getColor( R.color.gray_e2e))
                    setMargin(20, 20, true)
                }.setup {
                    addType<HisAlarmBean>(R.layout.item_device_monitor_alarm)
                    onBind {
                        val rt = getModel<HisAlarmBean>()
                        val img = findView<ImageView>(R.id.tv_item_device_alarm_img)
                        findView<TextView>(R.id.tv_item_device_alarm_one).text = rt.item
                        findView<TextView>(R.id.tv_item_device_alarm_two).text = rt.starttime
                        // The dot is drawn only for a non-empty colour string; Color.parseColor
                        // throws IllegalArgumentException if the string is not a colour it
                        // recognises.
                        if (rt.color.isNotEmpty()) {
                            img.show()
                            img.background = DrawableCreator.Builder()
                                .setShape(DrawableCreator.Shape.Oval)
                                .setSolidColor(Color.parseColor(rt.color))
                                .build()
                        }
                    }
                    R.id.ll_item_device_alarm.onClick {
                        startAlarmInfo(getModel())
                    }
                }

                //接收日志数据并展示
                receiveEventLive<String> (
                    "alarm"
                ) {
                    // Every "alarm" event replaces the whole list rather than appending to it.
                    alarmStr.value = ToastUtils.gson().fromJson(it, type)
                }
            }

            // The history mode uses the same row layout and click handling but never touches the
            // dot image.
            1 -> {
                mBind.brvRecyItem.linear().divider {
                    setDivider(DimenExt.dp2px(0.5f))
                    setColor(ToastUtils.getColor( R.color.gray_e2e))
                    setMargin(20, 20, true)
                }.setup {
                    addType<HisAlarmBean>(R.layout.item_device_monitor_alarm)
                    onBind {
                        val rt = getModel<HisAlarmBean>()
                        findView<TextView>(R.id.tv_item_device_alarm_one).text = rt.item
                        findView<TextView>(R.id.tv_item_device_alarm_two).text = rt.starttime
                    }
                    R.id.ll_item_device_alarm.onClick {
                        startAlarmInfo(getModel())
                    }
                }
                //接收日志数据并展示
                receiveEventLive<String> (
                    "hisalarm"
                ) {
                    hisAlarmStr.value = ToastUtils.gson().fromJson(it, type)
                }
            }
        }
    }

    /**
     * Both LiveData are observed, but in this code only the one matching the mode chosen in
     * initView is ever assigned.
     */
    override fun onRequestSuccess() {
        alarmStr.observe(this) {
            mBind.brvRecyItem.models = it
        }
        hisAlarmStr.observe(this) {
            mBind.brvRecyItem.models = it
        }
    }
}
