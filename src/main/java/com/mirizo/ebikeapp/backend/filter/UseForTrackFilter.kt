/*
 * Marks which trip entries are kept for the map track by passing the entries that have a position
 * to DouglasPeucker.simplify on a background thread. Entries with both latitude and longitude are
 * wrapped as points (x is longitude, y is latitude) and simplified with a fixed tolerance. Each
 * point that comes back sets useForTrack on its entry, and the full list is then posted through
 * the callback on the main looper. This class only ever sets the flag to true, so TripValidator
 * resets it before calling.
 */
package com.mirizo.ebikeapp.backend.filter

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mirizo.ebikeapp.db.entity.TripEntry
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UseForTrackFilter {

    private val executorService: ExecutorService = Executors.newCachedThreadPool()
    private val handler = Handler(Looper.getMainLooper())

    fun filter(tripEntries: List<TripEntry>, callback: (List<TripEntry>) -> Unit) {
        if (tripEntries.size < 2) {
            Log.d(TAG, "List must contain at least 2 elements")
            // Too few points to simplify: an entry with a position is kept for the track as it is.
            tripEntries.forEach { if (it.latitude != null && it.longitude != null) it.useForTrack = true }
            return callback(tripEntries)
        }

        val startTime = System.currentTimeMillis()
        // Runs on its own thread because filterPoints blocks until the pool has finished.
        Thread {
            val allPoints = createPoints(tripEntries)
            val filteredPoints = filterPoints(allPoints, EPSILON)

            updateTripEntries(filteredPoints)
            Log.d(TAG, "Duration: ${System.currentTimeMillis() - startTime} ms")
            Log.d(TAG, "Filtering finished: point count=${allPoints.size}, filtered count=${filteredPoints.size}")
            handler.post {
                callback(tripEntries)
            }
        }.start()
    }

    private fun createPoints(tripEntries: List<TripEntry>): List<CoordinatePoint> {
        val allPoints: MutableList<CoordinatePoint> = mutableListOf()
        for (entry in tripEntries) {
            if (entry.latitude != null && entry.longitude != null) {
                val point = CoordinatePoint(entry)
                allPoints.add(point)
            }
        }
        return allPoints
    }

    private fun filterPoints(points: List<CoordinatePoint>, epsilon: Double): List<CoordinatePoint> {
        // The worker thread waits on get() for the result; an exception from simplify yields an
        // empty list, so no entry gets marked.
        return executorService.submit(Callable {
            try {
                DouglasPeucker.simplify(points, epsilon)
            } catch (e: Exception) {
                listOf()
            }
        }).get() as List<CoordinatePoint>
    }

    private fun updateTripEntries(tripEntries: List<CoordinatePoint>) {
        for (entry in tripEntries) {
            entry.tripEntry.useForTrack = true
        }
    }

    private class CoordinatePoint(val tripEntry: TripEntry): DouglasPeucker.Point {

        /**
         * createPoints wraps only entries with both coordinates set, so the zero fallback is not
         * reached through it.
         */
        override val x: Double by lazy { tripEntry.longitude ?: 0.0 }
        override val y: Double by lazy { tripEntry.latitude ?: 0.0 }
    }

    companion object {
        private const val TAG = "UseForTrackFilter"
        private const val EPSILON = 0.0001
    }

}
