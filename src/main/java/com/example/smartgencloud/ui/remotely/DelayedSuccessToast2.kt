/*
 * Waits three seconds, closes the activity's loading indicator, then shows a success toast if the
 * shared flag is set.
 */
package com.example.smartgencloud.ui.remotely

import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.helper.ext.dismissLoading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class DelayedSuccessToast2(
    private val activity: DeviceRemoteDetailActivity,
    private val succ: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        delay(3000)
        dismissLoading(activity)
        // The flag is read only after the delay, so changes made during the wait still count.
        if (succ.element) {
            ToastUtils.showToast(ToastUtils.getString(R.string.Success))
        }
    }
}
