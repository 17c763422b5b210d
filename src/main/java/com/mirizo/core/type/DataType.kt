/*
 * Resolves the codes "log" and "memory" to constants; any other string throws
 * IllegalArgumentException.
 */
package com.mirizo.core.type

enum class DataType(val matchCode: String) {
    LOG("log"),
    MEMORY("memory");

    companion object {
        private val map = DataType.values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }

}
