/*
 * Parses the codes "eu" and "us" and builds a short, locale-dependent date formatter for each.
 */
package com.mirizo.core.type

import java.util.Locale

enum class DateFormat(val matchCode: String) {
    EU("eu"),
    US("us");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) =
            map[value] ?: throw IllegalArgumentException("Not valid $value")
        /**
         * US picks English and every other value picks German; DateFormat.SHORT then gives
         * month-first dates for English and day-first dotted dates for German, with the exact
         * pattern taken from the platform's locale data.
         */
        fun getDateFormat(dateFormat: DateFormat): java.text.DateFormat {
            val locale: Locale = when (dateFormat) {
                US -> Locale.ENGLISH
                else -> Locale.GERMAN
            }
            return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale)
        }
    }
}
