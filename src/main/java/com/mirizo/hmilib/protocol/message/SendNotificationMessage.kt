/*
 * Builds the payload of a notification message and decodes the device's one-byte status reply.
 * getData turns the notification type into a numeric code and writes it with the title and message
 * text into a fixed 151-byte frame. decode maps the reply byte to a Status and wraps any failure
 * in DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.Notification
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray

import java.nio.ByteBuffer

class SendNotificationMessage(private val notification: Notification) : Message(MessageType.NOTIFICATION) {

    override fun getData(): ByteArray {
            // The when covers every Notification.Type, so a new type cannot compile without a code
            // here; the code goes out as one byte, for example MISSED_CALL as 6.
            val type = when (notification.type) {
                Notification.Type.MESSAGE -> 0
                Notification.Type.WHATSAPP -> 1
                Notification.Type.INSTAGRAM -> 2
                Notification.Type.FACEBOOK -> 3
                Notification.Type.EMAIL -> 4
                Notification.Type.INCOMING_CALL -> 5
                Notification.Type.MISSED_CALL -> 6
            }

            // Fixed-size fields, truncated or zero-padded
            val title = notification.title.toByteArray().copyOf(50)
            val message = notification.message.toByteArray().copyOf(100)

            // 151 is 1 type byte plus 50 title bytes plus 100 message bytes, so the order of the
            // puts sets the offsets: the title starts at byte 1 and the message at byte 51.
            return ByteBuffer.allocate(151).apply {
                put(type.toByteArray(1))
                put(title)
                put(message)
            }.array()
        }

    enum class Status(val value: Int) {
        UNDEFINED_ERROR(0),
        SEND_SUCCESSFUL(1),
        CHECKSUM_ERROR(2),
        NO_BC_CONNECTED(3),
        WRONG_TYPE(4);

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

                // A reply byte with no matching Status, such as 5, makes fromValue throw
                // IllegalArgumentException, which the catch rethrows as DecodeException.
                return Status.fromValue(reader.readInt(1))

            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }
}
