/*
 * Calls DeviceMapViewModel.setDeviceFence directly against the BackendStandIn server, outside any
 * activity. A successful save sets the returned live value and stores the fence on the genset; a
 * refused one leaves that value null and reports the error through
 * loadingChange.statusLayoutState.
 */
package com.example.smartgencloud.ui.map

import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.map.viewmodel.DeviceMapViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceMapViewModelTest {
    private lateinit var server: BackendStandIn
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh view model.
     */
    private val viewModel = DeviceMapViewModel()

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aSavedFenceIsKeptForTheGenset() {
        val fence = mapOf("token" to "gs-token-2", "fencelatitude" to "51.45", "fencelongitude" to "-2.58",
            "fenceradius" to "500", "fencestatus" to "1")
        // The call returns a nullable holder; the !! fails the test if it is null.
        val saved = viewModel.setDeviceFence(fence)!!
        // The value is set only when the save succeeds.
        StandIn.awaitMain { saved.value }
        val genset = server.store.find("gensets", "token", "gs-token-2")!!
        assertEquals("500", genset.str("fenceradius"))
        assertEquals("1", genset.str("fencestatus"))
        assertEquals("51.45", genset.str("fencelatitude"))
    }

    @Test
    fun aFenceForAnUnknownGensetIsRefused() {
        val saved = viewModel.setDeviceFence(mapOf("token" to "nope", "fencelatitude" to "1", "fencelongitude" to "2",
            "fenceradius" to "100", "fencestatus" to "0"))!!
        // A refused request surfaces here, with the server's error code.
        val error = StandIn.awaitMain { viewModel.loadingChange.statusLayoutState.value }
        assertEquals(404, error.errorCode)
        assertNull(saved.value)
    }
}
