/*
 * Holds nine required strings describing an offered firmware update, with dates, change-log links
 * and priority all kept as plain text, and asks Moshi to build its JSON adapter.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateUnitResponse(
    val dcID: String,
    val newFirmware: String,
    val newFirmwareDate: String,
    val changeLogText: String,
    val changeLogURL: String,
    val changeLogURLText: String,
    val fileURL: String,
    val firmwareType: String,
    val updatePriority: String
)
