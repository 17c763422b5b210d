/*
 * Encodes a single CommandType as a one-byte CONTROL_COMMAND payload and decodes a received
 * one-byte payload back into a CommandType; both directions share COMMAND_TYPE_LENGTH, so changing
 * it changes both.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray
import java.nio.ByteBuffer

class ControlCommandMessage(private val commandType: CommandType) : Message(MessageType.CONTROL_COMMAND) {

    override fun getData(): ByteArray {
        val buffer = ByteBuffer.allocate(DATA_LENGTH)
        buffer.put(commandType.value.toByteArray(COMMAND_TYPE_LENGTH))
        return buffer.array()
    }

    companion object {
        private const val COMMAND_TYPE_LENGTH = 1
        private const val DATA_LENGTH = COMMAND_TYPE_LENGTH

        fun decode(buffer: ByteArray): CommandType {
            return try {
                val reader = BufferReader(buffer)
                val status = reader.readInt(COMMAND_TYPE_LENGTH)
                // A code of 0 or anything above 7 has no entry, so fromValue throws and the catch
                // below turns it into DecodeException.
                CommandType.fromValue(status)
            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }

    enum class CommandType (val value: Int) {
        START_REC_MODE(1),
        STOP_REC_MODE(2),
        GPS_ENABLED(3),
        GPS_DISABLED(4),
        LED_PURPLE_ON(5),
        LED_GREEN_ON(6),
        APP_IN_OTA_MODE(7);

        companion object {
            /**
             * Codes must stay unique: associateBy keeps only the last entry for a repeated value.
             */
            private val map = values().associateBy(CommandType::value)
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }
}
