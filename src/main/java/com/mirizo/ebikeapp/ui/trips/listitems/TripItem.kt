/*
 * Wraps one Trip as a list row, copying its fields into vars at construction. Equality and hash
 * use those vars, not the wrapped trip, and the row id is shifted past the fixed row ids.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

import com.mirizo.ebikeapp.db.entity.Trip
import java.util.Objects

data class TripItem (
    val trip: Trip
): ListItem {
    var tripId: Long =  trip.id
    var sportId: Int? = trip.sportId
    var startDate: Long? = trip.startDate
    var distance: Float? = trip.distance
    var trainingTime: Int? = trip.trainingTime
    var altitudeDifferencesUphill: Int? = trip.altitudeDifferencesUphill
    /**
     * Not taken from the trip: it starts null and is never set here, yet it still counts in equals
     * and hashCode.
     */
    var speed: Float? = null
    var name: String? = trip.name

    /**
     * Adds TRIP_ITEM_ID_OFFSET, so trip id 5 gives row id 8; it reads tripId on each access, so
     * reassigning tripId changes the id.
     */
    override val id: Long
        get() = tripId + TRIP_ITEM_ID_OFFSET

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != javaClass) {
            false
        } else {
            val otherItem = other as TripItem
            otherItem.tripId == this.tripId
                    && otherItem.sportId == this.sportId
                    && otherItem.startDate == this.startDate
                    && otherItem.distance == this.distance
                    && otherItem.trainingTime == this.trainingTime
                    && otherItem.altitudeDifferencesUphill == this.altitudeDifferencesUphill
                    && otherItem.speed == this.speed
                    && otherItem.name == this.name
        }
    }
    override fun hashCode(): Int {
        return Objects.hash(
            tripId,
            sportId,
            startDate,
            distance,
            trainingTime,
            altitudeDifferencesUphill,
            speed,
            name,
        )
    }
}
