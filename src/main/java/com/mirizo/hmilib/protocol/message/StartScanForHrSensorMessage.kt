/*
 * Requests a heart-rate sensor scan through SimpleMessage and decodes the device's one-byte reply
 * into a Status, where 0 means the scan failed and 1 that it started.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage

class StartScanForHrSensorMessage : SimpleMessage(MessageType.START_SCAN_HR_SENSOR){

    enum class Status(val value: Int) {
        START_SCAN_FAILED(0),
        START_SCAN_SUCCESSFUL(1), ;

        companion object {
            private val map = entries.associateBy(Status::value)

            fun fromValue(value: Int): Status = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }

    companion object {
        @Throws(DecodeException::class)
        fun decode(buffer: ByteArray): Status {
            return try {
                val reader = BufferReader(buffer)

                // Any other byte, or a failure inside BufferReader, comes out as DecodeException.
                return Status.fromValue(reader.readInt(1))

            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }
}
