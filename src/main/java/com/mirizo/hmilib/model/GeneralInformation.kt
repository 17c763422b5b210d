/*
 * Holds one HMI general-information record as an immutable data class with a Moshi-generated JSON
 * adapter. Its nested enums turn raw integer codes into model, manufacturer and EBC type through
 * fromValue, which throws IllegalArgumentException for any code the enum does not list.
 */
package com.mirizo.hmilib.model

import com.squareup.moshi.JsonClass

/**
 * GeneralInformation HMI data set
 */
@JsonClass(generateAdapter = true)
data class GeneralInformation(
    val hmiModel: HmiModel,
    val serialNumber: Long,
    val manufacturer: Manufacturer,
    val sigmaManufacturerId: Int,
    val hmiBootloaderMajor: Int,
    val hmiBootloaderMinor: Int,
    val hmiFwVersionMajor: Int,
    val hmiFwVersionMinor: Int,
    val hmiHwVersionMajor: Int,
    val hmiHwVersionMinor: Int,
    val ebcType: EbcType,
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
    val dataCollector: Int? = null,
    val temperatureSensorAvailable: Boolean?,
    val availableRearGearLevels: Int,
    val maximumMotorPower: Float
) {
    enum class HmiModel(val value: Int) {
        UNKNOWN(0x00),
        EOX_R500_BMZ(0x01),
        EOX_R500_SACHS(0x02),
        EOX_R500_BAFANG(0x03),
        EOX_R500_TQ(0x04),
        EOX_R500_HZM(0x05),
        EOX_R500_SIGMA(0x06);
        companion object {
            /**
             * The lookup map is built once from all constants, so fromValue needs no linear
             * search; the codes here are distinct, so no entry overwrites another.
             */
            private val map = HmiModel.values().associateBy(HmiModel::value)
            /**
             * For example, fromValue(0x04) returns EOX_R500_TQ, while fromValue(0x07) throws,
             * since 0x07 is only defined in Manufacturer.
             */
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }

    enum class Manufacturer(val value: Int) {
        UNKNOWN(0x00),
        BMZ(0x01),
        SACHS(0x02),
        BAFANG(0x03),
        TQ(0x04),
        HZM(0x05),
        SIGMA(0x06),
        GIANT(0x07);
        companion object {
            private val map = Manufacturer.values().associateBy(Manufacturer::value)
            /**
             * Here 0x07 resolves to GIANT.
             */
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }

    enum class EbcType(val value: Int) {
        NO_EBC_CONNECTED(0x00),
        SEGMENT_EBC(0x01),
        FDM_EBC(0x02),
        V1300(0x3);

        companion object {
            private val map = EbcType.values().associateBy(EbcType::value)
            /**
             * For example, fromValue(3) returns V1300 and fromValue(4) throws.
             */
            fun fromValue(value: Int) = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }
}
