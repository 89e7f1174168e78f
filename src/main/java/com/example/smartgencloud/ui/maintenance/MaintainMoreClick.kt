/*
 * Handles the row's more icon by showing a bottom list built from the activity's moreList and
 * acting on the chosen label. The menu can open DeviceMaintainAddActivity with type 1, flip the
 * item's status, open its plan screen or delete it. The status and delete calls go through the
 * activity's view model. Once their LiveData emits, they toast success and reload the list through
 * onLoadRetry.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MaintainBean
import com.helper.ext.getStringExt
import com.helper.ext.isEqual as isEqualTo
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import com.helper.ext.showSuccessToast as toastSuccess
import dialog.BottomDialog

/**
 * Holds the activity to reach its moreList, its view model and its lifecycle for observing.
 */
internal class MaintainMoreClick(
    private val activity: DeviceMaintainActivity
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, index: Int) {
        holder.showMoreMenu()
    }

    private fun BindingAdapter.BindingViewHolder.showMoreMenu() {
        val bean = getModel<MaintainBean.MaintainDataBean>()
        // The second entry offers the opposite of the tapped item's status
        activity.moreList[1] = getStringExt(if (bean.itemstatus isEqualTo 0) R.string.device_info_maintain_one_seven else R.string.device_info_maintain_one_six)
        BottomDialog.DialogBuilder(context)
            .autoDismiss(true)
            .asBottomList("", activity.moreList.toTypedArray()) { position, text ->
                when (text) {
                    getStringExt(R.string.mine_update) -> {
                        val bdl = Bundle()
                        bdl.putInt("type", 1)
                        // The whole bean goes along as JSON under "oneInfo", next to type 1.
                        bdl.putString("oneInfo", toJson(bean))
                        toStartActivity(DeviceMaintainAddActivity::class.java, bdl)
                    }

                    getStringExt(R.string.device_info_maintain_one_seven),
                    getStringExt(R.string.device_info_maintain_one_six) -> {
                        // Toggle the item's status
                        val status = if (bean.itemstatus isEqualTo 0) "1" else "0"
                        // When the call returns null, nothing is observed, so no toast or reload
                        // follows.
                        activity.mViewModel.updateMaintenanceStatus(bean.itemid, status)?.observe(activity) {
                            getStringExt(R.string.Success).toastSuccess()
                            activity.onLoadRetry()
                        }
                    }

                    getStringExt(R.string.device_info_maintain_one_eight) -> {
                        val bdl = Bundle()
                        // Same navigation and extras as a row tap in MaintainItemClick.
                        bdl.putString("itemid", getModel<MaintainBean.MaintainDataBean>().itemid)
                        toStartActivity(DeviceMaintainPlanActivity::class.java, bdl)
                    }

                    getStringExt(R.string.home_device_set_four) -> {
                        activity.mViewModel.delDeviceMaintainOne(bean.itemid)?.observe(activity) {
                            getStringExt(R.string.Success).toastSuccess()
                            activity.onLoadRetry()
                        }
                    }
                }
            }
            .show()
    }
}
