/*
 * Stages of a sync run: started, progressing, complete, or failed.
 */
package com.mirizo.ebikeapp.backend.cloud

enum class SyncState {
    SYNC_STARTED, SYNC_PROGRESS, SYNC_COMPLETE, SYNC_ERROR
}
