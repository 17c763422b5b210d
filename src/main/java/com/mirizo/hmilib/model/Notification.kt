/*
 * Pairs a category with title and message text; Status is nested but not a field, so it travels
 * separately.
 */
package com.mirizo.hmilib.model

data class Notification (
    val type: Type,
    val title: String,
    val message: String
) {
    /**
     * Ordinals follow declaration order, so reordering constants changes their ordinal values.
     */
    enum class Type {
        MESSAGE,
        WHATSAPP,
        INSTAGRAM,
        FACEBOOK,
        EMAIL,
        INCOMING_CALL,
        MISSED_CALL
    }
    enum class Status {
        UNDEFINED_ERROR,
        SEND_SUCCESSFUL,
        CHECKSUM_ERROR,
        NO_BC_CONNECTED,
        WRONG_TYPE
    }
}
