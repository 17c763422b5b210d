/*
 * Stops the heart-rate sensor scan. Its result type is StopScanForHrSensorMessage.Status, meaning
 * failure or success.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.StopScanForHrSensorMessage

class StopScanForHrSensorRequest(manager: HmiManager):
    TimeoutableRequest<StopScanForHrSensorMessage.Status>(manager) {

    private val message = StopScanForHrSensorMessage()

    override fun getBytes() = message.encode()
}
