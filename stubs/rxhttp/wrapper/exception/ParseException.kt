// Stand-in for RxHttp (not served): an answer that came back but was refused by its parser.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class ParseException(val errorCode: String, message: String?, response: Response) : IOException(message) {
    val requestUrl: String = response.request.url.toString()
}
