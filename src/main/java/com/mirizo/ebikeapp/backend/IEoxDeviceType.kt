/*
 * Describes one device type: its names, image, changelog link, and the HMI models and EBC type it
 * covers.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.hmilib.model.GeneralInformation

interface IEoxDeviceType {
    val unitType: String
    val advertisedName: String
    val deviceName: String
    val deviceImageName: String
    val hmiModels: List<GeneralInformation.HmiModel>
    val ebcType: GeneralInformation.EbcType
    val changelogURL: String
}
