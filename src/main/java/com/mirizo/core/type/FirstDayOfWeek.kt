/*
 * Parses the codes "monday" and "sunday" and carries the matching java.util.Calendar day constant.
 */
package com.mirizo.core.type

import java.util.Calendar

/**
 * value suits Calendar.setFirstDayOfWeek; fromValue looks up by matchCode, never by value.
 */
enum class FirstDayOfWeek(val matchCode: String, val value: Int) {
    MONDAY("monday", Calendar.MONDAY),
    SUNDAY("sunday", Calendar.SUNDAY);

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
