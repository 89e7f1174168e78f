/*
 * Binds one real-time item row for the list set up in RealTimeSetupAction. It hides the row's
 * title and fills the row's nested RecyclerView with a DslAdapter. That adapter holds one
 * DeviceEmsRealTimeOneItem per moduleList entry, rendered first, and then one per moduleShowList
 * entry.
 */
package com.example.smartgencloud.ui.ems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.ui.ems.item.DeviceEmsRealTimeOneItem
import com.helper.ext.gone

internal object RealTimeItemBindAction : (BindingAdapter.BindingViewHolder) -> Unit {
    private fun bindItem(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<View>(R.id.tv_item_ems_realtime_title).gone()
        holder.findView<RecyclerView>(R.id.brv_item_ems_realtime_list).let { recyclerView ->
            val itemInfo = holder.getModel<EmsStatusInfo.ItemStatusData>()

            // A fresh adapter is made on each bind, so a recycled holder does not show the
            // previous model's entries.
            val dslAdapter = DslAdapter() // 构建一个适配器
            recyclerView.adapter = dslAdapter
            recyclerView.linear()

            // Each section is rendered only when its list has entries; if both lists are empty,
            // the nested list stays empty.
            if (itemInfo.moduleList.isNotEmpty()) {
                dslAdapter.render {
                    //设备信息
                    itemInfo.moduleList.forEach { module ->
                        DeviceEmsRealTimeOneItem()() {
                            deviceId = itemInfo.device_id
                            setTitle = module.protocol_cn
                            // Module entries are flagged with isImg, while grouped entries below
                            // use isMore and carry their showlist.
                            isImg = true
                            // defaultCn is set only when default_cn is non-null; otherwise the
                            // item keeps its own value.
                            module.default_cn?.let {
                                defaultCn = it
                            }
                            itemTag = module.protocol_id.toString()
                        }
                    }
                }
            }

            if (itemInfo.moduleShowList.isNotEmpty()) {
                dslAdapter.render {

                    itemInfo.moduleShowList.forEach { moreModule ->
                        DeviceEmsRealTimeOneItem()() {
                            deviceId = itemInfo.device_id
                            setTitle = moreModule.type_cn
                            isMore = true
                            moreData = moreModule.showlist
                        }
                    }
                }
            }
        }

    }

    /**
     * Delegating invoke lets this object be passed directly to onBind as a function.
     */
    override fun invoke(p1: BindingAdapter.BindingViewHolder) = bindItem(p1)

}
