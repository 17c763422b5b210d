/*
 * Reads little-endian unsigned integers and byte slices from a byte array in order. Each read
 * advances the shared cursor pos by its length, so fields must be read in frame order. A read that
 * would run past the end throws IllegalArgumentException.
 */
package com.mirizo.hmilib.protocol

class BufferReader (private val buffer: ByteArray) {
    private var pos = 0

    fun canRead(length: Int): Boolean {
        return pos >= 0 && pos + length <= buffer.size
    }

    fun readInt(length: Int): Int {
        if (pos + length > buffer.size) {
            throw IllegalArgumentException()
        }
        var result = 0
        for (i in 0 until length) {
            // Byte i is shifted left by 8*i bits, so the bytes 0x34 0x12 read with length 2 give
            // 0x1234.
            result = result or ((buffer[pos + i].toInt() and 0xFF) shl 8 * i)
        }
        pos += length

        return result
    }

    fun readBytes(length: Int): ByteArray {
        if (pos + length > buffer.size) {
            throw IllegalArgumentException()
        }
        val slice = buffer.copyOfRange(pos, pos + length)
        pos += length

        return slice
    }

    fun readLong(length: Int): Long {
        if (pos + length > buffer.size) {
            throw IllegalArgumentException()
        }
        var result: Long = 0
        for (i in 0 until length) {
            result = result or ((buffer[pos + i].toLong() and 0xFF) shl 8 * i)
        }
        pos += length

        return result
    }
}
