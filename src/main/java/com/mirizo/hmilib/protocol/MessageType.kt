/*
 * Lists the frame types the protocol knows, each bound to the pair of header bytes that identifies
 * it. encode writes id and commandFlag from a constant, and decode maps the two received bytes
 * back through fromValue. Many types share an id, so both bytes are needed to tell them apart.
 */
package com.mirizo.hmilib.protocol

/** The type of a HMI message. The unique ID is a combination of the message id and the command flag. */
enum class MessageType(val id: Int, val commandFlag: Int) {

    GENERAL_INFORMATION (0xF1, 0x10),
    LIVE_DATA(0xF1, 0x01),
    DIAGNOSTIC_LIVE_DATA (0xF1, 0x12),
    GET_DIAGNOSTIC_DATA(0xF1, 0x02),
    SEND_DIAGNOSTIC_DATA(0xF1, 0x03),
    GET_SETTINGS(0xF1, 0x04),
    SEND_SETTINGS(0xF1, 0x05),
    BLE_TO_CAN(0xF1, 0xFF),
    GET_PAGE_DEFINITION_SEGMENT_EBC(0xF2, 0x01),
    SEND_PAGE_DEFINITION_SEGMENT_EBC(0xF2, 0x02),
    HMI_KEY_PRESS_NOTIFICATION(0xF1, 0x07),
    START_SCAN_HR_SENSOR(0xF1, 0x08),
    STOP_SCAN_HR_SENSOR(0xF1, 0x0A),
    HR_SENSOR_INFORMATION(0xF1, 0x09),
    CONNECT_HR_SENSOR(0xF1, 0x0B),
    UPDATE_TIME_AND_DATE(0xF1, 0x0C),
    EVENT(0xF1, 0x0D),
    NOTIFICATION(0xF2, 0x05),
    CONTROL_COMMAND(0xF1, 0x0E);

    companion object {
        /**
         * Keyed by Pair(id, commandFlag); if two constants had the same pair, only the last one
         * would remain in the map.
         */
        private val map = values().associate { (it.id to it.commandFlag) to it }

        fun fromValue(id: Int, commandFlag: Int): MessageType = map[id to commandFlag] ?:
            throw IllegalArgumentException("Unknown message type: id=${String.format("0x%02X", id)}, commandFlag=${String.format("0x%02X", commandFlag)}")
    }
}
