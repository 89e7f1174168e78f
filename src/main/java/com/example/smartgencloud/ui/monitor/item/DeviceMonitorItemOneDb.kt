/*
 * Binds the top monitor row by fetching two dashboard gauges, a line image and several status
 * texts into public lateinit fields, then spacing them according to which gauges are visible. With
 * both gauges visible, each gets a 10dp margin toward the other and the container below gets a
 * 45dp top margin. With one gauge visible, only the container's 45dp margin is set; with none,
 * that margin becomes 0.
 */
package com.example.smartgencloud.ui.monitor.item

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.MyDashBoardView
import com.helper.ext.dp
import com.helper.ext.isVisible

/**
 * 实时监控上方视图
 */
class DeviceMonitorItemOneDb : DslAdapterItem() {

    /**
     * These fields are assigned only in onItemBind, so reading any of them before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dbOne: MyDashBoardView

    lateinit var dbTwo: MyDashBoardView

    lateinit var catLine: ImageView
    lateinit var catStatus: TextView

    lateinit var deviceStatus: TextView
    lateinit var deviceReStart: TextView
    lateinit var deviceModel: TextView

    init {
        itemLayoutId = R.layout.item_device_monitor_one_db
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        position: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, position, adapterItem, payloads)
        dbOne = itemHolder.v<MyDashBoardView>(R.id.device_monitor_one_one)!!
        dbTwo = itemHolder.v<MyDashBoardView>(R.id.device_monitor_one_two)!!

        catLine = itemHolder.img(R.id.device_monitor_one_cat_line)!!
        catStatus = itemHolder.tv(R.id.device_monitor_one_cat_status)!!


        deviceStatus = itemHolder.tv(R.id.device_monitor_one_status)!!
        deviceReStart = itemHolder.tv(R.id.device_monitor_one_restart)!!
        deviceModel = itemHolder.tv(R.id.device_monitor_one_model)!!


        // Every branch casts this container's params to LinearLayout.LayoutParams, so it must sit
        // inside a LinearLayout or the cast throws.
        val ll = itemHolder.v<ConstraintLayout>(R.id.ll_device_monitor_one_two)!!
        //仪表
        if (dbOne.isVisible() and dbTwo.isVisible()) {
            (dbOne.layoutParams as LinearLayout.LayoutParams).apply {
                // The cast assumes the gauges are children of a LinearLayout.
                rightMargin = 10.dp

            }.also {
                // Assigning layoutParams back makes the view request a new layout, so the changed
                // margin takes effect.
                dbOne.layoutParams = it
            }
            (dbTwo.layoutParams as LinearLayout.LayoutParams).apply {
                leftMargin = 10.dp

            }.also {
                dbTwo.layoutParams = it
            }
            (ll.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = 45.dp
            }.also {
                ll.layoutParams = it
            }
        } else if (dbOne.isVisible() or dbTwo.isVisible()) {
            (ll.layoutParams as LinearLayout.LayoutParams).apply {
                // With exactly one gauge visible, only the container is pushed down and the
                // gauges' own margins are left as they are.
                topMargin = 45.dp
            }.also {
                ll.layoutParams = it
            }
        } else {
            (ll.layoutParams as LinearLayout.LayoutParams).apply {
                // With no gauge visible, the container gets no top offset.
                topMargin = 0
            }.also {
                ll.layoutParams = it
            }
        }


    }

}
