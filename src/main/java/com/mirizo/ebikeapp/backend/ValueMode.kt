/*
 * Kinds of ride values; fromOrdinal maps a stored index back to its constant, throwing when out of
 * range.
 */
package com.mirizo.ebikeapp.backend

enum class ValueMode{
    DISTANCE, RIDE_TIME, ALTITUDE, HEARTRATE, SPEED, CADENCE, POWER, TEMPERATURE,BATTERY, ASSIST_LEVEL;

    companion object{
        fun fromOrdinal(ordinal:Int):ValueMode{
            val values = values()
            return values.get(ordinal)
        }
    }
}
