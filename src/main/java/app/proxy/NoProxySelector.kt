/*
 * Answers every request that has a non-null URI with Proxy.NO_PROXY, so connections go straight to
 * their target, and ignores reported connection failures.
 */
package app.proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * ProxySelector that always selects a direct connection
 */
object NoProxySelector : ProxySelector() {
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit

    override fun select(uri: URI?): List<Proxy> {
        requireNotNull(uri) { "uri must not be null" }
        return listOf(Proxy.NO_PROXY)
    }
}
