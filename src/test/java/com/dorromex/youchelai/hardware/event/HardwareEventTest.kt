package com.dorromex.youchelai.hardware.event

import androidx.lifecycle.Observer
import com.dorromex.lib.lifecycle.post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hardware screens' events: each event is one channel shared by every reader, and events do not
 * leak into each other.
 */
@RunWith(RobolectricTestRunner::class)
class HardwareEventTest {

    @Test
    fun hardwareChannels_areSharedPerEventAndSeparateAcrossEvents() {
        // The scan page posts the serial; the serial dialog observes the same channel.
        assertSame(HardwareEvent.scanResultEvent, HardwareEvent.scanResultEvent)

        val serials = ArrayList<String>()
        val stations = ArrayList<Unit>()
        val serialObserver = Observer<String> { serials.add(it) }
        val stationObserver = Observer<Unit> { stations.add(it) }
        HardwareEvent.scanResultEvent.observeForever(serialObserver)
        HardwareEvent.refreshStationListEvent.observeForever(stationObserver)
        try {
            HardwareEvent.scanResultEvent.post("SN-1")

            assertEquals(listOf("SN-1"), serials)
            assertEquals(emptyList<Unit>(), stations)
        } finally {
            HardwareEvent.scanResultEvent.removeObserver(serialObserver)
            HardwareEvent.refreshStationListEvent.removeObserver(stationObserver)
        }
    }
}
