/*
 * Holds six required string properties describing a firmware unit, mapped to JSON through Moshi.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateUnit(
    val dcID: String,
    val unitType: String,
    val GUID: String,
    val externalName: String,
    val firmware: String,
    val name: String
    )
