/*
 * Holds a JSON payload: a key, four more string fields and a list of FirmwareUpdateDevice entries.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateRequest(
    val key: String,
    val dataCenterVersion: String,
    val beta: String,
    val developmentMode: String,
    val language: String,
    val deviceList: List<FirmwareUpdateDevice>
)
