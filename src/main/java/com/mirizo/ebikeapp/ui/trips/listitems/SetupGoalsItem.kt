/*
 * Data-free list row with the fixed id SETUP_GOALS_ITEM; because id is constant, any two instances
 * compare equal and all hash to 1.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

class SetupGoalsItem: ListItem {
    override val id:Long = SETUP_GOALS_ITEM
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != javaClass) {
            false
        } else {
            val otherItem = other as SetupGoalsItem
            otherItem.id == this.id
        }
    }

    override fun hashCode(): Int {
        return id.toInt()
    }
}
