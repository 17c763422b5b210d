package com.mirizo.ebikeapp.backend

/**
 * File-private, so it does not clash with other top-level TAG constants in this package.
 */
private const val TAG = "SyncManager"
private const val SYNC_SETTINGS_DELAY = 1000L
