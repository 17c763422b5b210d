/*
 * Immutable data class of six integer capacity, current and voltage readings.
 */
package com.mirizo.hmilib.model

data class DiagnosticLiveData(
    val fullChargeCapacity: Int,
    val remainingCapacity: Int,
    val current: Int,
    val averageCurrent: Int,
    val akkuVoltage: Int,
    val packVoltage: Int
)
