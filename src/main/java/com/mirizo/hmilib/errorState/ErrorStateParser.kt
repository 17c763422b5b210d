/*
 * Decodes error-state bytes: a one-byte level, a one-byte length, then that many UTF-8 code bytes.
 */
package com.mirizo.hmilib.errorState

import com.mirizo.hmilib.protocol.BufferReader

class ErrorStateParser {

    companion object {
        /**
         * E.g. bytes 2, 3, 'E','0','1' give level 2 and code "E01".
         */
        fun parse(buffer: ByteArray): ErrorState? {
            val reader = BufferReader(buffer)
            return try {
                val errorLevel = reader.readInt(length = 1)
                val length = reader.readInt(length = 1)
                val errorCodeBytes = reader.readBytes(length)
                val errorCode = String(errorCodeBytes, Charsets.UTF_8)
                ErrorState(errorLevel = errorLevel, errorCode = errorCode)
            } catch (e: Exception) {
                // Any read failure, such as a truncated buffer, yields null.
                null
            }
        }
    }
}
