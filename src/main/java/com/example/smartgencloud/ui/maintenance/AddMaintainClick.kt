/*
 * Click handler for the add button: opens DeviceMaintainAddActivity with "type" set to 0 in its
 * extras, through one shared instance.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import android.view.View
import com.helper.ext.startActivity as toStartActivity

internal class AddMaintainClick : Function1<View, Unit> {
    companion object {
        val instance = AddMaintainClick()
    }

    override fun invoke(view: View) {
        val bundle = Bundle()
        bundle.putInt("type", 0)
        toStartActivity(DeviceMaintainAddActivity::class.java, bundle)
    }
}
