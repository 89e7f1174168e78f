/*
 * Row tap handler that opens DeviceMaintainPlanActivity for the tapped row's item, passing its
 * itemid.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.data.response.MaintainBean
import com.helper.ext.startActivity as toStartActivity

internal class MaintainItemClick : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    companion object {
        val instance = MaintainItemClick()
    }

    override fun invoke(holder: BindingAdapter.BindingViewHolder, index: Int) {
        val bundle = Bundle()
        // The index argument is not used; the item comes from the holder's bound model.
        bundle.putString("itemid", holder.getModel<MaintainBean.MaintainDataBean>().itemid)
        toStartActivity(DeviceMaintainPlanActivity::class.java, bundle)
    }
}
