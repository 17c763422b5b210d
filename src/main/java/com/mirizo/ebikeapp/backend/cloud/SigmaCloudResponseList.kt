/*
 * JSON model holding a type label, data entries and an optional dataType.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SigmaCloudResponseList(
    val type: String,
    val dataList: List<SigmaCloudData>,
    val dataType: String? = null
)
