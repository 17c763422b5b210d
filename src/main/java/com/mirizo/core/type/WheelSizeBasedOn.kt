/*
 * Wheel size basis keyed by code; fromValue throws IllegalArgumentException unless given
 * "diameter" or "manual".
 */
package com.mirizo.core.type

enum class WheelSizeBasedOn(val matchCode: String) {

    DIAMETER("diameter"), MANUAL("manual");

    companion object {
        private val map = WheelSizeBasedOn.values().associateBy(WheelSizeBasedOn::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
