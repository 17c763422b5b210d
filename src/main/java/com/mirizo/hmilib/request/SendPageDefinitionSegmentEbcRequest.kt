/*
 * Uploads a PageDefinitionSegmentEbc to the device. The segment is wrapped in
 * SendPageDefinitionSegmentEbcMessage at construction, getBytes returns its encoding, and the
 * result is a Status.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.protocol.message.SendPageDefinitionSegmentEbcMessage

class SendPageDefinitionSegmentEbcRequest(manager: HmiManager, pageDefinition: PageDefinitionSegmentEbc):
    TimeoutableRequest<SendPageDefinitionSegmentEbcMessage.Status>(manager) {

    private val message = SendPageDefinitionSegmentEbcMessage(pageDefinition)

    override fun getBytes() = message.encode()
}
