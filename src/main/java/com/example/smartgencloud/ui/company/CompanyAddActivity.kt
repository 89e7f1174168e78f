/*
 * Adds a company by its ID from a screen that has a single input row. initView builds the toolbar
 * and that row, tagged "cId". onActivityResult writes a scanned value into the row. The confirm
 * button reads the row and sends its value to the view model's setCompanyAdd. Once that returns
 * data, the screen shows a success toast and closes. The screen reuses the device-add layout
 * binding.
 */
package com.example.smartgencloud.ui.company

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import common.initToolbar

import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import com.huawei.hms.ml.scan.HmsScan

import text.TextJoin

class CompanyAddActivity :
    BaseActivity<CompanyManageViewModel, ActivityDeviceAddBinding>() {

    /**
     * Holds only the ID row, and both the scan result and the submit find that row by its tag.
     */
    val inputListItem = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            ToastUtils.getString(R.string.home_company_four),
            onBack = {
                finish()
            },
            onRight = {},
            cTitleIsFake = true
        )
        mBind.tvDeviceAddOk.text = ToastUtils.getString(R.string.mine_ok)

      val recyclerView = mBind.brvDeviceAdd
        recyclerView.adapter = inputListItem
        recyclerView.linear()
        recyclerView.divider{
            setDivider(DimenExt.dpToPx(0.5f))
            setColor(ToastUtils.getColor(R.color.gray_e2e))
            setMargin(20,20,true)
        }

        inputListItem.render {
            InputViewItem()(){
                setContext(this@CompanyAddActivity)
                setTitle(ToastUtils.getString(R.string.home_company_four_one))
                setHit(
                    TextJoin.join(ToastUtils.getString(R.string.home_device_add_one_hit),
                        ToastUtils.getString(R.string.home_company_four_one)))
                drawable = ToastUtils.getDrawable(R.drawable.ic_device_add_scancode)!!
                // Row kind 2: a text field with a scan button, whose scanned text is written as is.
                setRowType(2)
                setItemKey("cId")
                // findItemByTag and updateItem("cId") both match this tag, so renaming it breaks
                // the scan fill and the submit.
                itemTag = "cId"
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan, or one with no data, leaves the row unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 600 is the request code of the code scan
            if (requestCode == 600){
                // This is null when the result carries no "SCAN_RESULT" extra, and then nothing is
                // written.
                val obj = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if (obj != null) {
                    val inputViewItem = inputListItem.adapterItems.findItemByTag("cId") as InputViewItem
                    inputViewItem.setInputText(obj.originalValue)
                    // The row is refreshed so that the scanned text appears in the input field.
                    inputListItem.updateItem("cId")

                }
            }
        }
    }

    override fun onBindViewClick() {
        // The debounced listener drops rapid repeat taps, so one press sends one request.
        mBind.tvDeviceAddOk.setDebouncedClickListener {
            val inputViewItem = inputListItem.adapterItems.findItemByTag("cId") as InputViewItem
            // If setCompanyAdd returns null, nothing is observed and the screen stays open.
            // Otherwise the first emission shows a toast and finishes the activity.
            mViewModel.setCompanyAdd(inputViewItem.getValue())?.observe(this) {
                ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                finish()
            }

        }
    }
}
