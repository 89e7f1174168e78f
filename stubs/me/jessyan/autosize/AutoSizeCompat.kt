// Stand-in for AndroidAutoSize (not served): the density fix-up call. The app configures no design size (no meta-data in the manifest), so the system density stays as it is.
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {}
}
