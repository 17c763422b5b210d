/*
 * Two options looked up by exact match code; fromValue returns CALCULATED or MANUAL and throws
 * IllegalArgumentException on anything else.
 */
package com.mirizo.core.type

enum class HrMaxOption(val matchCode: String) {
    CALCULATED("calculated"), MANUAL("manual");
    companion object {
        private val map = values().associateBy(HrMaxOption::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
