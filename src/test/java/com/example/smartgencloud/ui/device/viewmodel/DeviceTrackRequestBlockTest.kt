package com.example.smartgencloud.ui.device.viewmodel

import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import com.helper.base.BaseViewModel
import com.helper.ext.rxHttpRequestCallBack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceTrackRequestBlockTest {
    private lateinit var server: BackendStandIn

    /** Asks for the track as DeviceViewModel.getDeviceTrack does. */
    class TrackViewModel : BaseViewModel() {
        fun getDeviceTrack(map: Map<String, String>) = rxHttpRequestCallBack(DeviceTrackRequestBlock(map))
    }

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theTrackHoldsThePositionsOfTheChosenDays() {
        val track = TrackViewModel().getDeviceTrack(
            mapOf("token" to "gs-token-1", "starttime" to "2026-12-01", "endtime" to "2026-12-02"))!!
        val points = StandIn.awaitMain { track.value }
        assertEquals(listOf("51.5072", "51.5155", "51.5033"), points.map { it.latitude })
        assertEquals("-0.0922", points[1].longitude)
        val sent = server.received.single { it.path == "genset/guiji" }
        assertEquals("POST", sent.method)
        assertEquals("2026-12-02", sent.param("endtime"))
    }
}
