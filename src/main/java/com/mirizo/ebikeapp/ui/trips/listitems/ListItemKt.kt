/*
 * Fixed ids for single rows; trip row ids are shifted past them.
 */
package com.mirizo.ebikeapp.ui.trips.listitems

const val HEADER_ITEM = 0L
const val SETUP_GOALS_ITEM = 1L
const val GOAL_STATUS_ITEM = 2L
const val TRIPS_EMPTY_ITEM = 3L
const val TRIP_ITEM_ID_OFFSET = TRIPS_EMPTY_ITEM
