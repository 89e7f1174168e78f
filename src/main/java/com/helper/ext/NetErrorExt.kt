/*
 * Turns a Throwable into an int error code and a user-facing message: network, timeout, HTTP
 * status and JSON failures get fixed string resources, and unmatched types fall back to -1 or a
 * generic message.
 */
package com.helper.ext

import com.google.gson.JsonSyntaxException
import com.helper.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

/**
 * 错误码处理
 */
fun Throwable.getErrorCode(): Int {
    return try {
        // Every branch is routed through toString().toInt() so the result is always an Int; for
        // example, the else branch "-1" becomes -1, and any code that fails to parse is caught and
        // also gives -1.
        when (this) {
            is HttpStatusCodeException -> this.statusCode
            is ParseException -> this.errorCode
            else -> "-1"
        }.toString().toInt()
    } catch (e: Exception) {
        -1
    }
}

/**
 * 错误提示
 */
fun Throwable.getErrorMessage(): String {
    return when (this) {
        is UnknownHostException -> {
            ToastUtils.getString(R.string.helper_net_error_no)
        }
        is SocketTimeoutException,
        is TimeoutException,
        is TimeoutCancellationException -> {
            ToastUtils.getString(R.string.helper_net_error_timeout)
        }
        is ConnectException -> {
            ToastUtils.getString(R.string.helper_net_error_strong)
        }
        is HttpStatusCodeException -> {
            ToastUtils.getString(R.string.helper_net_error_http)
        }
        is JsonSyntaxException -> {
            ToastUtils.getString(R.string.helper_net_error_parsing)
        }
        is ParseException -> {
            // Uses the exception's own message, or its error code when the message is null,
            // instead of a resource string.
            message?: errorCode
        }
        else -> {
            ToastUtils.getString(R.string.helper_net_error_err)
        }
    }
}
