/*
 * Fills one parallel-unit row. It shows the unit name, the count of units, and four status lines.
 * Each status line is a string resource label followed by a tab and a coloured count.
 */
package com.example.smartgencloud.ui.device

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.spannable.span.ColorSpan
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.helper.ext.getColor
import com.helper.ext.getStringExt as getString
import com.drake.spannable.addSpan
import com.drake.spannable.setSpan

object ParallelItemBinder {
    fun bindParallelItem(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<ParallelDeviceBean.ParallelDeviceInfoBean>()
        val itemDeviceMore =
            holder.findView<ImageView>(R.id.iv_device_machine_item_photo)
        val tvName =
            holder.findView<TextView>(R.id.tv_device_machine_item_name)
        val tvNumber =
            holder.findView<TextView>(R.id.tv_device_machine_item_number)
        val tvStatusOne =
            holder.findView<TextView>(R.id.tv_device_machine_item_status_one)
        val tvStatusTwo =
            holder.findView<TextView>(R.id.tv_device_machine_item_status_two)
        val tvStatusThree =
            holder.findView<TextView>(R.id.tv_device_machine_item_status_three)
        val tvStatusFour =
            holder.findView<TextView>(R.id.tv_device_machine_item_status_four)
        tvName.text = data.name
        // The shuliang count is followed by the literal suffix "台机组".
        tvNumber.text = "${data.shuliang}台机组"
        // The baojing count is shown in red_ff4.
        tvStatusOne.text = getString(R.string.home_device_three).addSpan(
            "\t${data.baojing}".setSpan(ColorSpan(getColor(R.color.red_ff4)))
        )
        // The yunxing count is shown in green_52c.
        tvStatusTwo.text = getString(R.string.home_device_two).addSpan(
            "\t${data.yunxing}".setSpan(ColorSpan(getColor(R.color.green_52c)))
        )
        // The daiji and lixian counts below both use gray_818.
        tvStatusThree.text = getString(R.string.home_device_four).addSpan(
            "\t${data.daiji}".setSpan(ColorSpan(getColor(R.color.gray_818)))
        )
        tvStatusFour.text = getString(R.string.home_device_five).addSpan(
            "\t${data.lixian}".setSpan(ColorSpan(getColor(R.color.gray_818)))
        )
    }
}
