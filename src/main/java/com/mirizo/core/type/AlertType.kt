/*
 * Looks up alert kinds by their short id; fromValue(2) gives CUSTOM, and an unknown id throws
 * IllegalArgumentException.
 */
package com.mirizo.core.type

enum class AlertType(val id: Short) {
    DRINKING(0),
    EATING(1),
    CUSTOM(2);

    companion object {
        private val map = values().associateBy { it.id }
        fun fromValue(id: Short) = map[id] ?: throw IllegalArgumentException("Not valid $id")
    }
}
