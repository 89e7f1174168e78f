/*
 * Shows a centered popup that either edits an existing company-device assignment or creates a new
 * one by picking a device and a role. With info present, the rows show its values and only the
 * role can change; otherwise the device row opens a device picker and the cancel button is hidden.
 * Each picker stores its choice in roleid or deviceToken, and confirm packs these into a string
 * map for the listener. setStatusClickSend must be called before any button is tapped.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.TextView
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyDeviceBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.setDebouncedClickListener
import com.lxj.xpopup.core.CenterPopupView
import dialog.BottomDialog
import text.TextJoin

/**
 * 公司设备->指定->widget
 */
class PopupCompanyAssignView(private var deviceList: ArrayList<DeviceInfoBean>?, private var roleList: ArrayList<DeviceAddBean>, private val info: CompanyDeviceBean.DeviceData?,context: Context): CenterPopupView(context) {

    /**
     * Set only by setStatusClickSend; tapping cancel or confirm before that throws because the
     * lateinit is unset.
     */
    private lateinit var onClick: ActionListener
    /**
     * Stays 0 in create mode until a role is picked, so confirm can send "0".
     */
    var roleid = 0
    /**
     * Stays empty until a device is picked, so confirm in create mode can send an empty token.
     */
    var deviceToken = ""

    override fun getImplLayoutId(): Int {
        return R.layout.item_company_assign_device
    }

    override fun onCreate() {
        super.onCreate()

        val sbOne = findViewById<SettingBar>(R.id.sb_item_company_assign_device_one)
        val sbTwo = findViewById<SettingBar>(R.id.sb_item_company_assign_device_two)
        val tvCancel = findViewById<TextView>(R.id.tv_item_company_assign_device_close)
        val tvConfirm = findViewById<TextView>(R.id.tv_item_company_assign_device_ok)
        sbOne.setLeftText(TextJoin.join(ToastUtils.getString(R.string.home_device_add_three), ToastUtils.getString(R.string.home_device_add_three_name)))
        sbTwo.setLeftText(TextJoin.join(ToastUtils.getString(R.string.home_device_add_three), ToastUtils.getString(R.string.home_company_one_four_one)))
        // Edit mode: rows are prefilled and roleid is seeded from info so confirm without a new
        // pick keeps the current role.
        if (info != null){
            sbOne.setRightText(info.gsname)
            sbTwo.setRightText(info.rolename)
            roleid = info.roleid
            tvCancel.text = ToastUtils.getString(R.string.home_device_set_four)
            tvConfirm.text = ToastUtils.getString(R.string.mine_update)
        }else{
            tvCancel.gone()
            tvConfirm.text = ToastUtils.getString(R.string.mine_ok)
            // 点击事件 choose device
            sbOne.setDebouncedClickListener {
                // deviceList is forced non-null here, so a null list throws when the device row is
                // tapped.
                val p = PopupCompanyAssignDeviceView(context, ToastUtils.getString(R.string.home_device_add_three) + ToastUtils.getString(R.string.home_company_one_four_one), deviceList!!)
                BottomDialog.DialogBuilder(context).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(p).show()
                p.setStatusClickSend(object : PopupCompanyAssignDeviceView.StatusClickListener{
                    override fun onStatusClick(position: String, text: String) {
                        sbOne.setRightText(text)
                        deviceToken = position
                    }
                })
            }
        }

        // 点击事件
        sbTwo.setDebouncedClickListener {
            val p = PopupStatusView(context, ToastUtils.getString(R.string.home_device_add_three) + ToastUtils.getString(R.string.home_company_one_four_one), roleList)
            BottomDialog.DialogBuilder(context).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(p).show()
            p.setStatusClickSend(object : PopupStatusView.StatusClickListener{
                override fun onStatusClick(position: Int, text: String) {
                    sbTwo.setRightText(text)
                    // Whatever int the role picker reports is stored as the role id sent on
                    // confirm.
                    roleid = position
                }
            })
        }

        // 取消
        tvCancel.setDebouncedClickListener {
            dismissWith {
                onClick.onCancel()
            }
        }

        // 确定
        tvConfirm.setDebouncedClickListener {
            val map = mutableMapOf<String, String>()
            // Edit mode sends id and the existing token; create mode omits id and uses the picked
            // token.
            if (info != null){
                map["id"] =  info?.id.toString()
                map["roleid"] =  "$roleid"
                map["token"] =  info?.token.toString()
            }else{
                map["roleid"] =  "$roleid"
                map["token"] =  deviceToken
            }
            // The listener runs only after the popup has finished dismissing.
            dismissWith {
                onClick.onConfirm(map)
            }
        }
    }

    /**
     * 自定义Listener
     */
    interface ActionListener {
        fun onCancel()
        fun onConfirm(data: MutableMap<String, String>)
    }

    fun setStatusClickSend(click: ActionListener) {
        this.onClick = click
    }
}
