/*
 * Log types keyed by capitalized codes; fromValue("cycling") throws, as only the exact "Cycling"
 * matches CYCLING.
 */
package com.mirizo.core.type

enum class LogType(val matchCode: String) {
    CYCLING("Cycling"), PULSE("Pulse"), RUNNING("Running");
    companion object {
        private val map = LogType.values().associateBy(LogType::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
