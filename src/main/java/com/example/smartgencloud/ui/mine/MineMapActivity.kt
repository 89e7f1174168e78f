/*
 * Lets the user choose between two map types with a radio group and saves the choice under the
 * "maptype" key as 0 or 1. This is the same key that the server switch in MineCloudActivity
 * overwrites.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityCheckboxSelectorBinding
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.showToast
import common.initToolbar
import storage.mmkv

class MineMapActivity : BaseActivity<BaseViewModel, ActivityCheckboxSelectorBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            getStringExt(R.string.mine_user_setmap),
            onBack = { finish() },
            onRight = {},
            isShowBack = true
        )
        mBind.rbTypeOne.text = getStringExt(R.string.map_baidu)
        mBind.rbTypeTwo.text = getStringExt(R.string.map_google)
        // Values other than 0 or 1 leave neither button checked until the user picks one.
        var currentMap = mmkv().getInt("maptype", 0)
        when (currentMap) {
            0 -> mBind.rbTypeOne.isChecked = true
            1 -> mBind.rbTypeTwo.isChecked = true
        }
        // Attached after the initial check, so restoring the saved value neither saves again nor
        // shows the toast.
        mBind.rgType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mBind.rbTypeOne.id) {
                currentMap = 0
            } else if (checkedId == mBind.rbTypeTwo.id) {
                currentMap = 1
            }
            mmkv().putInt("maptype", currentMap)
            showToast(getStringExt(R.string.mine_chage_success))
        }
    }
}
