/*
 * Common type of every row in the trips list, identified by id.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

sealed interface ListItem {
    val id: Long
}
