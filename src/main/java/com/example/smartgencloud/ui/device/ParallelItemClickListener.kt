/*
 * Handles a tap on a parallel-unit row by opening MultiMonitorActivity with that row's
 * ParallelDeviceInfoBean as JSON under the "data" key.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.example.smartgencloud.ui.machine.MultiMonitorActivity
import com.helper.ext.startActivity
import com.helper.ext.toJson

object ParallelItemClickListener {
    fun onParallelItemClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val data = holder.getModel<ParallelDeviceBean.ParallelDeviceInfoBean>()
        val bundle = Bundle()
        bundle.putString("data", data.toJson())
        startActivity(MultiMonitorActivity::class.java, bundle)
    }
}
