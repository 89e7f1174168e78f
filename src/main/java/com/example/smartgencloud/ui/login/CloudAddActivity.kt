/*
 * Lets the user add a server entry or edit one passed in, keeping all entries as a JSON list in
 * mmkv under "userCloud". initView loads that list, decodes the optional "info" extra into info
 * (its presence means edit mode) and renders three tagged input rows, prefilled only when editing.
 * The confirm click reads those rows back by tag, checks and normalizes them, then replaces or
 * appends the entry and writes the whole list back. Editing also stores the entry under
 * "userCloudCheck" and points ApiConfig at it.
 */
package com.example.smartgencloud.ui.login

import android.os.Bundle

import app.api.ApiConfig

import common.initToolbar as bindToolbar
import storage.mmkv

import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.angcyo.dsladapter.replace
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CloudManageBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.dpToPx
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.showWarningToast as showWarning
import com.helper.ext.toJson

class CloudAddActivity : BaseActivity<LoginViewModel, ActivityDeviceAddBinding>() {
    val inputListItem = DslAdapter()
    lateinit var info: CloudManageBean
    /**
     * Holds every saved entry; the confirm handler changes it and writes all of it back, not just
     * the new entry.
     */
    var list: ArrayList<CloudManageBean> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        val result =
            mmkv.decodeString("userCloud")
        // When no value is stored, toString gives "null", Gson parses that to null, and the elvis
        // falls back to an empty list.
        list = gson.fromJson<ArrayList<CloudManageBean>>(result.toString(), object : TypeToken<ArrayList<CloudManageBean>>() {}.type) ?: ArrayList()
        val extras = intent.extras
        if (extras != null) {
            info =
                gson.fromJson(extras.getString("info").toString(), CloudManageBean::class.java)
        }

        mToolbar.bindToolbar(
            title = getStringExt(R.string.login_server_five),
            onBack = { finish() },
            onRight = {},
            isTitleCenter = true
        )
        mBind.tvDeviceAddOk.text = getStringExt(R.string.mine_ok)
        mBind.brvDeviceAdd.let {
            it.adapter = inputListItem
            it.linear()
            it.divider {
                setColor(getColorExt(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(dpToPx(0.5f))
            }
        }

        inputListItem.render {
            InputViewItem().invoke {
                setTitle(getStringExt(R.string.login_server_two) + getStringExt(R.string.home_device_add_three_name))
                hit = getStringExt(R.string.app_name) + "(" + getStringExt(R.string.set_mine_cloud_zh) + ")"
                itemTag = "one"
                // info is set only in edit mode, so adding shows empty fields with hints only.
                if (this@CloudAddActivity::info.isInitialized) {
                    inputText = info.one
                }
            }
            InputViewItem().invoke {
                setTitle(getStringExt(R.string.login_server_two) + getStringExt(R.string.login_server_three))
                hit = "http://www.server.example"
                itemTag = "two"
                if (this@CloudAddActivity::info.isInitialized) {
                    inputText = info.two
                }
            }
            InputViewItem().invoke {
                setTitle(getStringExt(R.string.login_server_two) + getStringExt(R.string.login_server_four))
                hit = "0000"
                itemTag = "three"
                if (this@CloudAddActivity::info.isInitialized) {
                    inputText = info.three
                }
            }
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceAddOk.setDebouncedClickListener {
            // Rows are found by the itemTag values set in initView, so the tags must stay in step
            // with these lookups.
            val one = (inputListItem.adapterItems.findItemByTag("one") as InputViewItem).value.trim()
            // Only two is lowercased and only one is trimmed, so a space-only one counts as empty
            // but a space-only three does not.
            var two = (inputListItem.adapterItems.findItemByTag("two") as InputViewItem).value.lowercase()
            val three = (inputListItem.adapterItems.findItemByTag("three") as InputViewItem).value
            if (one.isEmpty() || two.isEmpty() || three.isEmpty()) {
                showWarning(getStringExt(R.string.home_device_add_null))
                return@setDebouncedClickListener
            }
            if (!two.contains("http")) {
                two = "http://$two"
            }
            // Editing an existing server: replace it and make it the active one
            if (::info.isInitialized) {
                val modify = CloudManageBean(one, two, three)
                list.replace(info, modify)
                mmkv.encode("userCloudCheck", modify.toJson())
                ApiConfig.setBaseUrl(modify.two + ":" + modify.three + "/")
            } else {
                list.add(CloudManageBean(one, two, three))
            }
            // Runs for both add and edit, so the stored list always matches the in-memory one
            // before the screen closes.
            mmkv.encode("userCloud", list.toJson())
            showSuccess(getStringExt(R.string.Success))
            finish()
        }
    }
}
