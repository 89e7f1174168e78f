// Stand-in for RxHttp (not served): the awaitable request and the awaiting calls, over OkHttp.
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import rxhttp.wrapper.utils.javaTypeOf
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Makes a new OkHttp call each time it is asked: a request that can be sent again. */
interface CallFactory {
    fun newCall(): Call
}

/** A request and how its answer is read; nothing is sent until [await]. */
interface Await<T> {
    suspend fun await(): T
}

/** The same request as [rxhttp.wrapper.param.RxHttp], as the package `rxhttp` names it. */
typealias RxHttp = rxhttp.wrapper.param.RxHttp

/** Sends a new call and reads its answer with [parser] on OkHttp's thread. */
fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = newCall()
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching { response.use { parser.onParse(it) } }
                result.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
            }
        })
    }
}

/** The whole answer read as [T]. */
inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(SimpleParser<T>(javaTypeOf<T>()))

/** Sends again, up to [times] more times, [period] ms apart, while [test] accepts the error. */
fun <T> Await<T>.retry(times: Long = Long.MAX_VALUE, period: Long = 0, test: ((Throwable) -> Boolean)? = null): Await<T> =
    object : Await<T> {
        override suspend fun await(): T {
            var left = times
            while (true) {
                try {
                    return this@retry.await()
                } catch (e: Throwable) {
                    if (left-- <= 0 || test?.invoke(e) == false) throw e
                    if (period > 0) delay(period)
                }
            }
        }
    }

/** Fails with a timeout when no answer came within [timeMillis]. */
fun <T> Await<T>.timeout(timeMillis: Long): Await<T> = object : Await<T> {
    override suspend fun await(): T = withTimeout(timeMillis) { this@timeout.await() }
}

/** Starts the request in [scope] at once; the answer is awaited on the returned Deferred. */
fun <T> Await<T>.async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
): Deferred<T> = scope.async(context, start) { await() }
