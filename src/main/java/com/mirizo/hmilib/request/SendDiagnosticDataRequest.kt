/*
 * Writes DiagnosticData to the device. The data is wrapped in SendDiagnosticDataMessage when the
 * request is built, and the reply is a Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.protocol.message.SendDiagnosticDataMessage

class SendDiagnosticDataRequest(manager: HmiManager, diagnosticData: DiagnosticData):
    TimeoutableRequest<SendDiagnosticDataMessage.Status>(manager) {

    private val message = SendDiagnosticDataMessage(diagnosticData)

    override fun getBytes() = message.encode()
}
