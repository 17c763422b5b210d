/*
 * Holds one TripEntry's readings as mutable properties for the UI, copied once at construction.
 * Assigning these properties does not change the entry, which stays reachable as entry.
 */
package com.mirizo.ebikeapp.ui.base

import com.mirizo.ebikeapp.db.entity.TripEntry

class BaseTripEntryUIModel(val entry: TripEntry) {
    var altitude: Int? = entry.altitude
    var altitudeDifferencesDownhill: Int? = entry.altitudeDifferencesDownhill
    var altitudeDifferencesUphill: Int? = entry.altitudeDifferencesUphill

    var assistLevel: Int? = entry.assistLevel
    var batteryLevel: Int? = entry.batteryLevel
    var cadence: Float? = entry.cadence
    var calories: Float? = entry.calories
    var distance: Float? = entry.distance
    var distanceAbsolute: Float? = entry.distanceAbsolute
    var heartrate: Float? = entry.heartrate
    var incline: Float? = entry.incline
    var latitude: Double? = entry.latitude
    var longitude: Double? = entry.longitude
    var bearing: Float? = entry.bearing
    var power: Int? = entry.power
    var speed: Float? = entry.speed
    var temperature: Float? = entry.temperature
    var trainingTime: Int? = entry.trainingTime
    var trainingTimeAbsolute: Int? = entry.trainingTimeAbsolute

    /**
     * The true defaults are overwritten in init with the entry's flags.
     */
    var useForChart: Boolean = true;
    var useForTrack: Boolean = true;

    init {
        useForChart = entry.useForChart
        useForTrack = entry.useForTrack
    }

}
