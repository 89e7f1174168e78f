// Stand-in for RxHttp (not served): the shared OkHttp client that every request goes through.
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    private var client: OkHttpClient? = null

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins = apply { this.client = client }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client ?: OkHttpClient().also { client = it }
}
