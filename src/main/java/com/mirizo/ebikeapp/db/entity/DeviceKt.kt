package com.mirizo.ebikeapp.db.entity

import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.hmilib.model.GeneralInformation

val Device.eoxView: EoxDeviceType?
    get() = EoxDeviceType.fromEbcType(ebcType)

val Device.hmi: EoxDeviceType?
    get() = EoxDeviceType.fromHmiModel(hmiModel)

// Falls back to the EBC type when the HMI model is unknown
val Device.unitType: String?
    get() = if (hmiModel != GeneralInformation.HmiModel.UNKNOWN) {
        // If fromHmiModel yields null here, the result is null; the EBC type is not tried.
        hmi?.unitType
    } else {
        eoxView?.unitType
    }
