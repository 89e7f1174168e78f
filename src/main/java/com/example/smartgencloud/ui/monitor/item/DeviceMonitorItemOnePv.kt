/*
 * Shows a list item whose body is a two-column grid of progress cells, one cell for each
 * HaveUtilBean in dataList. The grid is set up again on every bind, and dataList is assigned as
 * its models at that point. Callers therefore fill dataList before the item is bound. In each
 * cell, a fixed set of item keys shows a drawable in place of the title, while every other key
 * shows the bean's item text. The cell's value label and progress bar come from the bean's value,
 * unit and max.
 */
package com.example.smartgencloud.ui.monitor.item

import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.HaveUtilBean
import com.example.smartgencloud.ui.widget.ProgressView
import com.helper.ext.getDrawable
import com.helper.ext.gone
import com.helper.ext.show
import util.UnitFormatter

class DeviceMonitorItemOnePv:DslAdapterItem(){

    /**
     * Looked up again on every onItemBind, so reading it before the first bind throws for an
     * uninitialized lateinit.
     */
    lateinit var brv:RecyclerView
    /**
     * The same list instance is handed to the grid on each bind; an empty list gives an empty
     * grid.
     */
    var dataList:ArrayList<HaveUtilBean>

    init {
        dataList= ArrayList()
        // This layout must contain brv_item_remote_one_list, since the bind step looks it up with
        // a non-null assertion.
        itemLayoutId=R.layout.item_device_remote_detail_one

    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        brv=itemHolder.v<RecyclerView>(R.id.brv_item_remote_one_list)!!
        // Each bind reapplies the two-column layout and the cell setup, then sets dataList as the
        // models.
        brv.grid(2).setup {
            addType<HaveUtilBean>(R.layout.item_device_monitor_one_pv)
            onBind {
                val haveUtilBean = getModel<HaveUtilBean>()
                val view=findView<ProgressView>(R.id.db_item_device_monitor_one_pv)
                // Known item keys show an icon in place of the title text
                when(haveUtilBean.itemkey){
                    "g201"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_wt))
                    }
                    "g202"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_ll))
                    }
                    "g203"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_op))
                    }
                    "g204"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_v))
                    }
                    "g205"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_dv))
                    }
                    "g258"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_v))
                    }
                    "g260"->{
                        view.proImg.show()
                        view.proTitle.gone()
                        view.proImg.setImageDrawable(getDrawable(R.drawable.ic_device_info_monitor_pro_b))
                    }
                    else ->{
                        // Unlisted keys only set the title text and do not change the visibility
                        // of the image or title.
                        view.proTitle.text=haveUtilBean.item
                    }
                }

                view.proValue.text=UnitFormatter.format(haveUtilBean.value, haveUtilBean.unit)
                // The maximum is set before the current value, so the value is applied against
                // this bean's max.
                view.proSchedule.setMaxProgress(haveUtilBean.max)
                view.proSchedule.setCurrentProgress(haveUtilBean.value)
            }

        }.models=dataList
    }
}
