/*
 * Moshi-serialisable wrapper holding one SigmaCloudDataList under the dataList key.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SigmaCloudDataListHeader(
    val dataList: SigmaCloudDataList
)
