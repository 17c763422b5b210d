/*
 * Pairs each sync data category with its string type code.
 */
package com.mirizo.ebikeapp.backend.cloud

enum class SyncDataType(val type: String) {
    APP("EOX"),
    DEVICE("DEVICE"),
    SETTINGS("DEVICE_SETTING"),
    DEVICE_SETTINGS("DATA"),
    TRIP("ACTIVITY")
}
