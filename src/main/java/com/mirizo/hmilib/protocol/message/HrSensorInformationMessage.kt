/*
 * Decodes heart-rate sensor details from an 18-byte layout. The fields are a 10-byte name, a
 * 6-byte address, an address type byte and a signal strength byte, all read in that order from one
 * BufferReader.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.HrSensorInformation
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.Util

class HrSensorInformationMessage {
    companion object {
        private const val DEVICE_NAME_LENGTH = 10
        private const val MAC_ADDRESS_LENGTH = 6
        private const val MAC_ADDRESS_TYPE_LENGTH = 1
        private const val SIGNAL_STRENGTH_LENGTH = 1

        private const val DATA_LENGTH =
            DEVICE_NAME_LENGTH + MAC_ADDRESS_LENGTH + MAC_ADDRESS_TYPE_LENGTH + SIGNAL_STRENGTH_LENGTH

        fun decode(buffer: ByteArray): HrSensorInformation = BufferReader(buffer).run {
            val deviceNameBytes = readBytes(DEVICE_NAME_LENGTH)
            // the device name ends at the first zero byte, if any
            val nameEndIndex = deviceNameBytes.indexOf(0.toByte()).let { if (it == -1) DEVICE_NAME_LENGTH else it }
            // A name that fills all 10 bytes has no terminator and is kept whole. Bytes after the
            // first zero are dropped, so "HRM" followed by zeros gives "HRM". Bytes outside ASCII
            // are replaced by the charset decoder rather than rejected.
            val deviceName = String(deviceNameBytes.copyOf(nameEndIndex), Charsets.US_ASCII)

            // Kotlin evaluates these arguments left to right, so the address, type and signal
            // strength reads happen in wire order. The address bytes go to Util.bytesToHex with
            // ':' as its separator argument.
            HrSensorInformation(
                deviceName,
                Util.bytesToHex(readBytes(MAC_ADDRESS_LENGTH), ':'),
                readInt(MAC_ADDRESS_TYPE_LENGTH),
                readInt(SIGNAL_STRENGTH_LENGTH)
            )
        }
    }
}
