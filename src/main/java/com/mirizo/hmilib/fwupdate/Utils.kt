/*
 * Stateless helpers for a CRC-16 that can be continued across chunks, hex formatting, number to
 * and from byte array conversion in a chosen byte order, filling a buffer from a stream, and
 * reading zero-padded byte fields as text. They live in a companion object, so Kotlin calls them
 * as Utils.name, while Java, lacking @JvmStatic, goes through Utils.Companion.
 */
package com.mirizo.hmilib.fwupdate

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Utils {
    companion object {

        // CRC-16 with polynomial 0x1021, continuing from crcValueOld
        fun computeCrc(data: ByteArray, crcValueOld: Short): Short {
            var crcValue = crcValueOld.toInt() and 0xffff
            for (byte in data) {
                // Each byte is XORed into the high half of the register, which is then shifted
                // eight times, most significant bit first. For example, byte 0x01 from start 0
                // gives 0x1021. Pass the previous result back as crcValueOld to continue over the
                // next chunk.
                crcValue = crcValue xor ((byte.toInt() and 0xff) shl 8)
                crcValue = crcValue and 0xffff
                repeat(8) {
                    crcValue = if ((crcValue and 0x8000) != 0) {
                        (crcValue shl 1) xor 0x1021
                    } else {
                        crcValue shl 1
                    }
                    crcValue = crcValue and 0xffff
                }
            }
            return crcValue.toShort()
        }

        @JvmOverloads
        fun bytesToHex(data: ByteArray, separator: Char? = null): String {
            val sb = StringBuilder()
            for (i in data.indices) {
                // %02X prints a Byte unsigned, so 0x0A and 0xFF with separator ':' give "0A:FF".
                sb.append("%02X".format(data[i]))
                if (i < data.size - 1 && separator != null) {
                    sb.append(separator)
                }
            }
            return sb.toString()
        }

        fun intToBytes(value: Int, byteOrder: ByteOrder): ByteArray {
            val byteArray = ByteArray(4)
            for (i in 0..3) {
                // Byte i takes bits i*8 to i*8+7, so index 0 holds the least significant byte, and
                // 0x01020304 fills 04 03 02 01 before any reverse.
                byteArray[i] = ((value ushr (i * 8)) and 0xFF).toByte()
            }
            if (byteOrder!= ByteOrder.nativeOrder()) byteArray.reverse()
            return byteArray
        }

        fun bytesToInt(data: ByteArray, byteOrder: ByteOrder): Int {
            var result = 0
            if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
                for (i in data.indices) {
                    result = result or ((data[i].toInt() and 0xFF) shl (i * 8))
                }
                return result
            } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
                // Big-endian reads from the last byte up, so [0x12, 0x34] gives 0x1234 here but
                // 0x3412 as little-endian. Arrays shorter than four bytes are zero-extended.
                for (i in data.indices) {
                    result =
                        result or ((data[data.size - 1 - i].toInt() and 0xFF) shl (i * 8))
                }
                return result

            }
            return 0
        }

        fun shortToBytes(value: Short, byteOrder: ByteOrder): ByteArray {
            val byteBuffer = ByteBuffer.allocate(2) // shorts are 2 bytes
            byteBuffer.order(byteOrder)
            byteBuffer.putShort(value)
            return byteBuffer.array()
        }

        fun longToBytes(value: Long, byteOrder: ByteOrder): ByteArray {
            val byteArray = ByteArray(8)
            for (i in 0..7) {
                byteArray[i] = ((value ushr (i * 8)) and 0xFF).toByte()
            }
            if (byteOrder!= ByteOrder.nativeOrder()) byteArray.reverse()
            return byteArray
        }


        // A stream may hand over fewer bytes a read than asked for, so this reads until data is
        // full or the stream ends. -1 when the stream ended before the first byte.
        fun readFully(stream: InputStream, data: ByteArray): Int {
            var filled = 0
            while (filled < data.size) {
                val read = stream.read(data, filled, data.size - filled)
                // If the stream ends partway, this returns the short count, so callers must
                // compare it with data.size. An empty buffer returns 0 without reading.
                if (read == -1) return if (filled == 0) -1 else filled
                filled += read
            }
            return filled
        }

        fun readStringFromByte(charBytes: ByteArray): String {
            val result = StringBuilder()
            for (byte in charBytes) {
                // Zero bytes are dropped wherever they occur, not only as trailing padding.
                if (byte == 0x00.toByte()) continue
                result.append(byte.toInt().toChar())
            }
            return result.toString()
        }

    }
}
