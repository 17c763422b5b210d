/*
 * Immutable holder of seven integer diagnostic readings; as a data class it gets equals, hashCode,
 * toString and copy.
 */
package com.mirizo.hmilib.model

data class DiagnosticData(
    val totalTime: Int,
    val totalDistance: Int,
    val totalAltitudeUp: Int,
    val nextServiceDate: Int,
    val nextServiceDistance: Int,
    val nextServiceDateReminder: Int,
    val nextServiceDistanceReminder: Int
)
