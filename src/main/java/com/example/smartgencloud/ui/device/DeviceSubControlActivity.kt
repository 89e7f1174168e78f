/*
 * Edits a device's sub-controller, starter and unlock codes. initView builds three input rows and
 * calls onLoadRetry, which requests the device info using the token stored under "deviceToke".
 * onRequestSuccess then observes that info, keeps its hostid and copies each field whose name
 * matches a row tag into that row. The update button checks the rows, adds the token and hostid,
 * and submits them through setEditDeviceInfo. When that returns, the new unlock code is saved
 * locally if none was stored, and the screen closes.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseJsonToMap
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.dp as dpToPx
import com.helper.ext.getColorExt as getColorRes
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.isEqual as isSame
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showToast
import com.helper.ext.toJson
import common.initToolbar as bind
import storage.mmkv as keyValueStore
import state.LoadStatus
import text.TextJoin as StringFormatter

/**
 * 设备信息修改-设备子控制器
 */
class DeviceSubControlActivity : BaseActivity<DeviceViewModel, LayoutDeviceInfoEditItemBinding>() {

    /**
     * 输入项列表
     * */
    val inputListItem = DslAdapter()

    /**
     * 设备主机id
     * */
    var hostid: String = ""

    /**
     * 新填写的解锁码
     * */
    var deviceLock: String = ""


    override fun initView(bundle: Bundle?) {
        mToolbar.bind(
            getStringRes(R.string.device_info_set_ten) + "/" + getStringRes(
                R.string.home_device_add_eleven
            ),
            clickLeft = {
                finish()
            },
            clockRight = {},
            showRight = true
        )

        mBind.clDeviceInfoItemLayout.setBackgroundColor(getColorRes(R.color.white))
        mBind.tvDeviceInfoItemOk.text = getStringRes(R.string.mine_update)

        mBind.brvDeviceInfoItemInput.run {
            adapter = inputListItem
            linear()
            divider {
                setColor(getColorRes(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(0.5f.dpToPx())
                endVisible = true
            }
        }

        /**
         * 输入项
         * */
        inputListItem.render {
            //子控制器位
            InputViewItem()() {
                setTitle(getStringRes(R.string.home_device_add_ten))
                setHit(StringFormatter.format(
                    getStringRes(R.string.home_device_add_one_hit),
                    getStringRes(R.string.home_device_add_ten))
                )
                // All three fields use the same row type 4, the value InputViewItem receives for
                // these code fields.
                setRowType(4)
                // The key set here is what onBindViewClick checks. The tag is matched against the
                // field names of the loaded device info, so the "subcode" field fills this row.
                setItemKey("subcode")
                setItemTag("subcode")
            }
            //启动器位
            InputViewItem()() {
                setTitle(getStringRes(R.string.home_device_add_eleven))
                setHit(StringFormatter.format(
                    getStringRes(R.string.home_device_add_one_hit),
                    getStringRes(R.string.home_device_add_eleven))
                )
                setRowType(4)
                setItemKey("concode")
                setItemTag("concode")
            }
            //解锁位
            InputViewItem()() {
                setTitle(getStringRes(R.string.home_device_add_fourteen))
                setHit(StringFormatter.format(
                    getStringRes(R.string.home_device_add_one_hit),
                    getStringRes(R.string.home_device_add_fourteen))
                )
                setRowType(4)
                setItemKey("lockcode")
                setItemTag("lockcode")
            }
        }

        // Device info is requested only after the three rows exist, so onRequestSuccess always has
        // rows to fill.
        onLoadRetry()
    }

    override fun onBindViewClick() {
        mBind.tvDeviceInfoItemOk.setDebouncedClickListener {
            mViewModel.run {
                /**
                 * 数据集合
                 * */
                val paramMap = mutableMapOf<String, String>()
                /**
                 * 遍历所有的数据
                 * */
                inputListItem.adapterItems.forEach {
                    // Every adapter item is cast to InputViewItem, which holds because only
                    // InputViewItem rows are rendered in initView.
                    val item = it as InputViewItem
                    // The unlock code is optional. An empty value is sent as an empty string, and
                    // one to three characters are rejected. For example, "12" shows the warning
                    // and aborts, while "1234" is sent and remembered in deviceLock for saving
                    // after success.
                    if (item.itemKey.isSame("lockcode")) {
                        if (item.value.isNotEmpty()) {
                            if (item.value.length >= 4) {
                                paramMap[item.key] = item.value
                                deviceLock = item.value
                            } else {
                                showErrorToast(getStringRes(R.string.home_device_add_null))
                                return@setDebouncedClickListener
                            }
                        } else {
                            paramMap[item.key] = ""
                        }
                    } else {
                        // The sub-controller and starter codes are required and need at least four
                        // characters. An empty or short value shows the same warning and returns
                        // from the whole click listener, so nothing is submitted.
                        if (item.value.isNotEmpty()) {
                            if (item.value.length >= 4) {
                                paramMap[item.key] = item.value
                            } else {
                                showErrorToast(getStringRes(R.string.home_device_add_null))
                                return@setDebouncedClickListener
                            }
                        } else {
                            showErrorToast(getStringRes(R.string.home_device_add_null))
                            return@setDebouncedClickListener
                        }
                    }
                }
                // Token and hostid are added after the loop, so they overwrite any input of the
                // same name. hostid stays empty until device info has loaded.
                paramMap["token"] = keyValueStore().decodeString("deviceToke").toString()
                paramMap["hostid"] = hostid
                /**
                 * 设备编辑
                 * */
                setEditDeviceInfo(paramMap)?.observe(this@DeviceSubControlActivity) {
                    //本地没有解锁码时保存新填写的解锁码
                    if (keyValueStore().decodeString("lockcode", "").toString().isEmpty()) {
                        // A lock code that is already stored locally is never replaced. The value
                        // written is whatever deviceLock holds, which the loop sets only when a
                        // valid lock code was entered.
                        keyValueStore().encode("lockcode", deviceLock)
                    }
                    showToast(getStringRes(R.string.Success))
                    finish()
                }
            }
        }
    }


    /**
     * 网络请求重试
     */
    override fun onLoadRetry() {
        // This uses the same stored token that the update request sends, so retries reload the
        // same device.
        mViewModel.getDeviceInfo(keyValueStore().decodeString("deviceToke").toString())
    }

    /**
     * 互联网请求加载失败
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showErrorToast(loadStatus.errorMessage)
    }

    /**
     * 互联网请求加载成功
     */
    override fun onRequestSuccess() {
        mViewModel.run {
            deviceInfoData.observe(this@DeviceSubControlActivity) {
                hostid = it.hostid
                //将集合中的字段和修改框的tag相匹配，然后赋值
                val paramMap = parseJsonToMap(it.toJson())
                for ((key, value) in paramMap) {
                    for (item in inputListItem.adapterItems) {
                        if (key.isSame(item.itemTag)) {
                            (item as InputViewItem).inputText = value.toString()
                            inputListItem.updateItem(key)
                        }
                    }
                }
            }
        }
    }
}
