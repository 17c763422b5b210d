/*
 * Response-side counterpart to FirmwareUpdateDevice, holding one FirmwareUpdateUnitResponse as
 * device.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateDeviceResponse(
    val device: FirmwareUpdateUnitResponse
){
}
