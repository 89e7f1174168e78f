// Stand-in for AndroidAutoSize (not served): its global settings.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    companion object {
        private val INSTANCE = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    var isLog = true
        private set

    fun setLog(log: Boolean): AutoSizeConfig = apply { isLog = log }
}
