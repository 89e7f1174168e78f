/*
 * Lists the sub-user entries of one device and lets the user change or remove each entry's role.
 * initView reads the device token from the intent extras, sets up the list adapter, loads the
 * entries through onLoadRetry and fetches the role list once. Tapping a row opens a bottom popup
 * of roles. Picking a role sends an update for that row, while the appended -1 entry asks for
 * confirmation, deletes the entry and reloads the list. Request errors appear as a warning toast.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceSubInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.example.smartgencloud.ui.widget.PopupStatusView
import com.example.smartgencloud.ui.widget.SettingBar
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.invisible
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showToast
import com.lxj.xpopup.core.BasePopupView
import dialog.BottomDialog
import state.LoadStatus as LoadStatusEntity
import popup.PopupCallback
import common.initToolbar as setupToolbar

class DevicePermissionActivity : BaseActivity<DeviceViewModel, ActivityDeviceAddBinding>() {
    val map: Map<String, Map<String, String>> = LinkedHashMap()
    /**
     * Filled from the "deviceToken" extra and read by every onLoadRetry call; if the key is
     * missing, toString on the null result stores the text "null".
     */
    var deviceToken: String = ""
    /**
     * Reassigned when the role request returns, so a popup opened before then gets the list as it
     * stood at that moment.
     */
    private var roleList = ArrayList<DeviceAddBean>()
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            deviceToken = it.getString("deviceToken").toString()
        }
        mToolbar.setupToolbar(
            title = getStringExt(R.string.home_device_set_three),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind.clDeviceLayout.setBackgroundColor(getColorExt(R.color.white))

        mBind.tvDeviceAddOk.invisible()

        mBind.brvDeviceAdd.linear().setup {
            // Each row is a SettingBar showing the entry's userid on the left and its rolename on
            // the right.
            addType<DeviceSubInfoBean.InfoBean>(R.layout.item_option_settingbar)
            onBind {
                val model = getModel<DeviceSubInfoBean.InfoBean>()
                findView<SettingBar>(R.id.item_option_bar).apply {
                    setLeftText(model.userid)
                    setRightText(model.rolename)
                }
            }
            onClick(R.id.item_option_bar) {
                val model = getModel<DeviceSubInfoBean.InfoBean>()
                val settingBar = findView<SettingBar>(R.id.item_option_bar)

                // A new popup is built on every tap from the current roleList, which includes the
                // trailing -1 remove entry.
                val popupView = PopupStatusView(
                    context, getStringExt(com.example.smartgencloud.R.string.permission), roleList
                )
                BottomDialog.DialogBuilder(context)
                    .setShadow(false)
                    .setCancelable(true)
                    .setContent(popupView).show()
                // status is the id of the chosen DeviceAddBean and statusName is its display text.
                popupView.setStatusClickSend(object : PopupStatusView.StatusClickListener {
                    override fun onStatusClick(status: Int, statusName: String) {
                        // -1 is the extra "remove" entry appended to the role list
                        if (status == -1) {
                            BottomDialog.DialogBuilder(this@DevicePermissionActivity)
                                .setCancelable(true)
                                .setPopupStyle(object : PopupCallback() {
                                    override fun stylePopup(popupView: BasePopupView) {
                                        val confirm =
                                            popupView.findViewById<TextView>(R.id.tv_confirm)
                                        confirm.setTextColor(getColorExt(com.example.smartgencloud.R.color.blue_005))
                                        popupView.setBackground(getDrawableExt(com.example.smartgencloud.R.color.white))
                                    }
                                })
                                .setDialog(
                                    "",
                                    getStringExt(R.string.device_info_set_permission_four),
                                    getStringExt(com.example.smartgencloud.R.string.home_device_set_seven),
                                    "",
                                    {
                                        // Deletes by entry id. On success the whole list is
                                        // fetched again through onLoadRetry, so the removed row
                                        // disappears.
                                        mViewModel.delDeviceSubInfo(
                                            mapOf(
                                                "id" to model.id.toString()
                                            )
                                        )?.observe(this@DevicePermissionActivity) {
                                            showToast(getStringExt(com.example.smartgencloud.R.string.Success))
                                            onLoadRetry()
                                        }
                                    },
                                    {},
                                    false
                                )
                                .show()
                        } else {
                            // This local map hides the class field of the same name. It resends
                            // the row's identity with only the role replaced, so picking role 3
                            // sends "roleid" to "3".
                            val map = mutableMapOf<String, String>(
                                "id" to model.id.toString(),
                                "devicetoken" to model.devicetoken,
                                "userid" to model.userid,
                                "roleid" to status.toString(),
                            )
                            mViewModel.setDeviceSubInfo(
                                map
                            )?.observe(this@DevicePermissionActivity) {
                                // Only the tapped row's text changes here. No reload happens and
                                // the bound model keeps its old rolename.
                                settingBar.setRightText(statusName)
                                showToast(getStringExt(com.example.smartgencloud.R.string.Success))
                            }
                        }
                    }
                })
            }
        }
        // The entry list and the role list are requested independently, and either may return
        // first.
        onLoadRetry()
        mViewModel.getDeviceSubRoleList()?.observe(this) {
            roleList = it
            // The remove option is appended with id -1 so the click handler can tell it apart from
            // real role ids.
            roleList.add(
                DeviceAddBean(
                    -1, getStringExt(R.string.home_device_set_four)
                )
            )

        }
    }

    override fun onLoadRetry() {
        mViewModel.getDeviceSubInfo(
            deviceToken
        )?.observe(this) {
            // A non-empty result replaces the adapter's models. An empty result shows the empty
            // state and leaves the models as they were.
            if (it.list.isNotEmpty()) {
                mBind.brvDeviceAdd.models = it.list
            } else {
                showEmpty()
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        // Shows only the failure's message text.
        showError(loadStatus.message)
    }
}
