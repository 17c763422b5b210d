/*
 * Pairs a trip's ride time and distance with the distance display unit.
 */
package com.mirizo.ebikeapp.ui.savetrip

import com.mirizo.core.unit.LengthUnit

data class RideTimeAndDistance(
    val rideTime: Int,
    val distance: Float,
    val distanceUnit: LengthUnit
)
