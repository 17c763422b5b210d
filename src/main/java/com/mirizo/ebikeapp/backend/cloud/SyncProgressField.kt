/*
 * Counters for uploads, downloads and deletes, both pending and done.
 */
package com.mirizo.ebikeapp.backend.cloud

enum class SyncProgressField {
    TO_UPLOAD, UPLOADED, TO_DOWNLOAD, DOWNLOADED, TO_DELETE, DELETED
}
