/*
 * Maps backlight setting codes to constants: fromValue("always_on") returns ALWAYS_ON, while text
 * matching no code throws IllegalArgumentException.
 */
package com.mirizo.core.type

enum class BacklightTime(val matchCode: String){
    OFF("off"),
    THIRTY_SECONDS("thirty_seconds"),
    TWO_MINUTES("two_minutes"),
    FIVE_MINUTES("five_minutes"),
    ALWAYS_ON("always_on"),
    AUTO("auto");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(matchCode: String) = map[matchCode] ?: throw IllegalArgumentException("Not valid $matchCode")
    }

}
