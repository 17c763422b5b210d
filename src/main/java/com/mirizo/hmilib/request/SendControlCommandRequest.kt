/*
 * Sends one control command to the device through ControlCommandMessage. The typed result is a
 * CommandType rather than a status value.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.message.ControlCommandMessage

class SendControlCommandRequest(manager: HmiManager, commandType: ControlCommandMessage.CommandType):
    TimeoutableRequest<ControlCommandMessage.CommandType>(manager) {

    private val message = ControlCommandMessage(commandType)

    override fun getBytes() = message.encode()
}
