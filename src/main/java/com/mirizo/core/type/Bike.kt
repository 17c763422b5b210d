/*
 * Parses codes into Bike constants; NO_BIKE's code is the camel-case "noBike", so
 * fromValue("no_bike") throws IllegalArgumentException.
 */
package com.mirizo.core.type

enum class Bike(val matchCode: String) {
    BIKE1("bike1"),
    BIKE2("bike2"),
    BIKE3("bike3"),
    NO_BIKE("noBike");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
