/*
 * Splits one S-record text line into an SRecord and decodes the address and data hex to bytes. The
 * type is read first because, through getAddressLength, it alone decides how wide the address
 * field is.
 */
package com.mirizo.hmilib.fwupdate

import java.nio.ByteBuffer

// Parses single S-record lines: type, count, address, data and checksum fields in hex
class SRecordParser {
    fun parse(line: String): SRecord {
        require(line.length >= TYPE_LENGTH) { "Record must be at least $TYPE_LENGTH characters long" }
        val recordType = RecordType.fromValue(line.substring(0, TYPE_LENGTH))
        val addressLength = getAddressLength(recordType)
        val minLength = TYPE_LENGTH + COUNT_LENGTH + addressLength + CHECKSUM_LENGTH
        // The minimum covers type, count, address and checksum with no data, for example 10
        // characters for an S1 line.
        require(line.length >= minLength) { "Record must be at least $minLength characters long" }
        val count = line.substring(TYPE_LENGTH, TYPE_LENGTH + COUNT_LENGTH).toInt(16).toByte()
        val address = line.substring(TYPE_LENGTH + COUNT_LENGTH, TYPE_LENGTH + COUNT_LENGTH + addressLength)
        // Data is whatever lies between the address and the checksum. In a 14-character S1 line,
        // count is characters 2–3, address 4–7, data 8–11 (two bytes) and checksum 12–13.
        val data = line.substring(TYPE_LENGTH + COUNT_LENGTH + addressLength, line.length - CHECKSUM_LENGTH)
        val checksum = line.substring(line.length - CHECKSUM_LENGTH).toInt(16).toByte()
        return SRecord(recordType, count, hexStringToBytes(address), hexStringToBytes(data), checksum)
    }

    private fun hexStringToBytes(str: String): ByteArray {
        // Odd-length hex fields throw here, and non-hex pairs throw NumberFormatException from
        // toInt.
        if (str.length % 2 != 0) throw IllegalArgumentException()
        val bytes = ByteBuffer.allocate(str.length / 2)
        for (i in str.indices step 2) {
            val b = str.substring(i, i + 2).toInt(16).toByte()
            bytes.put(b)
        }
        return bytes.array()
    }


    companion object {
        private const val TYPE_LENGTH = 2
        private const val COUNT_LENGTH = 2
        private const val CHECKSUM_LENGTH = 2

        /**
         * Widths count hex characters, so 4, 6 and 8 mean 2, 3 and 4 address bytes. The when has
         * no else branch, so it must name every RecordType constant.
         */
        private fun getAddressLength(recordType: RecordType): Int {
            return when (recordType) {
                RecordType.S0,
                RecordType.S1,
                RecordType.S5,
                RecordType.S9 -> 4

                RecordType.S2,
                RecordType.S6,
                RecordType.S8 -> 6

                RecordType.S3,
                RecordType.S7 -> 8

                RecordType.S4 -> 0
            }
        }
    }
}
