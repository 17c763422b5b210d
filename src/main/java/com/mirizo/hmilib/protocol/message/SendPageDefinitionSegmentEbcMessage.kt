/*
 * Serialises a page layout as 19 one-byte position values, one for each display item, and decodes
 * the device's one-byte status reply. getData writes the positions in a fixed order, so the
 * receiver tells the items apart by their offset alone. decode maps the reply to a Status and
 * turns any failure into DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray

import java.nio.ByteBuffer

class SendPageDefinitionSegmentEbcMessage(private val pageDefinition: PageDefinitionSegmentEbc) : Message(MessageType.SEND_PAGE_DEFINITION_SEGMENT_EBC) {

    /**
     * The size 19 matches the nineteen puts below, each writing one byte. A new position field
     * needs both a new put and a larger allocation, or put throws BufferOverflowException.
     */
    override fun getData() =
        ByteBuffer.allocate(19).apply {
            put(pageDefinition.tripDistancePos.toByteArray(1))
            put(pageDefinition.rideTimePos.toByteArray(1))
            put(pageDefinition.averageSpeedPos.toByteArray(1))
            put(pageDefinition.maximumSpeedPos.toByteArray(1))
            put(pageDefinition.temperaturePos.toByteArray(1))
            put(pageDefinition.cadencePos.toByteArray(1))
            put(pageDefinition.actualPowerPos.toByteArray(1))

            // The offsets continue without a gap after actualPowerPos at byte 6: assistLevelPos is
            // byte 7 and shiftPos is byte 18.
            put(pageDefinition.assistLevelPos.toByteArray(1))
            put(pageDefinition.estimatedRangePos.toByteArray(1))
            put(pageDefinition.batteryPos.toByteArray(1))
            put(pageDefinition.assistLevelAndEstimatedRangePos.toByteArray(1))
            put(pageDefinition.lightPos.toByteArray(1))
            put(pageDefinition.actualHeartrateAndZonePos.toByteArray(1))
            put(pageDefinition.caloriesPos.toByteArray(1))
            put(pageDefinition.datePos.toByteArray(1))
            put(pageDefinition.clockPos.toByteArray(1))
            put(pageDefinition.powerComparePos.toByteArray(1))
            put(pageDefinition.navigationPos.toByteArray(1))
            put(pageDefinition.shiftPos.toByteArray(1))
        }.array()

    /**
     * Codes 3 and 4 report that the device rejected the positions it was sent. Any byte not listed
     * here makes fromValue throw.
     */
    enum class Status(val value: Int) {
        UNDEFINED_ERROR(0),
        SEND_SUCCESSFUL(1),
        CHECKSUM_ERROR(2),
        POSITION_IS_DOUBLE(3),
        WRONG_POSITION_VALUE(4);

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

                // The reply is read as a single byte. Errors from BufferReader or from fromValue
                // both come out as DecodeException.
                return Status.fromValue(reader.readInt(1))

            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }
}
