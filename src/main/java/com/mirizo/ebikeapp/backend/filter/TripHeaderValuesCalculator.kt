/*
 * Fills per-assist-level distance totals and start coordinates on a Trip from its entries,
 * mutating the trip in place. The callback is then invoked synchronously. It runs on every path,
 * including the early return for fewer than two entries, where the trip is left untouched.
 */
package com.mirizo.ebikeapp.backend.filter

import android.util.Log
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry

class TripHeaderValuesCalculator {
    companion object {
        private const val TAG = "TripHeaderValuesCalculator"
    }
    
    fun calculate(trip: Trip, tripEntries: List<TripEntry>, callback: () -> Unit): Unit {
        if (tripEntries.size < 2) {
            Log.d(TAG, "List must contain at least 2 elements")
            callback.invoke()
            return
        }

        // reset the assist level distances before summing them up from the entries
        if (trip.availableAssistLevels != null) {
            // The reset happens only when the available levels are known. Otherwise the sums below
            // add onto the stored values, and fields that are null stay null because of the
            // safe-call plus.
            trip.distanceAssistModeOff = 0f
            trip.distanceAssistMode1 = 0f
            trip.distanceAssistMode2 = 0f
            trip.distanceAssistMode3 = 0f
            trip.distanceAssistMode4 = 0f
            trip.distanceAssistMode5 = 0f
            trip.distanceAssistMode6 = 0f
            trip.distanceAssistMode7 = 0f
            trip.distanceAssistMode8 = 0f
            trip.distanceAssistMode9 = 0f
        }

        // The timing only feeds the debug log.
        val startTime = System.currentTimeMillis()
        tripEntries.forEach { entry ->
            addDistanceToAssistLevel(trip, entry.assistLevel, entry.distance)
            // The start coordinate is taken from the first entry with a non-zero value, and only
            // while the trip's start is still 0.0. Latitude and longitude are chosen independently
            // and may come from different entries.
            if (trip.latitudeStart == 0.0 && entry.latitude != null && entry.latitude != 0.0) trip.latitudeStart = entry.latitude
            if (trip.longitudeStart == 0.0 && entry.longitude != null && entry.longitude != 0.0) trip.longitudeStart = entry.longitude
        }
        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - startTime

        Log.d(TAG, "Duration: $elapsedTime")
        callback.invoke()
        return
    }

    /**
     * Nothing is added when the distance or level is null. A level outside 0–9 counts as assist
     * off; e.g. level 12 with distance 0.5 adds 0.5 to distanceAssistModeOff.
     */
    private fun addDistanceToAssistLevel(trip: Trip, assistLevel: Int?, distance: Float?) {
        if (distance != null) {
            if (assistLevel != null) {
                when (assistLevel) {
                    0 -> trip.distanceAssistModeOff = trip.distanceAssistModeOff?.plus(distance)
                    1 -> trip.distanceAssistMode1 = trip.distanceAssistMode1?.plus(distance)
                    2 -> trip.distanceAssistMode2 = trip.distanceAssistMode2?.plus(distance)
                    3 -> trip.distanceAssistMode3 = trip.distanceAssistMode3?.plus(distance)
                    4 -> trip.distanceAssistMode4 = trip.distanceAssistMode4?.plus(distance)
                    5 -> trip.distanceAssistMode5 = trip.distanceAssistMode5?.plus(distance)
                    6 -> trip.distanceAssistMode6 = trip.distanceAssistMode6?.plus(distance)
                    7 -> trip.distanceAssistMode7 = trip.distanceAssistMode7?.plus(distance)
                    8 -> trip.distanceAssistMode8 = trip.distanceAssistMode8?.plus(distance)
                    9 -> trip.distanceAssistMode9 = trip.distanceAssistMode9?.plus(distance)
                    else -> trip.distanceAssistModeOff = trip.distanceAssistModeOff?.plus(distance)
                }
            }
        }
    }
}
