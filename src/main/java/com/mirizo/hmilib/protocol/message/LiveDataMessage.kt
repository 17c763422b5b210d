/*
 * Decodes a 37-byte live riding data payload into LiveData. Every field is read by one
 * BufferReader inside the constructor call. Kotlin evaluates arguments left to right, so the
 * argument order is the wire order, not the order in which the length constants are declared. Each
 * value is scaled or converted as it is read, so LiveData receives numbers that are already
 * converted.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.mps
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.protocol.BufferReader

class LiveDataMessage {
    companion object {
        private const val CURRENT_SPEED_LENGTH = 2
        private const val TRIP_DISTANCE_LENGTH = 4
        private const val TRIP_TIME_LENGTH = 4
        private const val ESTIMATED_RANGE_LENGTH = 2
        private const val TREADLE_TORQUE_LENGTH = 2
        private const val TREADLE_POWER_LENGTH = 2
        private const val ACTUAL_ASSIST_LEVEL_LENGTH = 1
        private const val MOTOR_TORQUE_LENGTH = 2
        private const val MOTOR_POWER_LENGTH = 2
        private const val ACTUAL_BATTERY_LEVEL_LENGTH = 1
        private const val HR_SENSOR_PAIRED_LENGTH = 1
        private const val TRIP_CALORIES_LENGTH = 4
        private const val ACTUAL_ALTITUDE_LENGTH = 2
        private const val ALTITUDE_SENSOR_AVAILABLE_LENGTH = 1
        private const val ACTUAL_GRADIENT_LENGTH = 1
        private const val TEMPERATURE_LENGTH = 2
        private const val ACTUAL_FRONT_GEAR_LEVEL_LENGTH = 1
        private const val ACTUAL_REAR_GEAR_LEVEL_LENGTH = 1
        private const val CURRENT_HEARTRATE_LENGTH = 1
        private const val TREADLE_RPM_LENGTH = 1

        /**
         * Totals 37 bytes across the twenty fields.
         */
        private const val DATA_LENGTH = CURRENT_SPEED_LENGTH + TRIP_DISTANCE_LENGTH + TRIP_TIME_LENGTH +
                ESTIMATED_RANGE_LENGTH + TREADLE_TORQUE_LENGTH + TREADLE_POWER_LENGTH +
                ACTUAL_ASSIST_LEVEL_LENGTH + MOTOR_TORQUE_LENGTH + MOTOR_POWER_LENGTH +
                ACTUAL_BATTERY_LEVEL_LENGTH + HR_SENSOR_PAIRED_LENGTH + TRIP_CALORIES_LENGTH +
                ACTUAL_ALTITUDE_LENGTH + ALTITUDE_SENSOR_AVAILABLE_LENGTH + ACTUAL_GRADIENT_LENGTH +
                TEMPERATURE_LENGTH + ACTUAL_FRONT_GEAR_LEVEL_LENGTH + ACTUAL_REAR_GEAR_LEVEL_LENGTH +
                CURRENT_HEARTRATE_LENGTH + TREADLE_RPM_LENGTH

        /**
         * Wire order is speed, trip time, trip distance, motor torque, motor power, treadle
         * torque, treadle rpm, treadle power, range, heart rate, sensor-paired flag, calories,
         * altitude, altitude-sensor flag, gradient, temperature, assist level, front gear, battery
         * level and rear gear. Reordering any argument changes which bytes feed which field. Trip
         * time is multiplied by 100 (raw 36 gives 3600), and both flag bytes read true for any
         * non-zero value. Speed passes through the kmh and mps unit extensions before its amount
         * is taken.
         */
        fun decode(buffer: ByteArray): LiveData = BufferReader(buffer).run {
            // Speed is divided by 100 as an integer before conversion, so the fraction is dropped:
            // raw 2599 gives 25 km/h. Powers truncate after scaling: raw 125 gives 12. Altitude
            // uses the same offset as settings: raw 10250 gives 25000. Temperature: raw 450 gives
            // (450 - 200) / 10 = 25.0, and raw below 200 goes negative.
            LiveData(
                (readInt(CURRENT_SPEED_LENGTH) / 100).kmh.mps.amount,
                readInt(TRIP_TIME_LENGTH) * 100,
                readInt(TRIP_DISTANCE_LENGTH),
                readInt(MOTOR_TORQUE_LENGTH),
                (readInt(MOTOR_POWER_LENGTH) / 10.0f).toInt(),
                readInt(TREADLE_TORQUE_LENGTH),
                readInt(TREADLE_RPM_LENGTH),
                (readInt(TREADLE_POWER_LENGTH) / 10.0f).toInt(),
                readInt(ESTIMATED_RANGE_LENGTH),
                readInt(CURRENT_HEARTRATE_LENGTH),
                readInt(HR_SENSOR_PAIRED_LENGTH) != 0,
                readInt(TRIP_CALORIES_LENGTH),
                readInt(ACTUAL_ALTITUDE_LENGTH).let { (it - 10000) * 100 },
                readInt(ALTITUDE_SENSOR_AVAILABLE_LENGTH) != 0,
                // bit 7 marks a negative gradient, bits 0-6 hold its size: 0x85 gives -5
                readInt(ACTUAL_GRADIENT_LENGTH).let {
                    // A raw 0x80 takes the negative branch and yields -0.0f rather than 0.0f.
                    if ((it and 0x80) == 0) {
                        // Without the sign bit the byte is used whole, so 0x05 gives 5.0.
                        it.toFloat()
                    } else {
                        -(it and 0x7F).toFloat()
                    }
                },
                (readInt(TEMPERATURE_LENGTH) - 200) / 10.0f,
                readInt(ACTUAL_ASSIST_LEVEL_LENGTH),
                readInt(ACTUAL_FRONT_GEAR_LEVEL_LENGTH),
                readInt(ACTUAL_BATTERY_LEVEL_LENGTH),
                readInt(ACTUAL_REAR_GEAR_LEVEL_LENGTH),
            )
        }
    }
}
