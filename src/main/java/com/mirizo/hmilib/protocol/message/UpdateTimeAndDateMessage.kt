/*
 * Carries a Unix timestamp to the device to set its time and date, and decodes the one-field
 * status reply. getData packs the timestamp into a four-byte array, while decode maps the reply's
 * status value to Status and wraps any failure in DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray

import java.nio.ByteBuffer

class UpdateTimeAndDateMessage(private val unixTimestamp: Int): Message(MessageType.UPDATE_TIME_AND_DATE) {
    companion object {
        private const val STATUS_LENGTH = 1
        private const val DATA_LENGTH = 4
        private const val TIMESTAMP_LENGTH = 4

        fun decode(buffer: ByteArray): Status {
            return try {
                val bufferReader = BufferReader(buffer)
                val statusValue = bufferReader.readInt(STATUS_LENGTH)
                Status.fromValue(statusValue)
            }
            catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }

    override fun getData(): ByteArray {
        // DATA_LENGTH equals TIMESTAMP_LENGTH, so the timestamp fills the whole buffer. A result
        // longer than four bytes from toByteArray would make put throw BufferOverflowException.
        val buffer = ByteBuffer.allocate(DATA_LENGTH)
        buffer.put(unixTimestamp.toByteArray(TIMESTAMP_LENGTH))
        return buffer.array()
    }

    enum class Status(val value: Int) {
        UNDEFINED_ERROR(0x00),
        SEND_SUCCESSFUL(0x01),
        CHECKSUM_ERROR(0x02);

        companion object {
            private val map = values().associateBy(Status::value)
            fun fromValue(value: Int): Status = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }
}
