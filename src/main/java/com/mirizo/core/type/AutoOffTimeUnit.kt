/*
 * Converts stored code strings such as "fifteen_minutes" into auto-off settings, with matchCode
 * giving the string back.
 */
package com.mirizo.core.type

enum class AutoOffTimeUnit(val matchCode: String) {
    OFF("off"),
    FIVE_MINUTES("five_minutes"),
    FIFTEEN_MINUTES("fifteen_minutes"),
    THIRTY_MINUTES("thirty_minutes"),
    ONE_HOUR("one_hour");

    companion object {
        /**
         * Built once from all constants, so each matchCode must stay unique or a later entry
         * replaces an earlier one.
         */
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
