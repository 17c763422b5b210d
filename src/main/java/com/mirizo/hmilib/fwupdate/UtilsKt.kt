/*
 * Top-level String extension that decodes hex text two characters per byte, for example "0AFF" to
 * 0x0A, 0xFF.
 */
@file:JvmName("UtilsKt")

package com.mirizo.hmilib.fwupdate

fun String.toBytes() : ByteArray {
    val byteArray = ByteArray(this.length / 2)
    for (i in this.indices step 2) {
        byteArray[i / 2] = (this.substring(i, i + 2).toInt(16) and 0xff).toByte()
    }
    return byteArray
}
