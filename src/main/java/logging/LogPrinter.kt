/*
 * Writes to Logcat through a single lazily made instance, tagging each line with the caller's file
 * and line when no tag is given.
 */
package logging

import android.util.Log

/**
 * The app's logger over android.util.Log: priority 1 trace (as verbose), 2 verbose, 3 debug, 4 info, 5 warn,
 * 6 and above error. [stackOffset] counts the frames between the caller and this class; the caller's file and
 * line make the default tag.
 */
class LogPrinter private constructor() {
    companion object {
        val instance: LogPrinter by lazy { LogPrinter() }
    }

    fun log(priority: Int, tag: String?, stackOffset: Int, msg: Any?) = logText(priority, tag, stackOffset, msg.toString())

    fun logText(priority: Int, tag: String?, stackOffset: Int, msg: String?) {
        // Priority is clamped to 2..6, so 1 logs as verbose and 7 logs as error. A null msg logs
        // the text null.
        Log.println(priority.coerceIn(Log.VERBOSE, Log.ERROR), tag ?: callerTag(), msg.toString())
    }

    private fun callerTag(): String {
        // Skips this class's frames and those whose class starts with com.helper.ext.LogExtKt; if
        // no frame is left, the tag is LogPrinter.
        val frame = Throwable().stackTrace.firstOrNull {
            it.className != LogPrinter::class.java.name && !it.className.startsWith("com.helper.ext.LogExtKt")
        }
        return frame?.let { "${it.fileName}:${it.lineNumber}" } ?: "LogPrinter"
    }
}
