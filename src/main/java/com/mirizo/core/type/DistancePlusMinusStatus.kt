/*
 * Maps the codes "plus" and "minus" to constants; lookup is exact, so "+" or "Plus" throws
 * IllegalArgumentException.
 */
package com.mirizo.core.type

enum class DistancePlusMinusStatus(val matchCode: String) {
    PLUS("plus"),
    MINUS("minus");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
