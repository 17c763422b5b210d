/*
 * Speed sources keyed by code; fromValue accepts only "gps" or "sensor" and throws
 * IllegalArgumentException otherwise.
 */
package com.mirizo.core.type

enum class SpeedReference(val matchCode: String) {
    GPS("gps"), SENSOR("sensor");
    companion object {
        private val map = values().associateBy(SpeedReference::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
