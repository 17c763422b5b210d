/*
 * Wraps a Trip and its entry models for display and editing. Five fields (sportId, weather, wind,
 * feeling, name) write through to trip in their setters. init runs those setters, so nulls in trip
 * are replaced by 0 or "" during construction. The statistics are read once with null turned into
 * zero, and the *Available flags record whether data was present.
 */
package com.mirizo.ebikeapp.ui.base

import com.mirizo.ebikeapp.db.entity.Trip

class BaseTripUIModel(trip: Trip, tripEntries: List<BaseTripEntryUIModel> = arrayListOf()) {
    val trip: Trip = trip
    val tripEntries: List<BaseTripEntryUIModel> = tripEntries

    /**
     * The 18 is replaced in init by trip.sportId.
     */
    var sportId: Int = 18
        set(value) {
            trip.sportId = value
            field=value
        }
    var weather: Int = 0
        set(value) {
            trip.weather = value
            field=value
        }
    var wind: Int = 0
        set(value) {
            trip.wind = value
            field=value
        }
    var feeling: Int = 0
        set(value) {
            trip.feeling = value
            field=value
        }
    var name: String = ""
        set(value) {
            trip.name = value
            field=value
        }

    /**
     * Depends only on the uphill value being present.
     */
    var altitudeAvailable = trip.altitudeDifferencesUphill != null
    var heartrateAvailable = trip.averageHeartrate != null
    var temperatureAvailable = trip.averageTemperature != null

    /**
     * Fixed at construction, so later changes to trip are not seen. Null becomes 0, so use the
     * *Available flags to tell missing data from a real zero.
     */
    val totalDistance = trip.distance ?: 0f
    val trainingTime = trip.trainingTime ?: 0
    val altitudeDifferencesUphill: Int = trip.altitudeDifferencesUphill ?: 0
    val altitudeDifferencesDownhill: Int = trip.altitudeDifferencesDownhill ?: 0
    val minimumAltitude: Int = trip.minimumAltitude ?: 0
    val maximumAltitude: Int = trip.maximumAltitude ?: 0
    val averageHeartrate: Double = trip.averageHeartrate ?: 0.0
    val minimumHeartrate: Int = trip.minimumHeartrate ?: 0
    val maximumHeartrate: Int = trip.maximumHeartrate ?: 0
    val calories: Int = trip.calories ?: 0
    val averageSpeed: Double = trip.averageSpeed ?: 0.0
    val maximumSpeed: Float = trip.maximumSpeed ?: 0f
    val averageCadence: Double = trip.averageCadence ?: 0.0
    val maximumCadence: Int = trip.maximumCadence ?: 0
    val averagePower: Double = trip.averagePower ?: 0.0
    val maximumPower: Int = trip.maximumPower ?: 0
    val averageTemperature: Double = trip.averageTemperature ?: 0.0
    val maximumTemperature: Float = trip.maximumTemperature ?: 0f
    val availableAssistLevels: Int = trip.availableAssistLevels ?: 0

    /**
     * Kept nullable, unlike the totals above. Assigning these does not update trip.
     */
    var distanceAssistModeOff: Float? = trip.distanceAssistModeOff
    var distanceAssistMode1: Float? = trip.distanceAssistMode1
    var distanceAssistMode2: Float? = trip.distanceAssistMode2
    var distanceAssistMode3: Float? = trip.distanceAssistMode3
    var distanceAssistMode4: Float? = trip.distanceAssistMode4
    var distanceAssistMode5: Float? = trip.distanceAssistMode5
    var distanceAssistMode6: Float? = trip.distanceAssistMode6
    var distanceAssistMode7: Float? = trip.distanceAssistMode7
    var distanceAssistMode8: Float? = trip.distanceAssistMode8
    var distanceAssistMode9: Float? = trip.distanceAssistMode9

    /**
     * Runs after all property initializers and assigns through the setters, so defaults are
     * written back: a trip with a null feeling ends with feeling 0 in both trip and this model.
     */
    init {
        sportId = trip.sportId
        weather = trip.weather ?: 0
        wind = trip.wind ?: 0
        feeling = trip.feeling ?: 0
        name = trip.name ?: ""
    }
}
