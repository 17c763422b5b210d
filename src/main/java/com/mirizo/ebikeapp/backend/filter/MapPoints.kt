/*
 * Converts trip entries into map coordinates: a track list from entries flagged for the track, or
 * the position of a single entry.
 */
package com.mirizo.ebikeapp.backend.filter

import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.db.entity.TripEntry

class MapPoints {
    companion object {
        fun make(tripEntries: List<TripEntry>): List<LatLng> {
            val latLngPoints = mutableListOf<LatLng>()
            tripEntries.forEach {
                val latitude = it.latitude
                val longitude = it.longitude

                if (latitude != null && longitude != null) {
                    // A 0.0 latitude or longitude is treated as no fix and skipped, as are entries
                    // not flagged for the track.
                    if (it.useForTrack && latitude != 0.0 && longitude != 0.0) {
                        latLngPoints.add(LatLng(latitude, longitude))
                    }
                }
            }
            return latLngPoints
        }

        /**
         * Unlike the list version, this ignores useForTrack and keeps 0.0 coordinates; it returns
         * null only when either coordinate is missing.
         */
        fun make(tripEntry: TripEntry): LatLng? {
            val latitude = tripEntry.latitude
            val longitude = tripEntry.longitude

            if (latitude != null && longitude != null) {
                return LatLng(latitude, longitude)
            }
            return null
        }
    }
}
