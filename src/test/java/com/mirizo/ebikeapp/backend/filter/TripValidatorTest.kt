/*
 * Validates made-up rides through TripValidator with filtering on and checks how ChartPoints and
 * MapPoints thin them. Short rides keep every chart point and only the start, the bends and the
 * end on the map. A 300-entry ride is cut to the chart filter's fixed size and keeps the bend
 * points on the map.
 */
package com.mirizo.ebikeapp.backend.filter

import android.os.Looper
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripValidatorTest {

    /** A zig-zag ride: one entry a second, 10 m apart, the track bending every 50 entries. */
    private fun ride(count: Int) = (0 until count).map {
        // The longitude offset rises, then falls: entry 49 gives 49, entry 50 gives 50, entry 51
        // gives 49, and entry 100 is back at 0, so the track turns at every multiple of 50.
        TripEntry(tripId = 1, altitude = 100_000 + it, distanceAbsolute = it * 0.01f, trainingTimeAbsolute = it * 100,
            latitude = 49.0 + it * 0.0001, longitude = 8.0 + (if (it / 50 % 2 == 0) it % 50 else 50 - it % 50) * 0.0002)
    }

    /** Validates with filtering, as a finished recording does; the track filter answers on the main looper. */
    private fun validate(entries: List<TripEntry>): List<TripEntry> {
        var validated: List<TripEntry>? = null
        // The validated list arrives through the callback once filtering is done.
        TripValidator().validate(Trip(guid = "g", modificationDate = 0, sportId = 18, startDate = 0), entries, true) { validated = it }
        repeat(500) {
            // idle runs whatever the filter has posted to the main looper; the sleep gives other
            // threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            validated?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("validation did not finish")
    }

    @Test
    fun shortTripIsChartedWholeAndAOnePointTripKeepsItsPoint() {
        val entries = validate(ride(119))
        // With 119 entries, every entry becomes a chart point.
        assertEquals(119, ChartPoints.make(entries).altitudePoints.size)
        // start, the bends at 50 and 100, end
        assertEquals(4, MapPoints.make(entries).size)

        val single = validate(ride(1))
        assertEquals(1, ChartPoints.make(single).altitudePoints.size)
        // One entry yields one point in both, not an empty list.
        assertEquals(1, MapPoints.make(single).size)
    }

    @Test
    fun longTripIsThinnedForChartAndTrack() {
        val entries = validate(ride(300))

        val chart = ChartPoints.make(entries).altitudePoints
        assertEquals(UseForChartFilter.FILTERED_POINTS_SIZE, chart.size)
        // The thinned chart still spans the whole ride: the first x is 0 and the last is the final
        // entry's absolute distance.
        assertEquals(listOf(0f, entries.last().distanceAbsolute), listOf(chart.first().x, chart.last().x))
        // The map keeps the start, the bends at 50 through 250, and the last entry, 299.
        assertEquals(listOf(0, 50, 100, 150, 200, 250, 299).map { entries[it].latitude },
            MapPoints.make(entries).map { it.latitude })
    }
}
