/*
 * Turns camel-case codes such as "raceDrop" into BikeType constants; lookup is exact, so
 * "racedrop" or "race_drop" throws IllegalArgumentException.
 */
package com.mirizo.core.type

enum class BikeType(val matchCode: String) {
    MOUNTAIN_BIKE("mountainBike"),
    RACE_DROP("raceDrop"),
    RACE_HOODS("raceHoods");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
