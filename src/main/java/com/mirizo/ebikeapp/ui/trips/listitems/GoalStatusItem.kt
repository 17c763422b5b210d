/*
 * One list row showing goal progress; every instance shares the fixed id GOAL_STATUS_ITEM.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

import java.util.Objects

class GoalStatusItem(
    val goalDistance: Int,
    val remainingDistance: Int,
    val progress: Float
) : ListItem {
    override val id:Long = GOAL_STATUS_ITEM

    override fun equals(other: Any?): Boolean {
        return if (this === other){
            true
        }
        else if (other?.javaClass != javaClass){
            false
        }
        else {
            other as GoalStatusItem
            // Value equality over the three fields; id is left out because it is the same constant
            // for every instance.
            other.goalDistance == this.goalDistance && other.remainingDistance == this.remainingDistance && other.progress == this.progress
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(
            goalDistance,
            remainingDistance,
            progress
        )
    }
}
