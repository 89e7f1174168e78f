/*
 * Shows a fixed list of five EMS policy options and opens a matching policy screen when one is
 * tapped. The device info arrives as a JSON string in the intent extras. It is decoded into
 * emsInfo and then re-encoded into a new Bundle for whichever screen is opened. Rows are built and
 * rendered first, and click handlers are attached afterwards by walking the adapter's items.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.ems.policy.DeviceEmspolicyFiveActivity
import com.example.smartgencloud.ui.ems.policy.DeviceEmspolicyFourActivity
import com.example.smartgencloud.ui.ems.policy.DeviceEmspolicyOneActivity
import com.example.smartgencloud.ui.ems.policy.DeviceEmspolicyThreeoActivity
import com.example.smartgencloud.ui.ems.policy.DeviceEmspolicyTwoActivity
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.startActivity as forward
import com.helper.ext.gson
import com.helper.ext.getStringExt as localString
import com.helper.ext.toJson
import common.initToolbar as bindToolbar
import storage.mmkv

class DeviceEmsPolicyActivity : BaseActivity<DeviceEmsViewModel,LayoutBrvGrayBinding>() {

    /**
     * Assigned only when the launching intent has extras. The value is decoded from the
     * "deviceInfo" string and later serialized again for each policy screen.
     */
    lateinit var emsInfo : DeviceEmsInfoBean

    /**
     * The only adapter for the recycler. Its rows are the five option items built in initView.
     */
    private val deviceSetListItem = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            emsInfo = gson.fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }

        mToolbar.bindToolbar(title = localString(R.string.device_info_set_twenty), leftClick = { finish() }, rightClick = {}, showBack = true)
        // Refresh and load-more are both switched off because the list is built locally and never
        // reloaded.
        mBind.brvSmartRefresh
            .setEnableRefresh(false)
            .setEnableLoadMore(false)
        mBind.brvRecyItem.apply {
            adapter = deviceSetListItem
            linear()
        }

        // Rows are added in display order, with barTag values 0 to 4 matching each row's position.
        val pareSelListItem = arrayListOf<OptionItem>()
        // Stored device permissions; read but not used further
        val myPerList = gson.fromJson(mmkv.decodeString("devicePerms"), ArrayList<String>().javaClass)
        pareSelListItem.add(OptionItem().apply {
            leftText = localString(R.string.device_ems_policy_one)
            barTag = 0
        })
        pareSelListItem.add(OptionItem().apply {
            leftText = localString(R.string.device_ems_policy_two)
            barTag = 1
        })
        pareSelListItem.add(OptionItem().apply {
            leftText = localString(R.string.device_ems_policy_three)
            barTag = 2
        })
        pareSelListItem.add(OptionItem().apply {
            leftText = localString(R.string.device_ems_policy_four)
            barTag = 3
        })
        pareSelListItem.add(OptionItem().apply {
            leftText = localString(R.string.device_ems_policy_five)
            barTag = 4
        })
        deviceSetListItem.render {
            addLastItem(pareSelListItem)
        }
        // Handlers are assigned after render by iterating adapterItems, so only rows already in
        // the adapter at this point get one. The cast assumes every item is an OptionItem.
        deviceSetListItem.adapterItems.forEach { v ->
            (v as OptionItem).itemClick ={
                when(v.tag){
                    0->{
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", emsInfo.toJson())
                        DeviceEmspolicyOneActivity::class.java.forward(bundle)
                    }
                    1->{
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", emsInfo.toJson())
                        DeviceEmspolicyTwoActivity::class.java.forward(bundle)
                    }
                    2->{
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", emsInfo.toJson())
                        DeviceEmspolicyThreeoActivity::class.java.forward(bundle)
                    }
                    3->{
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", emsInfo.toJson())
                        DeviceEmspolicyFourActivity::class.java.forward(bundle)
                    }
                    4->{
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", emsInfo.toJson())
                        DeviceEmspolicyFiveActivity::class.java.forward(bundle)
                    }
                }
            }
        }
    }
}
