/*
 * Decodes a one-byte key notification into a HmiKeyPressNotification and fails with
 * DecodeException for any byte it does not recognise.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.HmiKeyPressNotification
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.DecodeException

class HmiKeyPressNotificationMessage {
    companion object {
        private const val KEY_INFORMATION_LENGTH = 1

        private const val DATA_LENGTH = KEY_INFORMATION_LENGTH

        @Throws(DecodeException::class)
        fun decode(buffer: ByteArray): HmiKeyPressNotification = BufferReader(buffer).run {
            val keyInformation = readInt(KEY_INFORMATION_LENGTH)
            // The low nibble names the key (1 = A, 2 = B, 3 = C) and the high nibble names the
            // event (0 = release, 1 = long press start), so 0x12 is a long press start on B. Bytes
            // such as 0x00, 0x04 or 0x21 throw.
            HmiKeyPressNotification(
                when (keyInformation) {
                    0x01 -> HmiKeyPressNotification.KeyInfo.KEY_A_RELEASE
                    0x02 -> HmiKeyPressNotification.KeyInfo.KEY_B_RELEASE
                    0x03 -> HmiKeyPressNotification.KeyInfo.KEY_C_RELEASE
                    0x11 -> HmiKeyPressNotification.KeyInfo.KEY_A_LONG_PRESS_START
                    0x12 -> HmiKeyPressNotification.KeyInfo.KEY_B_LONG_PRESS_START
                    0x13 -> HmiKeyPressNotification.KeyInfo.KEY_C_LONG_PRESS_START
                    else -> throw DecodeException("Unexpected value: $keyInformation")
                }
            )
        }
    }
}
