/*
 * Maps stored codes to GPS power modes; codes differ from constant names, so GPS_GLONASS matches
 * "glonass", and fromValue throws IllegalArgumentException on unknown codes.
 */
package com.mirizo.core.type

enum class GPSPowerMode(val matchCode: String) {
    OFF("off"),
    GPS_ONLY("gps_only"),
    GPS_GLONASS("glonass"),
    GPS_GALILEO("galileo");

    companion object {
        private val map = values().associateBy(GPSPowerMode::matchCode)

        fun fromValue(value: String) =
            map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
