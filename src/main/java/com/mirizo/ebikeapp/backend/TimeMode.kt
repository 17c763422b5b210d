/*
 * Three report periods; fromOrdinal maps 0, 1, 2 to WEEK, MONTH, YEAR.
 */
package com.mirizo.ebikeapp.backend

enum class TimeMode {
    WEEK,
    MONTH,
    YEAR;

    companion object {
        fun fromOrdinal(ordinal: Int): TimeMode {
            return values()[ordinal]
        }
    }
}
