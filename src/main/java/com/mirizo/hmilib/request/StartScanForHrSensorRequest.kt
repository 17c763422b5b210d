/*
 * Starts the device's scan for heart-rate sensors. The request takes no arguments and expects a
 * StartScanForHrSensorMessage Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.StartScanForHrSensorMessage

class StartScanForHrSensorRequest(manager: HmiManager):
    TimeoutableRequest<StartScanForHrSensorMessage.Status>(manager) {

    private val message = StartScanForHrSensorMessage()

    override fun getBytes() = message.encode()
}
