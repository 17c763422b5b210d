/*
 * Wraps a single HMI key event, separating release from long-press start for keys A, B and C.
 */
package com.mirizo.hmilib.model

/**
 * Key press notification from the HMI
 */
data class HmiKeyPressNotification(
    val keyInfo: KeyInfo
) {
    enum class KeyInfo {
        KEY_A_RELEASE,
        KEY_B_RELEASE,
        KEY_C_RELEASE,
        KEY_A_LONG_PRESS_START,
        KEY_B_LONG_PRESS_START,
        KEY_C_LONG_PRESS_START
    }
}
