/*
 * Describes three device types, and each enum constant supplies its localized name, EBC type, HMI
 * models, firmware changelog URL, advertised name, image resource name and unit type string. The
 * companion lookups map a value back to a constant by scanning values() in declaration order,
 * returning the first match or null. The name and changelog properties read
 * EBikeApplication.appContext with !! on every access, so the context must be set before they are
 * used.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.hmilib.model.GeneralInformation

enum class EoxDeviceType: IEoxDeviceType {
    REMOTE500 {
        override val deviceName: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.my_bike_hmi_basic)
        }
        // REMOTE500 reports that no EBC is connected, so fromEbcType(NO_EBC_CONNECTED) resolves to
        // REMOTE500.
        override val ebcType: GeneralInformation.EbcType get() {
            return GeneralInformation.EbcType.NO_EBC_CONNECTED
        }
        // Six HMI model variants all map to REMOTE500 through fromHmiModel.
        override val hmiModels: List<GeneralInformation.HmiModel> get() {
            return listOf(
                GeneralInformation.HmiModel.EOX_R500_BMZ,
                GeneralInformation.HmiModel.EOX_R500_BAFANG,
                GeneralInformation.HmiModel.EOX_R500_SACHS,
                GeneralInformation.HmiModel.EOX_R500_TQ,
                GeneralInformation.HmiModel.EOX_R500_HZM,
                GeneralInformation.HmiModel.EOX_R500_SIGMA)
        }
        override val changelogURL: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.fwupdate_changelog_url_r500)
        }
        override val advertisedName: String get() {
            return "EOX_R500"
        }
        override val deviceImageName: String get() {
            return "ic_eox_remote500"
        }
        override val unitType: String get() {
            return "remote500"
        }
    },
    VIEW1200 {
        override val deviceName: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.my_bike_ebc_segmented)
        }
        override val ebcType: GeneralInformation.EbcType get() {
            return GeneralInformation.EbcType.SEGMENT_EBC
        }
        // Because this list is empty, fromHmiModel never returns VIEW1200 or VIEW1300.
        override val hmiModels: List<GeneralInformation.HmiModel> get() {
            return listOf()
        }
        override val changelogURL: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.fwupdate_changelog_url_v1200)
        }
        override val advertisedName: String get() {
            // Kept in upper case because fromAdvertisedName uppercases only its argument, so a
            // lower-case value here could never match; for example, "eoxv1200" resolves to
            // VIEW1200.
            return "EOXV1200"
        }
        override val deviceImageName: String get() {
            return "ic_eox_view1200"
        }
        override val unitType: String get() {
            return "eoxview1200"
        }
    },
    VIEW1300 {
        override val deviceName: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.my_bike_view1300)
        }
        override val ebcType: GeneralInformation.EbcType get() {
            return GeneralInformation.EbcType.V1300
        }
        override val hmiModels: List<GeneralInformation.HmiModel> get() {
            return listOf()
        }
        override val changelogURL: String get() {
            val appContext = EBikeApplication.appContext!!
            return appContext.resources.getString(R.string.fwupdate_changelog_url_v1300)
        }
        override val advertisedName: String get() {
            return "EOXV1300"
        }
        override val deviceImageName: String get() {
            return "ic_eox_view1300"
        }
        override val unitType: String get() {
            return "eoxview1300"
        }
    };

    companion object {
        /**
         * The first match wins, and an EbcType that no constant declares returns null.
         */
        fun fromEbcType(ebcType: GeneralInformation.EbcType): EoxDeviceType? {
            values().forEach {
                if(it.ebcType == ebcType) {
                    return it
                }
            }
            return null
        }
        fun fromHmiModel(hmiModel: GeneralInformation.HmiModel): EoxDeviceType? {
            values().forEach {
                if(it.hmiModels.contains(hmiModel)) {
                    return it
                }
            }
            return null
        }
        /**
         * Uses an exact, case-sensitive comparison, unlike fromAdvertisedName.
         */
        fun fromUnitType(unitType: String): EoxDeviceType? {
            values().forEach {
                if(it.unitType == unitType) {
                    return it
                }
            }
            return null
        }
        fun fromAdvertisedName(advertisedName: String): EoxDeviceType? {
            values().forEach {
                // The whole name must match after uppercasing: "eox_r500" gives REMOTE500, but a
                // name with any suffix gives null.
                if(it.advertisedName == advertisedName.uppercase()) {
                    return it
                }
            }
            return null
        }
    }
}
