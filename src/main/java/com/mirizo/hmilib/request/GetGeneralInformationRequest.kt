/*
 * Requests the device's general information with an argument-free GetGeneralInformationMessage,
 * under timeout and retry rules, and yields GeneralInformation.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.protocol.message.GetGeneralInformationMessage

class GetGeneralInformationRequest(manager: HmiManager):
    TimeoutableRequest<GeneralInformation>(manager) {

    private val message = GetGeneralInformationMessage()

    override fun getBytes() = message.encode()
}
