/*
 * Sends a block of OTAP data bytes as given; no timer is started for it.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager

class SendOtapDataRequest(hmiManager: HmiManager, private val data: ByteArray): Request<Unit>(hmiManager) {
    override fun getBytes() = data
}
