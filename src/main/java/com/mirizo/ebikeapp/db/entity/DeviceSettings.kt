/*
 * Holds one device's settings record and builds a default one for a device. The factory picks a
 * bike-computer page layout, given as a JSON string, from the display type. It then stamps the
 * current time as the modification date, sets the device-sync date to zero and fills fixed
 * defaults such as contrast 2, English and manual light mode.
 */
package com.mirizo.ebikeapp.db.entity

import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.hmilib.model.GeneralInformation

/**
 * The factory sets guid and deviceGUID to the same value, though they are stored as separate
 * fields.
 */
data class DeviceSettings(

    var id: Long = 0,

    var guid: String,

    var modificationDate: Long,

    var modificationDateDeviceSync: Long,

    var actualAltitude: Float,

    var assistLevelPopup: Boolean,

    var bcPageDefinition: String,

    var buttonTone: Boolean,

    var calibrateAltitude: Boolean,

    var contrast: Int,

    var deviceGUID: String,

    var globalMessages: Boolean,

    var isDeleted: Boolean = false,

    var language: Language,

    var lightMode: LightMode,

    var lightStatusPopup: Boolean,

    var systemTone: Boolean
) {
    companion object {
        /**
         * Any EbcType other than SEGMENT_EBC and V1300 gets no page layout, so bcPageDefinition is
         * left as an empty string.
         */
        fun createDefaultDeviceSettings(deviceGUID: String, ebcType: GeneralInformation.EbcType): DeviceSettings {
            // Page layout of the bike computer, depending on the display type
            val bcDefaultConfig = when (ebcType) {
                // Each key maps a display field to a slot number counted from 1, giving 18 slots
                // here.
                GeneralInformation.EbcType.SEGMENT_EBC -> "{\"BCType\":\"eBCSegmented\",\"tripDistancePosition\":1,\"rideTimePosition\":2,\"averageSpeedPosition\":3,\"maximumSpeedPosition\":4,\"temperaturePosition\":5,\"cadencePosition\":6,\"actualPowerPosition\":7,\"assistLevelPosition\":8,\"estimatedRangePosition\":9,\"batteryPosition\":10,\"assistLevelEstimatedRangePosition\":11,\"lightPosition\":12,\"actualHeartratePosition\":13,\"caloriesPosition\":14,\"datePosition\":15,\"clockPosition\":16,\"powerComparePosition\":17,\"navigationPosition\":18}"
                // Also tagged eBCSegmented but with 14 slots: assist level and range share one
                // combined slot, and a shift slot is added.
                GeneralInformation.EbcType.V1300 -> "{\"BCType\":\"eBCSegmented\",\"tripDistancePosition\":1,\"rideTimePosition\":2,\"averageSpeedPosition\":3,\"maximumSpeedPosition\":4,\"temperaturePosition\":5,\"cadencePosition\":6,\"actualPowerPosition\":7,\"assistLevelEstimatedRangePosition\":8,\"actualHeartratePosition\":9,\"caloriesPosition\":10,\"datePosition\":11,\"powerComparePosition\":12,\"navigationPosition\":13,\"shiftPosition\":14}"
                else -> ""
            }

            // id keeps its default 0, and the sync date of 0 is always earlier than the fresh
            // modificationDate.
            return DeviceSettings(
                guid = deviceGUID,
                modificationDate = System.currentTimeMillis(),
                modificationDateDeviceSync = 0,
                actualAltitude = 0f,
                assistLevelPopup = true,
                bcPageDefinition = bcDefaultConfig,
                buttonTone = true,
                calibrateAltitude = false,
                contrast = 2,
                deviceGUID = deviceGUID,
                globalMessages = true,
                isDeleted = false,
                language = Language.ENGLISH,
                lightMode = LightMode.MANUAL,
                lightStatusPopup = true,
                systemTone = true
            )
        }
    }
}
