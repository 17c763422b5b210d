/*
 * Unit systems keyed by lowercase codes; fromValue throws IllegalArgumentException for any code
 * outside metric, imperial and custom.
 */
package com.mirizo.core.type

enum class ScaleUnit(val matchCode: String) {
    METRIC("metric"), IMPERIAL("imperial"), CUSTOM("custom");
    companion object {
        private val map = values().associateBy(ScaleUnit::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
