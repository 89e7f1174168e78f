/*
 * Shows a loading indicator for three seconds, then, if the map has entries, stores the file name
 * and the map as JSON in the key-value store and shows a confirmation toast.
 */
package com.example.smartgencloud.ui.remotely

import storage.KeyValueStore
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.helper.ext.dismissLoading
import com.helper.ext.showLoading
import kotlinx.coroutines.delay

class SaveRemoteDataCoroutine(
    private val activity: DeviceRemoteDetailActivity,
    private val map: MutableMap<String, Int>,
    private val text: String
) {
    suspend operator fun invoke() {
        showLoading(activity, ToastUtils.getString(R.string.Loading))
        delay(3000L)
        dismissLoading(activity)
        // An empty map skips saving and the toast, but the indicator is still dismissed.
        if (map.isNotEmpty()) {
            // Drops the last extension: "cfg.v2.txt" becomes "cfg.v2"; a name with no dot is kept
            // whole.
            KeyValueStore.instance().encode("deviceFileName", text.substringBeforeLast("."))
            KeyValueStore.instance().encode("deviceRemoteThreeData", ToastUtils.toJson(map))
            ToastUtils.showToast(ToastUtils.getString(R.string.device_remotely_module_eleven))
        }
    }
}
