/*
 * Shows a diagnosis screen for one device, built from the JSON device record passed in the
 * launching intent. On start it requests diagnosis data and fills three views: a score label, a
 * four-column grid of run entries and a list with a column header. The toolbar's right button
 * requests the diagnosis range and rebuilds the same three views from that response. Both
 * responses arrive as observed LiveData-style values tied to this activity's lifecycle.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import android.widget.TextView
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceDiagnoseBea
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceDiagnosisBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.gson
import common.initToolbar as titleBar
import com.drake.brv.item.ItemHover

/**
 * 包名：com.example.smartgencloud.ui.device
 * 说明：设备诊断界面
 */
class DeviceDiagnosisActivity :
    BaseActivity<DeviceViewModel, ActivityDeviceDiagnosisBinding>() {
    /**
     * Set only from the intent's "deviceInfo" string; its gsname titles the toolbar and its token
     * is sent with both requests.
     */
    private lateinit var deviceInfo: DeviceInfoBean
    /**
     * Adapter behind the run grid; each response renders one item per run entry into it.
     */
    val runItem = DslAdapter()
    private val itemList = ArrayList<DslAdapterItem>()

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            val deviceInfoJson = bundle.getString("deviceInfo")
            // Parses the JSON text into a DeviceInfoBean with the shared Gson instance.
            deviceInfo = gson.fromJson(deviceInfoJson, DeviceInfoBean::class.java)
        }

        // The right button ("重读范围") asks for the diagnosis range and redraws the screen from the
        // result.
        mToolbar.titleBar(
            getTitle = deviceInfo.gsname,
            right = "重读范围",
            rightShow = true,
            onLeftClick = { finish() },
            rightClick = {
                val info = mViewModel.getDeviceDiagnoseRange(deviceInfo.token)
                info?.observe(this@DeviceDiagnosisActivity) {
                    // The score gets the 分 suffix, so a score of 85 shows as "85分".
                    mBind.tvDeviceDiagnosisFaction.text = "${it.score}分"
                    // Existing run items are cleared first, so the range result shows only its own
                    // run entries.
                    runItem.clearAllItems()
                    runItem.render {
                        it.runList.onEach { run ->
                            dslItem(R.layout.item_device_diagnosis_faction_run) {
                                // Binds the run's item and value into the two text views; the !!
                                // makes binding throw if either view id is absent from the layout.
                                itemBindOverride = { itemHolder, _, _, _ ->
                                    itemHolder.tv(R.id.tv_device_diagnosis_faction_one)!!
                                        .text = run.item
                                    itemHolder.tv(R.id.tv_device_diagnosis_faction_two)!!
                                        .text = run.value
                                }
                            }
                        }
                    }
                    // Swaps in the range result's rows through a diff against the rows currently
                    // shown.
                    mBind.brvDeviceDiagnosis.setDifferModels(it.itemList)
                }
            }
        )

        mBind.brvDeviceDiagnosisFactionRun.run {
            // Lays the run entries out four per row, so eight entries fill two rows.
            grid(4)
            adapter = runItem
        }
        // 列表头
        mBind.brvDeviceDiagnosis.run {
            // Header and data rows share one layout, so the header's four labels line up with the
            // item, value, range and unit columns.
            linear().setup {
                addType<Header>(R.layout.item_device_diagnosis_faction_data)
                addType<DeviceDiagnoseBea.DataList>(R.layout.item_device_diagnosis_faction_data)
                onBind {
                    // Dispatches on the bound model's runtime type to fill the same four text
                    // views.
                    when (val model = getModel<Any>()) {
                        is Header -> {
                            findView<TextView>(R.id.tv_device_diagnosis_one).text =
                                model.one
                            findView<TextView>(R.id.tv_device_diagnosis_two).text =
                                model.two
                            findView<TextView>(R.id.tv_device_diagnosis_three).text =
                                model.three
                            findView<TextView>(R.id.tv_device_diagnosis_four).text =
                                model.four
                        }
                        is DeviceDiagnoseBea.DataList -> {
                            findView<TextView>(R.id.tv_device_diagnosis_one).text =
                                model.item
                            findView<TextView>(R.id.tv_device_diagnosis_two).text =
                                model.value
                            findView<TextView>(R.id.tv_device_diagnosis_three).text =
                                model.range
                            findView<TextView>(R.id.tv_device_diagnosis_four).text =
                                model.unit
                        }
                    }
                }
            }.addHeader(
                Header(one = "字段", two = "结果", three = "参考值", four = "单位")
            )
        }

        // 请求诊断信息
        val info = mViewModel.getDeviceDiagnoseData(deviceInfo.token)
        // Fills the score, run grid and list once the initial diagnosis data arrives.
        info?.observe(this@DeviceDiagnosisActivity) {
            mBind.tvDeviceDiagnosisFaction.text = "${it.score}分"

            runItem.render {
                it.runList.onEach { run ->
                    dslItem(R.layout.item_device_diagnosis_faction_run) {
                        itemBindOverride = { itemHolder, _, _, _ ->
                            itemHolder.tv(R.id.tv_device_diagnosis_faction_one)!!.text = run.item
                            itemHolder.tv(R.id.tv_device_diagnosis_faction_two)!!.text = run.value
                        }
                    }
                }
            }

            // Assigns the initial rows directly, replacing the list's models.
            mBind.brvDeviceDiagnosis.models = it.itemList
        }
    }

    /**
     * Header row model; itemHover defaults to true so ItemHover treats it as a hovering row.
     */
    data class Header(
        val one: String,
        val two: String,
        val three: String,
        val four: String,
        override var itemHover: Boolean = true
    ) : ItemHover
}
