/*
 * Makes one OkHttp client on first use and hands out that same client. Every caller shares its
 * connection pool, its proxy selector and its 10-second connect, read and write timeouts.
 */
package network

import app.proxy.NoProxySelector
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Holds the one OkHttp client that every request and WebSocket of the app goes through.
 */
object HttpClientProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * client.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .proxySelector(NoProxySelector)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /** A builder that shares the client's pools and settings, for a request that needs other timeouts. */
    fun newBuilder(): OkHttpClient.Builder = client.newBuilder()
}
