/*
 * Shows an editable form of EMS policy parameters for one device, loads their current values, and
 * lets the user either save them or send a command. initView parses the device from the intent,
 * builds the header and input rows in inputListItem, and requests the current settings with the
 * device token. When emsPolicyFour emits, onRequestSuccess stores the record's id and writes each
 * non-blank field value into the row whose tag equals the field name. The first button gathers
 * each tagged row's key and value, plus id, and saves them. The second button opens a bottom
 * dialog, and its callback sends a request built from the device token and stored user settings.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import storage.KeyValueStore
import common.ToolbarBinder
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceMonitorRealUnitSetBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.google.gson.reflect.TypeToken
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import dialog.BottomDialog

class DeviceEmspolicyFourActivity : BaseActivity<DeviceEmsPolicyViewModel, ActivityDeviceMonitorRealUnitSetBinding>() {
    /**
     * Parsed from the "deviceInfo" JSON extra in initView. Its token is used both to load settings
     * and to send the command, so opening the screen without that extra leaves it uninitialized,
     * and the load call at the end of initView throws.
     */
    lateinit var emsInfo: DeviceEmsInfoBean

    /**
     * Holds every row of the form. Its adapterItems are both the target when loaded values are
     * filled in and the source when the save map is built.
     */
    val inputListItem = DslAdapter()//输入

    /**
     * Record id from the last emsPolicyFour emission, sent back as "id" on save. It stays 0 if
     * nothing has been loaded yet.
     */
    var id=0


    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            emsInfo = ToastUtils.getGson().fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }
        ToolbarBinder.setup(
            mToolbar,
            title = ToastUtils.getStringRes(R.string.device_ems_policy_four),
            onBack = { this@DeviceEmspolicyFourActivity.finish() },
            onCenterTitleClick = {},
            showBack = true)
        // The two buttons get new labels here. Per onBindViewClick, the first saves the form and
        // the second opens the confirmation popup that sends the command.
        mBind!!.tvDeviceMonitorRealUnitSetOne.text=getString(R.string.device_info_maintain_add_three)
        mBind!!.tvDeviceMonitorRealUnitSetTwo.text=getString(R.string.device_ems_policy_one_five)

        // Lets the list adjust its padding when the soft keyboard opens, so lower input rows stay
        // reachable while typing.
        setWindowSoftInput(float = mBind!!.brvDeviceMonitorRealUnitSet, setPadding = true)
        mBind!!.brvDeviceMonitorRealUnitSet.adapter = inputListItem
        mBind!!.brvDeviceMonitorRealUnitSet.linear()
        mBind!!.brvDeviceMonitorRealUnitSet.divider {

            setColor(ToastUtils.getColorRes(R.color.gray_e2e))
            setMargin(20, 20, true)
            setDivider(DimenExt.dpToPx(0.5F))
        }

        // Rows are added in display order. Each InputViewItem's itemTag matches a field name of
        // the loaded record, which is how onRequestSuccess finds it, and its itemKey is the key
        // used in the save map. The TextViewItem rows only show section titles and set no tag.
        inputListItem.render {
            TextViewItem()() {
                setTitle = ToastUtils.getStringRes(R.string.device_ems_policy_one)
            }

            // Rows with rowType 1 get a two-entry choice list in xplist with ids 0 and 1, titled
            // by xpTitle.
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_one)
                rowType = 1
                xpTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_one)
                xplist =
                    arrayListOf(
                        DeviceAddBean(0, ToastUtils.getStringRes(R.string.device_ems_policy_four_three)),
                        DeviceAddBean(1, ToastUtils.getStringRes(R.string.device_ems_policy_four_two))
                    )
                itemKey = "peak_load_disable"
                itemTag = "peak_load_disable"
            }

            TextViewItem()() {
                setTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_four)
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_one)
                rowType = 1
                xpTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_one)
                xplist =
                    arrayListOf(
                        DeviceAddBean(0, ToastUtils.getStringRes(R.string.device_ems_policy_four_three)),
                        DeviceAddBean(1, ToastUtils.getStringRes(R.string.device_ems_policy_four_two))
                    )
                itemKey = "power_disable"
                itemTag = "power_disable"
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_five)
                rowType = 6
                //单位
                setUnit = "kW"
                itemKey = "power_value"
                itemTag = "power_value"
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_six)
                rowType = 6
                //单位
                setUnit = "s"
                itemKey = "power_duration"
                itemTag = "power_duration"
            }
            TextViewItem()() {
                setTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_seven)
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_one)
                rowType = 1
                xpTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_one)
                xplist =
                    arrayListOf(
                        DeviceAddBean(0, ToastUtils.getStringRes(R.string.device_ems_policy_four_three)),
                        DeviceAddBean(1, ToastUtils.getStringRes(R.string.device_ems_policy_four_two))
                    )
                itemKey = "demand_disable"
                itemTag = "demand_disable"
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_five)
                rowType = 6
                //单位
                setUnit = "kW"
                itemKey = "demand_value"
                itemTag = "demand_value"
            }
            TextViewItem()() {
                setTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_eight)
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_one)
                rowType = 1
                xpTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_one)
                xplist =
                    arrayListOf(
                        DeviceAddBean(0, ToastUtils.getStringRes(R.string.device_ems_policy_four_three)),
                        DeviceAddBean(1, ToastUtils.getStringRes(R.string.device_ems_policy_four_two))
                    )
                itemKey = "response_disable"
                itemTag = "response_disable"
            }
            InputViewItem()() {
                title = ToastUtils.getStringRes(R.string.device_ems_policy_four_nine)
                hit =
                    "${ToastUtils.getStringRes(R.string.home_device_add_one_hit)}${
                        ToastUtils.getStringRes(R.string.device_ems_policy_four_nine)
                    }"
                // These rowType 11 rows receive the activity as context. Their hint joins a shared
                // prompt string with the row title.
                context=this@DeviceEmspolicyFourActivity//开始
                rowType = 11
                itemKey = "response_start"
                itemTag = "response_start"
            }
            InputViewItem()() {
                title = ToastUtils.getStringRes(R.string.device_ems_policy_four_nine)
                hit =
                    "${ToastUtils.getStringRes(R.string.home_device_add_one_hit)}${
                        ToastUtils.getStringRes(R.string.device_ems_policy_four_nine)
                    }"
                context=this@DeviceEmspolicyFourActivity//结束
                rowType = 11
                itemKey = "response_end"
                itemTag = "response_end"
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_one)
                rowType = 1
                xpTitle = ToastUtils.getStringRes(R.string.device_ems_policy_four_one)
                xplist =
                    arrayListOf(
                        DeviceAddBean(0, ToastUtils.getStringRes(R.string.device_ems_policy_four_three)),
                        DeviceAddBean(1, ToastUtils.getStringRes(R.string.device_ems_policy_four_two))
                    )
                itemKey = "response_disable"
                itemTag = "response_disable"
            }
            InputViewItem()() {
                title = getString(R.string.device_ems_policy_four_ten)
                rowType = 6
                //单位
                setUnit = "kW"
                itemKey = "response_value"
                itemTag = "response_value"
            }

        }

        // Starts loading the current settings for this device. The rows are filled later, when
        // emsPolicyFour emits and onRequestSuccess handles it.
        mViewModel.getTacticsystemInfo(emsInfo.token)
    }

    override fun onBindViewClick() {
        //提交策略参数
        mBind!!.tvDeviceMonitorRealUnitSetOne.setDebouncedClickListener() {
            var transMap = mutableMapOf<String, Any>()
            inputListItem.adapterItems.forEach {
                // Only rows with a non-null itemTag are read, and each is cast to InputViewItem. A
                // tagged row of any other type would make this cast throw.
                if (it.itemTag != null) {
                    val itemBean = it as InputViewItem
                    // Each input contributes its own key and current value. A duplicate key
                    // keeps the value of the first row with that key.
                    if (!transMap.containsKey(itemBean.key)) transMap.put(itemBean.key, itemBean.value)
                }
            }
            // Set after the rows are read, so "id" carries the loaded record id even if some row
            // used the same key.
            transMap["id"]=id
            // If the returned LiveData is null, nothing is observed and no toast appears.
            // Otherwise each emission shows the success toast.
            mViewModel.setTacticsystemUpdate(transMap)?.observe(this) { data ->
                showSuccess(data)
            }
        }
        //写入
        mBind!!.tvDeviceMonitorRealUnitSetTwo.setDebouncedClickListener() {
            // isDestroyOnDismiss releases the popup once it closes. sendTactic runs only when
            // PopupDeviceMonitorWarningView invokes its callback, not when the dialog merely
            // opens.
            val xpPopup = BottomDialog.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom( PopupDeviceMonitorWarningView(this) {
                    sendTactic(this)
                })
            xpPopup.show()
        }
    }

    override fun onRequestSuccess() {
        mViewModel.emsPolicyFour.observe(this) { data ->
            id=data.id
            // The record is written to JSON and read back as a map of field name to text, so each
            // field can be matched to a row by tag. With Gson, a numeric field such as 50 comes
            // back as "50".
            val dataMap = ToastUtils.getGson().fromJson<Map<String, String>>(
                ToastUtils.getGson().toJson(data),
                object : TypeToken<Map<String, String>>() {}.type
            )
            // Fields with no matching tag, such as id, give null and are skipped. Blank values are
            // skipped too, so such a row keeps what it already shows instead of being cleared.
            dataMap.forEach { (key, value) ->
                val itemLine = inputListItem.adapterItems.findItemByTag(key) as InputViewItem?
                if (null != itemLine) {
                    if(value.isNotBlank()){
                        // updateAdapterItem refreshes just this row so the new text is displayed.
                        itemLine.inputText = value
                        itemLine.updateAdapterItem()
                    }
                }
            }
        }
    }


    /**
     * The response data is ignored; any emission is reported with the same success toast.
     */
    private fun showSuccess(data: Any?) {
        ToastUtils.showToast(ToastUtils.getStringRes(R.string.Success))
    }
    //启动策略
    private fun sendTactic(context: DeviceEmspolicyFourActivity) {
        // The request combines the device token, the fixed type 5, and the user token, language
        // and time zone read from KeyValueStore under "userToken", "language" and "TimeZone".
        val transMap = mutableMapOf<String, Any?>().apply {
            put("token", context.emsInfo.token)
            put("type", 5)
            put("utoken", KeyValueStore.instance().decodeString("userToken").toString())
            put("language", KeyValueStore.instance().decodeString("language").toString())
            put("timezone", KeyValueStore.instance().decodeString("TimeZone").toString())
        }
        // As with saving, a null LiveData means no observer and no toast.
        mViewModel.setSendTactic(transMap)?.observe(this) { data ->
            showSuccess(data)
        }
    }

}
