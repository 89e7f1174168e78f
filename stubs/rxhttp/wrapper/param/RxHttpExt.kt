// Stand-in for what RxHttp's annotation processor generates from the app's @Parser(name = "Response")
// (app.api.ApiResponseParser): the awaiting calls that read the answer's `data` through that parser,
// and the plain ones that read the whole answer, under the names the callers use.
package rxhttp.wrapper.param

import rxhttp.Await
import rxhttp.toAwait as toAwaitWith
import rxhttp.wrapper.parse.SimpleParser
import rxhttp.wrapper.utils.javaTypeOf

/** `data` of the `{code, msg, data}` answer; a code other than 200 fails with the server's code and message. */
inline fun <reified T> BaseRxHttp.toAwaitResponse(): Await<T> =
    toAwaitWith(BaseRxHttp.wrapResponseParser<T>(javaTypeOf<T>()))

inline fun <reified T> BaseRxHttp.toResponse(): Await<T> = toAwaitResponse()

inline fun <reified T> BaseRxHttp.toResultAwait(): Await<T> = toAwaitResponse()

/** Sends the request and returns its `data` at once. */
suspend inline fun <reified T> BaseRxHttp.awaitResult(): T = toAwaitResponse<T>().await()

/** The whole answer read as [T]. */
inline fun <reified T> BaseRxHttp.toAwait(): Await<T> = toAwaitWith(SimpleParser<T>(javaTypeOf<T>()))

inline fun <reified T> BaseRxHttp.toClz(): Await<T> = toAwait()
