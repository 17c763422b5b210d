/*
 * Builds a ConnectHrSensorMessage from a sensor's MAC address and address type, then sends its
 * encoding as a timed request answered with Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.ConnectHrSensorMessage

class ConnectHrSensorRequest(manager: HmiManager, macAddress: String, macAddressType: Int) :
    TimeoutableRequest<ConnectHrSensorMessage.Status>(manager) {

    private val message = ConnectHrSensorMessage(macAddress, macAddressType)

    override fun getBytes() = message.encode()
}
