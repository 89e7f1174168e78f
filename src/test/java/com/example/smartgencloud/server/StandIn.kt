/*
 * Starts a fresh backend for each test and points the app's HTTP and WebSocket base addresses at
 * it. It also offers a polling wait that drives Robolectric's main looper. Tests call start in
 * their setup, before they build screens or view-models.
 */
package com.example.smartgencloud.server

import android.os.Looper
import app.api.ApiConfig
import backend.BackendStandIn
import com.example.smartgencloud.data.response.CloudManageBean
import com.helper.ext.gson
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore

/**
 * Points the app at the backend stand-in as a user would: the stand-in's address becomes the chosen cloud server
 * (`userCloudCheck`, the entry CloudManageActivity selects), applied the way StartActivity applies it
 * (`UrlConfig.setBaseUrl("<two>:<three>/")`), and its WebSocket address the way StartActivity applies `companyinfo.ws`.
 */
object StandIn {
    /** The previous test's stand-in: shut down so its WebSockets free OkHttp's per-host call slots (5 for 127.0.0.1). */
    private var last: BackendStandIn? = null

    fun start(): BackendStandIn {
        // A failure while shutting down the previous server is swallowed, so one broken server
        // cannot block the next test.
        last?.let { runCatching { it.shutdown() } }
        val server = BackendStandIn().start().also { last = it }
        val chosen = CloudManageBean("Stand-in", "http://${server.host}", server.port.toString())
        KeyValueStore.mmkv().encode("userCloudCheck", gson.toJson(chosen))
        val cloud = gson.fromJson(KeyValueStore.mmkv().decodeString("userCloudCheck", ""), CloudManageBean::class.java)
        ApiConfig.setBaseUrl("${cloud.two}:${cloud.three}/")
        ApiConfig.setWsUrl(server.wsUrl)
        return server
    }

    /** Runs the main looper (where view-models get their answers) until [done] or 30 s have passed. */
    fun <T> awaitMain(done: () -> T?): T {
        // The deadline is measured in wall-clock time, while idle only runs work already queued on
        // the main looper.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null result ends the wait and is returned.
            done()?.let { return it }
            // The sleep gives background network threads time to post their answers.
            Thread.sleep(10)
        }
        // On timeout, the error reports the HTTP dispatcher's running and queued calls, the last
        // four paths received and the latest toast, to show where things stalled.
        val calls = network.HttpClientProvider.client.dispatcher
        error("no answer within 30 s (calls running ${calls.runningCallsCount()}, queued ${calls.queuedCallsCount()}; last asked " +
            "${last?.received?.takeLast(4)?.map { it.path }}, last toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})")
    }
}
