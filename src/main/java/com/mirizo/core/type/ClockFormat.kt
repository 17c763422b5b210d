/*
 * Parses the clock codes "12" and "24" and builds a matching time formatter for each.
 */
package com.mirizo.core.type

import java.text.SimpleDateFormat
import java.util.Locale

enum class ClockFormat(val matchCode: String) {
    H12("12"),
    H24("24");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) =
            map[value] ?: throw IllegalArgumentException("Not valid $value")
        /**
         * Each call creates a new SimpleDateFormat, so callers need not share one across threads;
         * Locale.ENGLISH keeps the a marker as AM or PM, and H24 uses HH, so 13:05 prints as
         * "13:05".
         */
        fun getTimeFormat(clockFormat: ClockFormat): java.text.DateFormat {
            return when (clockFormat) {
                // hh counts hours 1 to 12, so 12:30 PM formats as "12:30 PM".
                H12 -> SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                else -> SimpleDateFormat("HH:mm", Locale.GERMAN)
            }
        }
    }
}
