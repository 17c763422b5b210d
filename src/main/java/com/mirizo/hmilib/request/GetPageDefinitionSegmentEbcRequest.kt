/*
 * Fetches a PageDefinitionSegmentEbc from the device. The request takes no arguments, so its bytes
 * come only from encoding GetPageDefinitionSegmentEbcMessage.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.protocol.message.GetPageDefinitionSegmentEbcMessage

class GetPageDefinitionSegmentEbcRequest(manager: HmiManager):
    TimeoutableRequest<PageDefinitionSegmentEbc>(manager) {

    private val message = GetPageDefinitionSegmentEbcMessage()

    override fun getBytes() = message.encode()
}
