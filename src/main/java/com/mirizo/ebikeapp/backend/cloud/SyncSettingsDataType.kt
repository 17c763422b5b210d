/*
 * Two settings categories, each paired with its capitalized type label.
 */
package com.mirizo.ebikeapp.backend.cloud

enum class SyncSettingsDataType(val type: String) {
    SETTINGS("Settings"),
    DEVICE_SETTINGS("DeviceSettings")
}
