/*
 * Reads the device's Settings by sending an encoded GetSettingsMessage as a request with timeout
 * and retry support.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.message.GetSettingsMessage

class GetSettingsRequest(manager: HmiManager):
    TimeoutableRequest<Settings>(manager) {

    private val message = GetSettingsMessage()

    override fun getBytes() = message.encode()
}
