/*
 * Carries request outcomes to screens. LoadStatus describes a failed or empty request, and
 * LoadingState says whether a loading indicator shows and with what text; both are keyed by the
 * request's code. isRefresh and loadingType default to false and 0.
 */
package state

import kotlinx.coroutines.CoroutineScope

/**
 * What a failed (or empty) request hands to its screen: which request it was, the error and its code and text.
 */
class LoadStatus(
    val requestCode: String,
    val throwable: Throwable?,
    val errorCode: Int,
    val errorMessage: String,
    val isRefresh: Boolean = false,
    val loadingType: Int = 0,
    val intentData: Any? = null,
) {
    /** The error text under the names the screens read it by. */
    val errorMsg: String get() = errorMessage
    /**
     * All the error-text aliases read errorMessage, so they can never differ.
     */
    val message: String get() = errorMessage
    @JvmName("messageText") fun message(): String = errorMessage
    /** The failed request's key (its path) under the names the screens read it by. */
    val requestName: String get() = requestCode
    /**
     * url, requestName and the functions below all return requestCode.
     */
    val url: String get() = requestCode
    fun requestName(): String = requestCode
    fun path(): String = requestCode
    fun apiName(): String = requestCode
    fun errorMessage(): String = errorMessage
}

/** The request layer builds a [LoadStatus] under this name. */
typealias ErrorStatus = LoadStatus

/**
 * Whether a request's loading indicator is shown, with its text, for the request [requestCode].
 */
class LoadingState(
    val loadingType: Int,
    val loadingMessage: String,
    val isShow: Boolean,
    val requestCode: String,
    val scope: CoroutineScope? = null,
)

/** The error text under the name the map fence screen reads it. */
val LoadStatus.message: String get() = errorMessage
