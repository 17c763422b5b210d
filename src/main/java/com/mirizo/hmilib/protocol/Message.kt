/*
 * Builds and parses HMI frames. A concrete subclass supplies its payload through getData, and
 * encode wraps it in a four-byte header and a trailing checksum. decode in the companion works the
 * other way: it reads the header with a BufferReader and checks the inverted length byte, the
 * frame size and the checksum. It then resolves the type from the id and command flag pair through
 * MessageType.fromValue and hands the payload to the decoder chosen in decodeMessage. Any failed
 * check ends in a DecodeException.
 */
package com.mirizo.hmilib.protocol

import com.mirizo.hmilib.protocol.message.BleToCanMessage
import com.mirizo.hmilib.protocol.message.ConnectHrSensorMessage
import com.mirizo.hmilib.protocol.message.ControlCommandMessage
import com.mirizo.hmilib.protocol.message.DiagnosticLiveDataMessage
import com.mirizo.hmilib.protocol.message.EventMessage
import com.mirizo.hmilib.protocol.message.GetDiagnosticDataMessage
import com.mirizo.hmilib.protocol.message.GetGeneralInformationMessage
import com.mirizo.hmilib.protocol.message.GetPageDefinitionSegmentEbcMessage
import com.mirizo.hmilib.protocol.message.GetSettingsMessage
import com.mirizo.hmilib.protocol.message.HmiKeyPressNotificationMessage
import com.mirizo.hmilib.protocol.message.HrSensorInformationMessage
import com.mirizo.hmilib.protocol.message.LiveDataMessage
import com.mirizo.hmilib.protocol.message.SendDiagnosticDataMessage
import com.mirizo.hmilib.protocol.message.SendNotificationMessage
import com.mirizo.hmilib.protocol.message.SendPageDefinitionSegmentEbcMessage
import com.mirizo.hmilib.protocol.message.SendSettingsMessage
import com.mirizo.hmilib.protocol.message.StartScanForHrSensorMessage
import com.mirizo.hmilib.protocol.message.StopScanForHrSensorMessage
import com.mirizo.hmilib.protocol.message.UpdateTimeAndDateMessage
import java.io.ByteArrayOutputStream

/** The standard message format of the HMI protocol.
 *
 * Message structure:
 * ```
 *                    Header       Data   Checksum
 *   +-----------+-----------+------+--+-----+------+
 *   |     ID    |CommandFlag| Data |^ |Data | CS  |
 *   | (1 Byte)  | (1 Byte)  |Length| |     |(1 By.)|
 *   |           |           |(1 By)|  |(0-.|      |
 *   |   Range:  |           |      |  |  255)|      |
 *   |   0-255   |   0-255   |0-255 |  |     |      |
 *   |           |           |      |  |     |      |
 *   +-----------+-----------+------+--+-----+------+
 *                  |          |1-Byte   |
 *                  |          |XOR with |
 *                  |          |0xFF, 255|
 *                  |          |(inverted)
 *                  |          |         |
 *                4 Bytes      |      1 Byte
 * ```
 */
abstract class Message (private val messageType: MessageType) {
    /**
     * Returns the bytes placed between header and checksum, or null for no payload, in which case
     * encode writes a zero length byte. The length field is a single byte, so payloads are limited
     * to 255 bytes.
     */
    abstract fun getData(): ByteArray?

    /** Encodes the message into a byte buffer. */
    fun encode(): ByteArray {
        val outputStream = ByteArrayOutputStream()

        val data = getData()
        val dataLength = data?.size ?: 0

        outputStream.write(messageType.id)
        outputStream.write(messageType.commandFlag)
        outputStream.write(dataLength)
        // The inverted length lets decode verify the length byte; for a length of 3 this byte is
        // 0xFC.
        outputStream.write(0xFF xor dataLength)
        if (data != null) {
            outputStream.write(data)
        }

        // The checksum covers the four header bytes and the payload. It is their byte sum plus
        // one, kept to eight bits, so F1 10 01 FE 05 gives 0x06.
        val checksum = Util.calcChecksum(outputStream.toByteArray())
        outputStream.write(checksum)

        return outputStream.toByteArray()
    }

