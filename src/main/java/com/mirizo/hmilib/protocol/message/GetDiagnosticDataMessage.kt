/*
 * Declares the GET_DIAGNOSTIC_DATA request as a SimpleMessage and decodes the reply, seven
 * four-byte fields (28 bytes), into DiagnosticData.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage

class GetDiagnosticDataMessage : SimpleMessage(MessageType.GET_DIAGNOSTIC_DATA) {

    companion object {
        private const val TOTAL_ALTITUDE_UP_LENGTH = 4
        private const val TOTAL_DISTANCE_LENGTH = 4
        private const val NEXT_SERVICE_DISTANCE_LENGTH = 4
        private const val NEXT_SERVICE_DATE_LENGTH = 4
        private const val TOTAL_TIME_LENGTH = 4
        private const val NEXT_SERVICE_DISTANCE_REMINDER_LENGTH = 4
        private const val NEXT_SERVICE_DATE_REMINDER_LENGTH = 4
        private const val DATA_LENGTH = TOTAL_ALTITUDE_UP_LENGTH + TOTAL_DISTANCE_LENGTH + NEXT_SERVICE_DISTANCE_LENGTH +
                NEXT_SERVICE_DATE_LENGTH + TOTAL_TIME_LENGTH + NEXT_SERVICE_DISTANCE_REMINDER_LENGTH + NEXT_SERVICE_DATE_REMINDER_LENGTH

        fun decode(buffer: ByteArray): DiagnosticData {
            // Read order sets the offsets: total time at bytes 0-3, total distance 4-7, total
            // altitude up 8-11, next service date 12-15, next service distance 16-19, date
            // reminder 20-23, distance reminder 24-27; the constants are declared in another order
            // and only their widths matter.
            val reader = BufferReader(buffer)
            val totalTime = reader.readInt(TOTAL_TIME_LENGTH)
            val totalDistance = reader.readInt(TOTAL_DISTANCE_LENGTH)
            val totalAltitudeUp = reader.readInt(TOTAL_ALTITUDE_UP_LENGTH)
            val nextServiceDate = reader.readInt(NEXT_SERVICE_DATE_LENGTH)
            val nextServiceDistance = reader.readInt(NEXT_SERVICE_DISTANCE_LENGTH)
            val nextServiceDateReminder = reader.readInt(NEXT_SERVICE_DATE_REMINDER_LENGTH)
            val nextServiceDistanceReminder = reader.readInt(NEXT_SERVICE_DISTANCE_REMINDER_LENGTH)

            // There is no try/catch here, so errors from the reader on a short buffer reach the
            // caller as they are rather than as DecodeException.
            return DiagnosticData(totalTime, totalDistance, totalAltitudeUp, nextServiceDate, nextServiceDistance, nextServiceDateReminder, nextServiceDistanceReminder)
        }
    }
}
