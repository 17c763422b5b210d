/*
 * Sync statuses, each carrying its own name as its string.
 */
package com.mirizo.ebikeapp.backend.cloud

enum class SyncResponseStatus(val status: String) {
    DOWNLOAD("DOWNLOAD"),
    UPLOAD("UPLOAD"),
    DELETE("DELETE")
}
