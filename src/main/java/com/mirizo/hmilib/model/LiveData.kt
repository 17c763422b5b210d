/*
 * Holds one immutable snapshot of twenty ride readings: three floats, two boolean flags, the rest
 * integers.
 */
package com.mirizo.hmilib.model

/**
 * Data-class equality compares every field, so two snapshots are equal only when all readings
 * match; copy() changes single fields.
 */
data class LiveData(
    val currentSpeed: Float,
    val tripTime: Int,
    val tripDistance: Int,
    val motorTorque: Int,
    val motorPower: Int,
    val treadleTorque: Int,
    val treadleRpm: Int,
    val treadlePower: Int,
    val estimatedRange: Int,
    val currentHeartrate: Int,
    val hrSensorPaired: Boolean,
    val tripCalories: Int,
    val actualAltitude: Int,
    val altitudeSensorAvailable: Boolean,
    val actualGradient: Float,
    val temperature: Float,
    val actualAssistLevel: Int,
    val actualFrontGearLevel: Int,
    val actualBatteryLevel: Int,
    val actualRearGearLevel: Int
)
