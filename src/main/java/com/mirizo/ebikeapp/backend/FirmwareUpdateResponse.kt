/*
 * Holds a JSON reply: an update flag, an optional device response list and a key.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateResponse(
    val updateAvailable: Boolean,
    val deviceList: List<FirmwareUpdateDeviceResponse>?,
    val key: String
)
