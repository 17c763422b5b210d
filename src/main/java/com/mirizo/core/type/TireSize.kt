/*
 * Tire sizes looked up by numeric string code; unknown codes throw.
 */
package com.mirizo.core.type

enum class TireSize(val matchCode: String) {
    S_16INCH("1253"),
    S_18INCH("1411"),
    S_20INCH("1590"),
    S_22INCH("1770"),
    S_24INCH("1907"),
    S_26INCH("2085"),
    S_27INCH("2195"),
    S_275INCH("2180"),
    S_28INCH("2200"),
    S_29INCH("2300"),
    S_700C("2095");

    companion object {
        /**
         * Codes must stay distinct, since associateBy keeps only the last constant for a repeated
         * key.
         */
        private val map = values().associateBy { it.matchCode }

        fun fromValue(matchCode: String): TireSize {
            return map[matchCode] ?: throw IllegalArgumentException("Not valid $matchCode")
        }
    }
}
