/*
 * Decodes a live battery diagnostic payload into DiagnosticLiveData; there is no encoder or
 * message type here, only decode.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.DiagnosticLiveData
import com.mirizo.hmilib.protocol.BufferReader

class DiagnosticLiveDataMessage {

    companion object {
        private const val CURRENT = 4;
        private const val AKKU_VOLTAGE = 3;
        private const val AVERAGE_CURRENT = 4;
        private const val REMAINING_CAPACITY = 3;
        private const val FULL_CHARGE_CAPACITY = 3;
        private const val PACK_VOLTAGE = 3;

        /**
         * Six fields totalling 20 bytes: 4+3+4+3+3+3.
         */
        private const val DATA_LENGTH = CURRENT + AKKU_VOLTAGE + AVERAGE_CURRENT + REMAINING_CAPACITY + FULL_CHARGE_CAPACITY + PACK_VOLTAGE;

        fun decode(buffer: ByteArray): DiagnosticLiveData {
            // Offsets follow the read order below, not the order of the constants: full charge
            // capacity at bytes 0-2, remaining capacity 3-5, current 6-9, average current 10-13,
            // then the two 3-byte voltages. Nothing here catches reader errors.
            val reader = BufferReader(buffer)
            val fullChargeCapacity = reader.readInt(FULL_CHARGE_CAPACITY)
            val remainingCapacity = reader.readInt(REMAINING_CAPACITY)
            val current = reader.readInt(CURRENT)
            val averageCurrent = reader.readInt(AVERAGE_CURRENT)
            val akkuVoltage = reader.readInt(AKKU_VOLTAGE)
            val packVoltage = reader.readInt(PACK_VOLTAGE)

            return DiagnosticLiveData(fullChargeCapacity, remainingCapacity, current, averageCurrent, akkuVoltage, packVoltage)
        }
    }
}
