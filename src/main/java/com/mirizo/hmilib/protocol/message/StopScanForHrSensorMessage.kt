/*
 * Decodes the device's reply to a stop-scan request for heart-rate sensors. The reply's status
 * field is read and mapped to a Status constant, and any failure along the way surfaces as
 * DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage

class StopScanForHrSensorMessage: SimpleMessage(MessageType.STOP_SCAN_HR_SENSOR) {

    companion object {
        private const val STATUS_LENGTH = 1

        fun decode(buffer: ByteArray): Status {
            return try {
                val bufferReader = BufferReader(buffer)
                val statusValue = bufferReader.readInt(STATUS_LENGTH)
                // A status value other than 0x00 or 0x01 makes fromValue throw, and decode wraps
                // that in DecodeException.
                Status.fromValue(statusValue)
            }
            catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }

    enum class Status(val value: Int) {
        STOP_SCAN_FAILED(0x00),
        STOP_SCAN_SUCCESSFUL(0x01);

        companion object {
            private val map = values().associateBy(Status::value)
            fun fromValue(value: Int): Status = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }
}
