// Stand-in for the QQ open SDK (not served): keeps the permission flag it is given.
package com.tencent.tauth

object Tencent {
    @JvmStatic
    var isPermissionGranted = false
        private set

    @JvmStatic
    fun setIsPermissionGranted(granted: Boolean) {
        isPermissionGranted = granted
    }
}
