/*
 * Wraps raw bytes in a BleToCanMessage and sends them as a timed request whose result is that
 * message's Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.BleToCanMessage

class BleToCanRequest(manager: HmiManager, data: ByteArray):
    TimeoutableRequest<BleToCanMessage.Status>(manager) {

    private val message = BleToCanMessage(data)

    override fun getBytes() = message.encode()
}
