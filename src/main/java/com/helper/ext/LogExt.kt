/*
 * Thin wrappers that pass any value and an optional tag to LogPrinter at a fixed level for each
 * function. There is also a direct console print, plus two call forms that take the value as an
 * argument instead of as a receiver.
 */
package com.helper.ext

import logging.LogPrinter

fun Any?.logVerbose(logTag: String? = null){
    // The first argument is the log level: 1 trace, 2 verbose, 3 debug, 4 info, 5 warn; logError
    // uses 7 through logText.
    LogPrinter.instance.log(2, logTag, 7, this)
}
fun Any?.logWarn(logTag: String? = null){
    LogPrinter.instance.log(5, logTag, 7, this)

}
fun Any?.logDebug(logTag: String? = null){
    LogPrinter.instance.log(3, logTag, 7, this)

}
/**
 * Only strings can be logged as errors, since logText takes text rather than any object.
 */
fun String?.logError(logTag: String? = null){
    LogPrinter.instance.logText(7, logTag, 7, this)

}
fun Any?.logTrace(logTag: String? = null){
    LogPrinter.instance.log(1, logTag, 7, this)

}
fun Any?.logInfo(logTag: String? = null){
    LogPrinter.instance.log(4, logTag, 7, this)

}
/**
 * Prints directly to the console, bypassing LogPrinter and its levels.
 */
fun logPrint(msg: String?){
    // This goes to ConsolePrinter instead of LogPrinter, so it takes no tag and no level.
    console.ConsolePrinter.print(msg)

}

/** The two-argument form the socket screens call: `logWarn(message, "socket")`. */
@JvmName("logWarnWithTag") fun logWarn(message: Any?, logTag: String?) = message.logWarn(logTag)

/** Logs [message] at debug level (the call form `logDebug(x)` inside a class). */
fun logDebug(message: Any?) = message.logDebug()
