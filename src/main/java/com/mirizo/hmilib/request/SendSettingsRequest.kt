/*
 * Writes Settings to the device through SendSettingsMessage, together with the calibrateAltitude
 * flag the message takes. The result is a Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.message.SendSettingsMessage

class SendSettingsRequest(manager: HmiManager, settings: Settings, calibrateAltitude: Boolean) :
    TimeoutableRequest<SendSettingsMessage.Status>(manager) {

    private val message = SendSettingsMessage(settings, calibrateAltitude)

    override fun getBytes() = message.encode()
}
