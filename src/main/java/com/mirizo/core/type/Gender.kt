/*
 * Gender keyed by match code; fromValue throws IllegalArgumentException unless the input is
 * exactly "male" or "female".
 */
package com.mirizo.core.type

enum class Gender(val matchCode: String) {
    MALE("male"), FEMALE("female");
    companion object {
        private val map = values().associateBy(Gender::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
