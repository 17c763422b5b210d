/*
 * Pairs an event type with an integer value. Each nested enum builds a map from its constants'
 * codes once and looks codes up through fromValue, which throws IllegalArgumentException naming
 * any code that has no constant.
 */
package com.mirizo.hmilib.model

data class Event(
    val type: Type,
    val value: Int
) {
    enum class Type(val value: Int) {
        ERROR_LEVEL_0(0),
        ERROR_LEVEL_1(1),
        ERROR_LEVEL_2(2),
        ERROR_LEVEL_3(3),
        ASSIST_LEVEL_CHANGE(4),
        HMI_POWER_OFF(5),
        SETTINGS_CHANGED(6),
        LIGHT_STATUS_CHANGE(7),
        TRIP_DATA_RESET(8);

        companion object {
            /**
             * The map is built once from values(), and associateBy keeps only the last constant if
             * two share a code.
             */
            private val map = Type.values().associateBy(Type::value)
            fun fromValue(value: Int): Type {
                return map[value] ?: throw IllegalArgumentException("Undefined value: $value")
            }
        }

    }

    enum class LightStatus(val value: Int)
    {
        OFF (0),
        ON (1),
        BEAM (2);

        companion object {
            private val map = LightStatus.values().associateBy(LightStatus::value)
            fun fromValue(value: Int): LightStatus {
                return map[value] ?: throw IllegalArgumentException("Undefined value: $value")
            }
        }
    }

}
