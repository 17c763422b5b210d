/*
 * Moshi-serialisable cloud item: required GUID and modification date, four optional fields
 * defaulting to null.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SigmaCloudData(
    val GUID: String,
    val modificationDate: Long,

    val toDelete: Boolean? = null,
    val url: String? = null,

    val status: String? = null,
    val activityDate: Long? = null,
)
