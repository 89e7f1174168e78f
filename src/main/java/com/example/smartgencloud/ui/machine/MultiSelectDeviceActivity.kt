/*
 * Lets the user pick several devices from a list and hands the picks back as JSON in the activity
 * result. initView restores earlier picks from the "data" extra, sets up rows whose check boxes
 * both read and toggle selectList, and starts the first load. The search icon swaps the toolbar
 * for a search bar whose key lives in the view model. Loaded lists arrive through
 * myDeviceListData, and the confirm button returns selectList under the same "data" key.
 */
package com.example.smartgencloud.ui.machine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import common.initToolbar
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MyDeviceListBean
import com.example.smartgencloud.databinding.ActivityDeviceMultiSelectBinding
import com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ktx.immersionBar
import com.helper.ext.addAfterTextChanged
import com.helper.ext.dp as dp2px
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gone
import com.helper.ext.gson
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.toJson
import state.LoadStatus
import java.lang.reflect.Type

class MultiSelectDeviceActivity : BaseActivity<MultiViewModel, ActivityDeviceMultiSelectBinding>() {
    private var selectList = arrayListOf<MyDeviceListBean>()
    /**
     * Gson needs this token to rebuild a generic list, since the element type is erased at
     * runtime.
     */
    val type: Type = object : TypeToken<ArrayList<MyDeviceListBean?>?>() {}.type
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.run {
            selectList = gson.fromJson(getString("data"), type)
        }
        mToolbar.initToolbar(
            getStringExt(R.string.home_machine_three) + getStringExt(R.string.home_device_add_three),
            rightIcon = R.drawable.ic_home_device_search,
            onBackListener = {
                finish()
            },
            onRightListener = {
                mToolbar.gone()
                mBind.tbMultiSearch.show()
                immersionBar {
                    titleBar(mBind.tbMultiSearch)
                }
                //搜索
            },
            back = true
        )
        mBind.viewModel = mViewModel

        mBind.brvDeviceMultiSearchLit.linear().divider {
            setColor(getColorExt(R.color.gray_e2e))
            setDivider(dp2px(0.5f))
            setMargin(15, 15, true)
        }.setup {
            addType<MyDeviceListBean>(R.layout.item_multi_device_add)
            onBind {
                val item = getModel<MyDeviceListBean>()
                val checkBox = findView<CheckBox>(R.id.cb_multi_device_item_check)
                checkBox.show()
                // The tick follows membership in selectList, matched through equals, so rows
                // restored from the extra or reloaded by a search show as checked.
                checkBox.isChecked = selectList.contains(item)
            }
            onClick(
                R.id.ll_item_multi_device_add,
                R.id.cb_multi_device_item_check,
            ) {
                val item = getModel<MyDeviceListBean>()
                val checkBox = findView<CheckBox>(R.id.cb_multi_device_item_check)
                // The row and the check box share this toggle, and the box is set by hand so its
                // state and selectList always change together.
                if (selectList.contains(item)) {
                    checkBox.isChecked = false
                    selectList.remove(item)
                } else {
                    checkBox.isChecked = true
                    selectList.add(item)
                }
            }
        }
        // The first load runs only after the adapter is set up, so the results have somewhere to
        // go.
        onLoadRetry()
    }

    override fun onBindViewClick() {
        mBind.ivMultiSearchBack.setDebouncedClickListener {
            mToolbar.show()
            mBind.tbMultiSearch.gone()
            // Leaving search clears both the text and the key before reloading, so the reload
            // fetches the unfiltered list.
            mBind.tvMultiSearchEdit.setText("")
            mViewModel.searchKey.set("")
            mViewModel.getMyDeviceList()
        }
        // 搜索完成
        mBind.tvMultiSearchOk.setDebouncedClickListener {
            // An empty key does nothing here; the full list comes back only through the back
            // button.
            if (mViewModel.searchKey.get().isNotEmpty()) {
                mViewModel.getMyDeviceList()
            }
        }

        mBind.tvMultiSearchEdit.addAfterTextChanged {
            // OK replaces Cancel only while the key holds text.
            if (mViewModel.searchKey.get().isNotEmpty()) {
                mBind.tvMultiSearchOk.show()
                mBind.tvMultiSearchCancel.gone()
            }
        }

        mBind.tvDeviceMultiSelectAddOk.setDebouncedClickListener {
            val intent = Intent()
            // The whole selection is returned, including picks restored from the incoming extra.
            intent.putExtra("data", toJson(selectList))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onLoadRetry() {
        mViewModel.getMyDeviceList()
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.errorMessage)
    }

    override fun onRequestSuccess() {
        mViewModel.myDeviceListData.observe(this) {
            // A search result is diffed against the rows on screen and swaps OK back to Cancel,
            // while an unfiltered load replaces the models outright.
            if (mViewModel.searchKey.get().isNotEmpty()) {
                mBind.tvMultiSearchOk.gone()
                mBind.tvMultiSearchCancel.show()
                mBind.brvDeviceMultiSearchLit.setDifferModels(it)
            } else {
                mBind.brvDeviceMultiSearchLit.models = it
            }
        }
    }

}
