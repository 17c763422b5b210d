/*
 * Runs chart marking, track marking and trip header calculation over one trip's entries and hands
 * the entries to the caller's callback after every step has reported done. Each step's completion
 * sets its flag and calls onValidateComplete, which only forwards the entries when all three flags
 * are true, so whichever step finishes last triggers the callback.
 */
package com.mirizo.ebikeapp.backend.filter

import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry

class TripValidator() {

    private var chartFilterFinished = false
    private var trackFilterFinished = false

    private var tripHeaderValuesCalculated = false

    private val useForChartFilter = UseForChartFilter()
    private val useForTrackFilter = UseForTrackFilter()
    private val calculateTripHeaderValues = TripHeaderValuesCalculator()

    fun validate(trip: Trip, tripEntries: List<TripEntry>, useFilter: Boolean, callback: (tripEntries: List<TripEntry>) -> Unit) {
        // Flags are set per call: with filtering off the two filter steps never run, so they count
        // as already finished.
        chartFilterFinished = !useFilter
        trackFilterFinished = !useFilter
        tripHeaderValuesCalculated = false

        if (useFilter) {
            //Reset the "useForChart" and "useForTrack" flags before the filters set them again.
            tripEntries.forEach { it.useForChart = false }
            tripEntries.forEach { it.useForTrack = false }

            useForChartFilter.filter(tripEntries) {
                chartFilterFinished = true
                onValidateComplete(it, callback)
            }
            useForTrackFilter.filter(tripEntries) {
                trackFilterFinished = true
                onValidateComplete(it, callback)
            }
        }

        // Runs in both modes, so the callback always waits for this step.
        calculateTripHeaderValues.calculate(trip, tripEntries) {
            tripHeaderValuesCalculated = true
            onValidateComplete(tripEntries, callback)
        }
    }

    private fun onValidateComplete(tripEntries: List<TripEntry>, callback: (tripEntries: List<TripEntry>) -> Unit) {
        if(chartFilterFinished && trackFilterFinished && this.tripHeaderValuesCalculated) {
            callback(tripEntries)
        }
    }
}
