/*
 * Splits Int and Long values into fixed-size byte arrays, least significant byte first, reversed
 * for big-endian.
 */
package com.mirizo.core.utils

import java.nio.ByteOrder

fun Int.toByteArray(size: Int, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    // Byte i holds bits 8i..8i+7, so 0x1234 with size 2 gives [0x34, 0x12].
    val bytes = ByteArray(size) { this.ushr(it*8).and(0xFF).toByte() }
    if (order == ByteOrder.BIG_ENDIAN) {
        bytes.reverse()
    }
    return bytes
}

fun Long.toByteArray(size: Int, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    val bytes = ByteArray(size) { this.ushr(it*8).and(0xFF).toByte() }
    if (order == ByteOrder.BIG_ENDIAN) {
        bytes.reverse()
    }
    return bytes
}
