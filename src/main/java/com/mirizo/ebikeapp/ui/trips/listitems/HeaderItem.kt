/*
 * Builds the summary row for a time range. The caller fills it through addTrip, which counts each
 * trip, sums its distance, training time and uphill altitude, and keeps a TripItem for it. The
 * range, week start, modes and totals drive equals and hashCode, but the collected trip rows do
 * not, so two headers with the same totals compare equal even when their trip lists differ.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

import com.mirizo.ebikeapp.backend.TimeMode
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.trips.TripsViewModel
import java.util.Calendar
import java.util.Objects

class HeaderItem(
    val fromTimestamp: Calendar,
    val toTimestamp: Calendar,
    val firstDayOfWeek: Int,
    val timeMode: TimeMode,
    val valueMode: ValueMode,
    val summaryViewMode: TripsViewModel.SummaryViewMode) : ListItem {
    override val id: Long = HEADER_ITEM
    /**
     * Counts every added trip, including ones whose measured values are null.
     */
    var tripsCount = 0
    var totalDistance = 0f
    var totalTrainingTime = 0L
    var totalAltitudeDifferencesUphill = 0L
    /**
     * addTrip sets this to true once any added trip has a non-null uphill value and never sets it
     * back, which tells a zero total apart from having no altitude data.
     */
    var altitudeDefined = false

    var tripUIModelList: MutableList<TripItem> = mutableListOf()

    fun addTrip(trip: Trip){
        tripsCount += 1
        // Null values are skipped, so trips with distances 10.5 and null give tripsCount 2 and
        // totalDistance 10.5.
        trip.distance?.let {
            totalDistance += it
        }
        trip.trainingTime?.let {
            totalTrainingTime += it
        }
        trip.altitudeDifferencesUphill?.let {
            altitudeDefined = true
            totalAltitudeDifferencesUphill += it
        }

        tripUIModelList.add(TripItem(trip = trip))
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other){
            true
        }
        else if (other?.javaClass != javaClass){
            false
        }
        else {
            other as HeaderItem
            other.fromTimestamp == this.fromTimestamp
                    && other.toTimestamp == this.toTimestamp
                    && other.firstDayOfWeek == this.firstDayOfWeek
                    && other.timeMode == this.timeMode
                    && other.valueMode == this.valueMode
                    && other.summaryViewMode == this.summaryViewMode
                    && other.tripsCount == this.tripsCount
                    && other.totalDistance == this.totalDistance
                    && other.totalTrainingTime == this.totalTrainingTime
                    && other.totalAltitudeDifferencesUphill == this.totalAltitudeDifferencesUphill
                    && other.altitudeDefined == this.altitudeDefined
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(
            fromTimestamp,
            toTimestamp,
            firstDayOfWeek,
            timeMode,
            valueMode,
            summaryViewMode,
            tripsCount,
            totalDistance,
            totalTrainingTime,
            totalAltitudeDifferencesUphill,
            altitudeDefined
        )
    }
}
