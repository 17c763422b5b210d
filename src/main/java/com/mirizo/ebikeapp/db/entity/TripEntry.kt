/*
 * Holds one mutable sample of ride readings tied to a trip by tripId, where each reading may be
 * absent and two flags start as true.
 */
package com.mirizo.ebikeapp.db.entity

/**
 * Only tripId has no default, so an entry can be built from it alone, with id 0 and every reading
 * null; as a data class, equality covers all fields including id.
 */
data class TripEntry(
    var id: Long = 0L,
    var tripId: Long,
    var altitude: Int? = null,
    var altitudeDifferencesDownhill: Int? = null,
    var altitudeDifferencesUphill: Int? = null,
    var assistLevel: Int? = null,
    var batteryLevel: Int? = null,
    var cadence: Float? = null,
    var calories: Float? = null,
    var caloriesAbsolute: Float? = null,
    var distance: Float? = null,
    var distanceAbsolute: Float? = null,
    var heartrate: Float? = null,
    var incline: Float? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var bearing: Float? = null,
    var power: Int? = null,
    var speed: Float? = null,
    var temperature: Float? = null,
    var trainingTime: Int? = null,
    var trainingTimeAbsolute: Int? = null,
    var useForTrack: Boolean = true,
    var useForChart: Boolean = true
)
