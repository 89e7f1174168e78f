package logging

import android.util.Log
import com.helper.base.HelperInit

/**
 * The helper module's logger: prints to the Android log when the helper module was started in debug mode.
 * Priorities: 1 trace, 2 verbose, 3 debug, 4 info, 5 warn, 7 error.
 */
class LogPrinter private constructor() {
    companion object {
        val instance by lazy { LogPrinter() }
        private const val DEFAULT_TAG = "helper"
    }

    /** Logs [msg] with the caller's class as tag when [tag] is null; [stackOffset] is how deep the caller is. */
    fun log(priority: Int, tag: String?, stackOffset: Int, msg: Any?) = logText(priority, tag, stackOffset, msg.toString())

    fun logText(priority: Int, tag: String?, stackOffset: Int, msg: String?) {
        if (!HelperInit.instance.isDebug) return
        val caller = Throwable().stackTrace.getOrNull(stackOffset.coerceAtMost(3))
        val name = tag ?: caller?.className?.substringAfterLast('.') ?: DEFAULT_TAG
        Log.println(priority.coerceIn(Log.VERBOSE, Log.ASSERT), name, msg ?: "null")
    }
}
