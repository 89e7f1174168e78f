// Stand-in for RxHttp (not served): where a download to a content Uri is written (made by the app's own output).
package rxhttp.wrapper.callback

import android.content.Context
import android.net.Uri
import okhttp3.Response

abstract class UriFactory(private val context: Context) {
    fun context(): Context = context

    /** The Uri that the body of [response] is written to. */
    abstract fun insert(response: Response): Uri

    /** The Uri already written to, for a download that continues; null when there is none. */
    open fun query(): Uri? = null
}