    companion object {
        /** Decodes a message from a byte buffer. */
        @Throws(DecodeException::class)
        fun decode(buffer: ByteArray): Any {
            // At least five bytes are needed before the header can be read, so the fixed-length
            // reads below cannot overrun.
            if (buffer.size < MESSAGE_LENGTH) {
                throw DecodeException("Message size must be at least $MESSAGE_LENGTH bytes")
            }
            val reader = BufferReader(buffer)

            // Header, 4 bytes
            val messageId = reader.readInt(ID_LENGTH)
            val commandFlag = reader.readInt(COMMAND_FLAG_LENGTH)
            val dataLength = reader.readInt(DATA_LENGTH_LENGTH)
            val dataLengthInv = reader.readInt(DATA_LENGTH_INV_LENGTH)
            // The fourth header byte must be the bitwise inverse of the third, so a corrupted
            // length byte is caught before it is used to size the payload.
            if ((dataLength xor 0xFF) != dataLengthInv) {
                throw DecodeException("Data length integrity check failure")
            }

            // Frames whose length byte is zero are rejected, so decode only accepts frames
            // carrying at least one data byte.
            if (dataLength == 0) {
                throw DecodeException("Message does not contain data")
            }
            // The full frame is header plus payload plus checksum, for example 5 + 3 = 8 bytes for
            // a three-byte payload; any bytes after that are never read.
            val expectedSize = MESSAGE_LENGTH + dataLength
            if (buffer.size < expectedSize) {
                throw DecodeException("Wrongs data size. Expected: ${dataLength}, Actual: ${buffer.size - MESSAGE_LENGTH}")
            }

            // Data, dataLength bytes
            val data = reader.readBytes(dataLength)

            // Checksum, 1 byte
            val checksum = reader.readInt(CHECKSUM_LENGTH)
            // The checksum is calculated over every byte of the frame before the checksum byte.
            val calculatedChecksum = Util.calcChecksum(buffer.copyOfRange(0, expectedSize - CHECKSUM_LENGTH))
            // readInt masks the received byte to 0 to 255, the same range calcChecksum returns, so
            // the two compare as unsigned values.
            if (checksum != calculatedChecksum) {
                throw DecodeException("Wrong checksum. Expected: ${String.format("%02X", calculatedChecksum)}, Actual: ${String.format("%02X", checksum)}")
            }

            // An id and command flag pair unknown to MessageType surfaces as a DecodeException
            // wrapping the IllegalArgumentException.
            val messageType = try {
                MessageType.fromValue(messageId, commandFlag)
            } catch (e: IllegalArgumentException) {
                throw DecodeException(e)
            }

            // Only the payload is passed on, not the whole frame, so the per-type decoders see the
            // data starting at offset 0.
            return decodeMessage(data, messageType)
        }

        @Throws(DecodeException::class)
        private fun decodeMessage(buffer: ByteArray, messageType: MessageType): Any = when (messageType) {
            MessageType.GENERAL_INFORMATION -> GetGeneralInformationMessage.decode(buffer)
            MessageType.LIVE_DATA -> LiveDataMessage.decode(buffer)
            MessageType.DIAGNOSTIC_LIVE_DATA -> DiagnosticLiveDataMessage.decode(buffer)
            MessageType.GET_DIAGNOSTIC_DATA -> GetDiagnosticDataMessage.decode(buffer)
            MessageType.SEND_DIAGNOSTIC_DATA -> SendDiagnosticDataMessage.decode(buffer)
            MessageType.GET_SETTINGS -> GetSettingsMessage.decode(buffer)
            MessageType.SEND_SETTINGS -> SendSettingsMessage.decode(buffer)
            MessageType.BLE_TO_CAN -> BleToCanMessage.decode(buffer)
            MessageType.GET_PAGE_DEFINITION_SEGMENT_EBC -> GetPageDefinitionSegmentEbcMessage.decode(buffer)
            MessageType.SEND_PAGE_DEFINITION_SEGMENT_EBC -> SendPageDefinitionSegmentEbcMessage.decode(buffer)
            MessageType.HMI_KEY_PRESS_NOTIFICATION -> HmiKeyPressNotificationMessage.decode(buffer)
            MessageType.START_SCAN_HR_SENSOR -> StartScanForHrSensorMessage.decode(buffer)
            MessageType.STOP_SCAN_HR_SENSOR -> StopScanForHrSensorMessage.decode(buffer)
            MessageType.HR_SENSOR_INFORMATION -> HrSensorInformationMessage.decode(buffer)
            MessageType.CONNECT_HR_SENSOR -> ConnectHrSensorMessage.decode(buffer)
            MessageType.UPDATE_TIME_AND_DATE -> UpdateTimeAndDateMessage.decode(buffer)
            MessageType.EVENT -> EventMessage.decode(buffer)
            MessageType.NOTIFICATION -> SendNotificationMessage.decode(buffer)
            MessageType.CONTROL_COMMAND -> ControlCommandMessage.decode(buffer)
        }

        private const val CHECKSUM_LENGTH = 1
        private const val COMMAND_FLAG_LENGTH = 1
        private const val DATA_LENGTH_LENGTH = 1
        private const val DATA_LENGTH_INV_LENGTH = 1
        private const val ID_LENGTH = 1
        /**
         * Each header field is one byte, giving a four-byte header.
         */
        private const val HEADER_LENGTH = ID_LENGTH + COMMAND_FLAG_LENGTH + DATA_LENGTH_LENGTH + DATA_LENGTH_INV_LENGTH

        /** The minimum length of a message buffer. */
        const val MESSAGE_LENGTH = HEADER_LENGTH + CHECKSUM_LENGTH
    }
}
