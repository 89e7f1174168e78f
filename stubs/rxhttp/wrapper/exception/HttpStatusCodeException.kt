// Stand-in for RxHttp (not served): an answer with an HTTP status outside 2xx.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class HttpStatusCodeException(response: Response) : IOException("${response.code} ${response.message}") {
    val statusCode: Int = response.code
    val requestUrl: String = response.request.url.toString()
}
