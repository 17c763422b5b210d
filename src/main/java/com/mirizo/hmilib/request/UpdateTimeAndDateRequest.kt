/*
 * Wraps a Unix timestamp in an UpdateTimeAndDateMessage and hands its encoded bytes to the
 * TimeoutableRequest base through getBytes.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.UpdateTimeAndDateMessage

class UpdateTimeAndDateRequest(
    manager: HmiManager,
    unixTimestamp: Int
) : TimeoutableRequest<UpdateTimeAndDateMessage.Status>(manager) {

    private val message = UpdateTimeAndDateMessage(unixTimestamp)

    override fun getBytes(): ByteArray = message.encode()
}
