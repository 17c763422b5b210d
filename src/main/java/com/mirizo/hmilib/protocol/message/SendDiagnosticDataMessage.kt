/*
 * Builds the outgoing diagnostic data payload and decodes a one-byte status reply. getData writes
 * the seven DiagnosticData fields in a fixed order into a 28-byte buffer. The companion's decode
 * turns the reply byte into a Status through a lookup map and reports any failure as
 * DecodeException.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray
import java.nio.ByteBuffer

class SendDiagnosticDataMessage(
    private val diagnosticData: DiagnosticData
) : Message(MessageType.SEND_DIAGNOSTIC_DATA) {

    /**
     * Each field takes 4 bytes, so the seven puts exactly fill the 28-byte buffer. A field encoded
     * to more bytes than remain would make ByteBuffer throw BufferOverflowException. array()
     * returns the whole backing array.
     */
    override fun getData(): ByteArray = with(diagnosticData) {
        ByteBuffer.allocate(DATA_LENGTH).apply {
            put(totalTime.toByteArray(TOTAL_TIME_LENGTH))
            put(totalDistance.toByteArray(TOTAL_DISTANCE_LENGTH))
            put(totalAltitudeUp.toByteArray(TOTAL_ALTITUDE_UP_LENGTH))
            put(nextServiceDate.toByteArray(NEXT_SERVICE_DATE_LENGTH))
            put(nextServiceDistance.toByteArray(NEXT_SERVICE_DISTANCE_LENGTH))
            put(nextServiceDateReminder.toByteArray(NEXT_SERVICE_DATE_REMINDER_LENGTH))
            put(nextServiceDistanceReminder.toByteArray(NEXT_SERVICE_DISTANCE_REMINDER_LENGTH))
        }
    }.array()

    enum class Status(val value: Int) {
        UNDEFINED_ERROR(value = 0),
        SEND_SUCCESSFUL(value = 1),
        CHECKSUM_ERROR(value = 2),
        WRONG_TOTAL_TIME_VALUE(value = 3),
        WRONG_TOTAL_DISTANCE_VALUE(value = 4),
        WRONG_NEXT_SERVICE_DATE(value = 5),
        WRONG_NEXT_SERVICE_DISTANCE(value = 6),
        WRONG_NEXT_SERVICE_DATE_REMINDER(value = 7),
        WRONG_NEXT_SERVICE_DISTANCE_REMINDER(value = 8);

        companion object {
            /**
             * Built once from every constant and keyed by its wire value, so lookups do not scan
             * values().
             */
            private val map: Map<Int, Status> = Status.values().associateBy(Status::value)

            /**
             * Values 0 to 8 map to a constant; anything else, such as 9, throws
             * IllegalArgumentException.
             */
            fun fromValue(value: Int): Status =
                map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }

    companion object {
        private const val TOTAL_TIME_LENGTH = 4
        private const val TOTAL_DISTANCE_LENGTH = 4
        private const val TOTAL_ALTITUDE_UP_LENGTH = 4
        private const val NEXT_SERVICE_DATE_LENGTH = 4
        private const val NEXT_SERVICE_DISTANCE_LENGTH = 4
        private const val NEXT_SERVICE_DATE_REMINDER_LENGTH = 4
        private const val NEXT_SERVICE_DISTANCE_REMINDER_LENGTH = 4
        private const val STATUS_LENGTH = 1

        /**
         * STATUS_LENGTH is left out because it sizes the reply, not the 28-byte outgoing payload.
         */
        private const val DATA_LENGTH = TOTAL_TIME_LENGTH + TOTAL_DISTANCE_LENGTH + TOTAL_ALTITUDE_UP_LENGTH +
                NEXT_SERVICE_DATE_LENGTH + NEXT_SERVICE_DISTANCE_LENGTH +
                NEXT_SERVICE_DATE_REMINDER_LENGTH + NEXT_SERVICE_DISTANCE_REMINDER_LENGTH

        @Throws(DecodeException::class)
        fun decode(buffer: ByteArray): Status {
            // Every Exception is wrapped, so callers only need to handle DecodeException, whether
            // reading the byte or mapping it to a Status failed. A reply byte of 1 yields
            // SEND_SUCCESSFUL.
            try {
                return Status.fromValue(BufferReader(buffer).readInt(STATUS_LENGTH))
            } catch (exception: Exception) {
                throw DecodeException(exception)
            }
        }
    }
}
