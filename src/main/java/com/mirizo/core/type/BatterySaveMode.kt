/*
 * Parses the codes "off", "on" and "auto" into modes; matching is exact and case-sensitive, and
 * any other text throws.
 */
package com.mirizo.core.type

enum class BatterySaveMode(val matchCode: String) {
    OFF("off"),
    ON("on"),
    AUTO("auto");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
