/*
 * Routes taps on the add-device popup's items to the matching screen: the first two items open
 * DeviceParallelAddActivity and differ only in the "mmtype" extra, and the third opens
 * DeviceSubActivity seeded from the fragment's selected tab.
 */
package com.example.smartgencloud.ui.main.fragment

import android.os.Bundle
import com.example.smartgencloud.ui.device.DeviceSubActivity
import com.example.smartgencloud.ui.machine.DeviceParallelAddActivity
import com.example.smartgencloud.ui.widget.PopupMultiAddDeviceView
import com.helper.ext.ToastUtils

/**
 * Holds the owning MachineFragment only so the third item can read which device tab is selected.
 */
class AddTypeListener(
    val fragment: MachineFragment
) : PopupMultiAddDeviceView.OnItemClickListener {
    override fun onItemClick(index: Int) {
        // Indexes other than 0, 1 or 2 match no branch, so nothing opens.
        when (index) {
            0 -> {
                // 新建单独控制器
                val bundle = Bundle().apply {
                    // Item 0 sends mmtype "2", whereas item 1 sends its own index, "1".
                    putString("mmtype","2")
                    putString("type","1")
                }
                ToastUtils.startActivityWithBundle(
                    DeviceParallelAddActivity::class.java, bundle
                )
            }

            1 -> {
                // 新建并机控制器
                // 创建 Bundle 并传递数据
                val bundle = Bundle().apply {
                    putString("mmtype",index.toString())
                    putString("type","1")
                }
                ToastUtils.startActivityWithBundle(
                    DeviceParallelAddActivity::class.java, bundle
                )
            }

            2 -> {
                // 添加个人机组
                val bundle = Bundle().apply {
                    putInt("type",1)
                    putString("hostid", "")
                    // Tabs are zero-based, so the first tab gives gentype 1 and the second gives
                    // 2.
                    putInt("gentype", fragment.mBind.tbDeviceTab.currentItemIndex + 1)
                }
                ToastUtils.startActivityWithBundle(
                    DeviceSubActivity::class.java, bundle
                )
            }
        }
    }
}
