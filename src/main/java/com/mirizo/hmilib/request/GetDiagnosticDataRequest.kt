/*
 * Asks the device for its diagnostic data by sending an encoded GetDiagnosticDataMessage; the
 * typed result is DiagnosticData.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.protocol.message.GetDiagnosticDataMessage

class GetDiagnosticDataRequest(manager: HmiManager): TimeoutableRequest<DiagnosticData>(manager) {

    private val message = GetDiagnosticDataMessage()

    override fun getBytes() = message.encode()
}
