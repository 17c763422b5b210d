/*
 * Immutable record of one heart-rate sensor's name, MAC address, address type and signal strength.
 */
package com.mirizo.hmilib.model

data class HrSensorInformation(
    val deviceName: String,
    val macAddress: String,
    val macAddressType: Int,
    val signalStrength: Int
)
