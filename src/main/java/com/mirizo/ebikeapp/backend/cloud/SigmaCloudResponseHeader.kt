/*
 * Moshi-parsed cloud response holding a data timestamp and its response lists.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SigmaCloudResponseHeader (
        val dataTimestamp : Long,
        val dataLists : List<SigmaCloudResponseList>
        )
