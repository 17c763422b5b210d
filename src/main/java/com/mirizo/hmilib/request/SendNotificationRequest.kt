/*
 * Pushes a Notification to the device by encoding it in a SendNotificationMessage, with timeout
 * and retries, and expects a Status back.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.Notification
import com.mirizo.hmilib.protocol.message.SendNotificationMessage

class SendNotificationRequest(manager: HmiManager, notification: Notification):
    TimeoutableRequest<SendNotificationMessage.Status>(manager) {

    private val message = SendNotificationMessage(notification)

    override fun getBytes() = message.encode()
}
