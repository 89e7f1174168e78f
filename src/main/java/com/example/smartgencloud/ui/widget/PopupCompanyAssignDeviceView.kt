/*
 * Shows a bottom sheet listing the given devices by name, under the given title. Tapping a row
 * closes the sheet and then passes that device's token and name to the listener. The close icon
 * dismisses the sheet without a callback. setStatusClickSend must be called before a row is
 * tapped.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * description :公司分配设备
 */
class PopupCompanyAssignDeviceView(context: Context, private val title:String, private val navList:ArrayList<DeviceInfoBean>): BottomPopupView(context) {

    lateinit var recy:RecyclerView
    lateinit var ivClose:ImageView
    lateinit var tvPopupTitle:TextView
    /**
     * Lateinit, so a row tap before setStatusClickSend throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onClick: StatusClickListener
    override fun getImplLayoutId(): Int = R.layout.layout_popup_status

    override fun getMaxHeight(): Int {
        // Caps the sheet at half the app height, so long lists scroll inside it.
        return XPopupUtils.getAppHeight(context) / 2
    }

    override fun onCreate() {
        super.onCreate()
        recy = findViewById(R.id.rcy_popup_status)
        ivClose = findViewById(R.id.tv_popup_status_cancel)
        tvPopupTitle = findViewById(R.id.tv_popup_status_title)
        tvPopupTitle.text = title
        // Sets up a vertical list with thin dividers. Because startVisible is true, a divider is
        // drawn before the first row as well.
        recy.linear().divider {
            setDivider(0.5f.dp)
            setColor(ToastUtils.color(R.color.gray_e2e))
            startVisible = true
        }.setup {
            addType<DeviceInfoBean>(R.layout.layout_popup_status_item)

            onBind {
                // Each row shows only the device's gsname.
                findView<TextView>(R.id.tv_item_status).text = (getModel<DeviceInfoBean>()).gsname
            }
            R.id.tv_item_status.onClick {
                // The model is read before dismissing, so the callback gets the tapped device.
                val model = getModel<DeviceInfoBean>()
                // The listener is notified inside dismissWith, so it runs once the sheet closes
                // rather than right away.
                dismissWith {
                    notifyStatusClick(model)
                }
            }
        }.models = navList

        ivClose.setOnClickListener { dismiss() }
    }

    private fun notifyStatusClick(deviceInfo: DeviceInfoBean ){
        onClick.onStatusClick(deviceInfo.token,deviceInfo.gsname)
    }

    /**
     * Replaces any listener set earlier; only the latest one is called.
     */
    fun setStatusClickSend(click:StatusClickListener){
        onClick = click
    }

    interface StatusClickListener{
        fun onStatusClick(token:String,gsName:String)
    }
}
