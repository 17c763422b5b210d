package com.mirizo.hmilib.protocol

/** Utility functions. */
class Util {
    companion object {
        /** Calculates the checksum of a HMI message. */
        fun calculateChecksum(data: ByteArray): Byte {
            // Sums the signed bytes, adds 1, and keeps the low 8 bits. For F1 10 01 FE 05 the sum
            // is 5, giving 0x06.
            return (data.sumOf { item -> item.toInt() }.inc()).toByte()
        }

        /**
         * Gives the same low 8 bits as calculateChecksum, but as an unsigned Int from 0 to 255, so
         * it compares directly with BufferReader.readInt.
         */
        fun calcChecksum(data: ByteArray): Int {
            return (data.sumOf { item -> item.toInt() }.inc()) and 0xff
        }

        /** Verifies the checksum of a HMI message. */
        fun verifyChecksum(data: ByteArray): Boolean {
            // Expects at least one byte, the trailing checksum. An empty array throws.
            val checksum = calculateChecksum(data.copyOfRange(0, data.size - 1))
            return data[data.size - 1] == checksum
        }

        /** Converts a byte array to a hex string. */
        fun bytesToHex(data: ByteArray): String {
            return bytesToHex(data, separator = ' ')
        }

        fun bytesToHex(data: ByteArray, separator: Char?): String {
            val sb = StringBuilder()
            for (i in data.indices) {
                // %02X prints a negative byte as unsigned, so -1 becomes "FF".
                sb.append(java.lang.String.format("%02X", data[i]))
                // No separator is added after the last byte. A null separator gives unbroken hex.
                if (i < data.size - 1 && separator != null) {
                    sb.append(separator)
                }
            }
            return sb.toString()
        }

        /** Converts a hex string to a byte array. */
        fun hexToBytes(hexString: String): ByteArray {
            val list = ArrayList<Byte>()
            // Spaces are stripped first, so "0A FF" gives 0x0A and 0xFF. Characters that are not
            // hex make toInt throw NumberFormatException.
            val data = hexString.replace(" ", "")
            if (data.isEmpty()) {
                throw IllegalArgumentException("String must not be empty")
            }
            if(data.length % 2 != 0)
                throw IllegalArgumentException("String length is not a multiple of 2")

            var i = 0
            while (i < data.length - 1) {
                val byteString = data.substring(i, i + 2)
                i += 2
                list.add((byteString.toInt(16) and 0xFF).toByte())
            }
            return list.toByteArray()
        }

        /** Converts a MAC address string to a byte array. */
        fun macAddressToBytes(macAddress: String): ByteArray {
            val list = ArrayList<Byte>()
            val macAddressSplitted = macAddress.split(":")
            for(macGroup in macAddressSplitted)
                // Each colon-separated group is parsed as hex and must be no larger than FF. The
                // number of groups is not checked.
                list.add(macGroup.toUByte(16).toByte())
            return list.toByteArray()
        }

        /**
         * Each Int keeps only its low 8 bits: 0x1FF becomes 0xFF.
         */
        fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }
    }
}

/** Tells whether the given bit is set; bit 0 is the least significant. */
fun Int.isBitSet(bit: Int) = (this shr bit) and 1 == 1
