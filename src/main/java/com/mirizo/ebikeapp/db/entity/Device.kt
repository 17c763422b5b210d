/*
 * Holds one stored device record: identity and sync fields, the HMI and EBC models with their
 * bootloader, firmware and hardware major and minor versions, and capabilities such as assist and
 * gear levels, light, sensors and maximum motor power.
 */
package com.mirizo.ebikeapp.db.entity

import com.mirizo.hmilib.model.GeneralInformation

/**
 * Only the identity, name, MAC address, serial number and sync fields are var, so they can change
 * after construction; the hardware and capability fields are val and stay fixed.
 */
data class Device(
    var id: Long = 0,
    var guid: String,
    var modificationDate: Long,
    var isDeleted: Boolean = false,
    var hmiMacAddress: String? = null,
    var name: String? = null,
    val hmiModel: GeneralInformation.HmiModel,
    var serialNumber: String,
    val manufacturer: GeneralInformation.Manufacturer,
    val motorType: Int,
    val hmiBootloaderMajor: Int,
    val hmiBootloaderMinor: Int,
    val hmiFwVersionMajor: Int,
    val hmiFwVersionMinor: Int,
    val hmiHwVersionMajor: Int,
    val hmiHwVersionMinor: Int,
    val ebcType: GeneralInformation.EbcType,
    val ebcBootloaderMajor: Int,
    val ebcBootloaderMinor: Int,
    val ebcFwVersionMajor: Int,
    val ebcFwVersionMinor: Int,
    val ebcHwVersionMajor: Int,
    val ebcHwVersionMinor: Int,
    val availableAssistLevels: Int,
    val availableFrontGearLevels: Int,
    val lightAvailable: Boolean,
    val altitudeSensorAvailable: Boolean,
    val temperatureSensorAvailable: Boolean,
    val availableRearGearLevels: Int,
    val maximumMotorPower: Float
)
