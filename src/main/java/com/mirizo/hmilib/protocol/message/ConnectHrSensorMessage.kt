/*
 * Builds the seven-byte CONNECT_HR_SENSOR payload, six MAC bytes followed by one address-type
 * byte, and decodes the one-byte reply into a connection Status, turning any failure into
 * DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.Util
import java.nio.ByteBuffer

class ConnectHrSensorMessage(private val macAddress: String, private val macAddressType: Int) : Message(MessageType.CONNECT_HR_SENSOR) {

    override fun getData(): ByteArray {
        val buffer = ByteBuffer.allocate(DATA_LENGTH)
        buffer.put(Util.macAddressToBytes(macAddress))
        // Keeps only the low 8 bits, so 257 becomes 1; if the MAC conversion had produced more
        // than six bytes, the put above would already have thrown BufferOverflowException.
        buffer.put((macAddressType and 0xFF).toByte())
        return buffer.array()
    }

    companion object {
        private const val MAC_ADDRESS_LENGTH = 6
        private const val MAC_ADDRESS_TYPE_LENGTH = 1
        private const val DATA_LENGTH = MAC_ADDRESS_LENGTH + MAC_ADDRESS_TYPE_LENGTH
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
        CONNECTION_FAILED(0),
        CONNECTION_SUCCESSFUL(1);

        companion object {
            private val map = values().associateBy(Status::value);
            /**
             * Codes other than 0 and 1 throw here, and decode rewraps that as DecodeException.
             */
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }
}
