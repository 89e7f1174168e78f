// Stand-in for BRV (not served): the data-binding variable id that every adapter binds its model to.
package com.drake.brv.utils

object BRV {
    @JvmStatic
    var modelId = 0
}
