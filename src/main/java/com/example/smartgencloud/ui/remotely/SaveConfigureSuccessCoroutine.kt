/*
 * Waits a fixed three seconds, hides the activity's loading indicator, then shows a success toast
 * only if the shared flag was set.
 */
package com.example.smartgencloud.ui.remotely

import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.helper.ext.dismissLoading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class SaveConfigureSuccessCoroutine(
    private val activity: DeviceRemoteDetailActivity,
    private val succ: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        delay(3000L)
        dismissLoading(activity)
        // succ is a shared Ref, so a value written elsewhere during the delay is seen here.
        if (succ.element) {
            ToastUtils.showToast(ToastUtils.getString(R.string.Success))
        }
    }
}
