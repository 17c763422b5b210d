/*
 * Data-free list row with the fixed id TRIPS_EMPTY_ITEM; because id is constant, any two instances
 * compare equal and all hash to 3.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

class TripsEmptyItem: ListItem {
    override val id:Long = TRIPS_EMPTY_ITEM
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != javaClass) {
            false
        } else {
            val otherItem = other as TripsEmptyItem
            otherItem.id == this.id
        }
    }

    override fun hashCode(): Int {
        return id.toInt()
    }
}
