/*
 * Pairs a nullable download URL with a Long cloud modification date.
 */
package com.mirizo.ebikeapp.backend.cloud

class DownloadAction(
    val downloadURL: String?,
    val cloudModificationDate: Long
)
