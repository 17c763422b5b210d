/*
 * Moshi-serialisable sync list: required type and lastSync, with optional items and device GUID.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SigmaCloudDataList(
    val type:String,
    val lastSync:Long,
    val list:List<SigmaCloudData>? = null,
    val deviceGUID: String? = null
)
