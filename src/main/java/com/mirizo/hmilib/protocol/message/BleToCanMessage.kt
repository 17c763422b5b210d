/*
 * Wraps a raw byte payload as an outgoing BLE_TO_CAN message and decodes the one-byte status reply
 * into Status, turning any failure, including an unknown status code, into DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType

class BleToCanMessage: Message {
    private val data: ByteArray
    /**
     * Returns the stored array itself, not a copy, so later changes by whoever passed it in show
     * through getData.
     */
    override fun getData() = data

    constructor(data: ByteArray) : super(messageType = MessageType.BLE_TO_CAN) {
        this.data = data
    }

    companion object {
        private const val STATUS_LENGTH = 1;

        fun decode(buffer: ByteArray): Status {
            return try {
                val reader = BufferReader(buffer)
                val status = reader.readInt(STATUS_LENGTH)
                Status.fromValue(status)
            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }

    enum class Status (val value: Int){
        UNDEFINED_ERROR(0),
        SEND_SUCCESSFUL(1),
        CHECKSUM_ERROR(2);

        companion object {
            private val map = values().associateBy(Status::value);
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")

        }
    }
}
