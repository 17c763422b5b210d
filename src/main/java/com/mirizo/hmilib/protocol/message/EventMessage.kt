/*
 * Decodes a three-byte event payload, a one-byte type code followed by a two-byte value, into an
 * Event.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.Event
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException

class EventMessage {

    companion object {
        private const val TYPE_LENGTH = 1
        private const val VALUE_LENGTH = 2
        private const val DATA_LENGTH = TYPE_LENGTH + VALUE_LENGTH

        fun decode(buffer: ByteArray): Event {
            // Whatever the reads or Event.Type.fromValue throw reaches the caller as
            // DecodeException.
            return try {
                val reader = BufferReader(buffer)
                val typeValue = reader.readInt(TYPE_LENGTH)
                val value = reader.readInt(VALUE_LENGTH)
                val type = Event.Type.fromValue(typeValue)
                Event(type, value)
            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }
}
