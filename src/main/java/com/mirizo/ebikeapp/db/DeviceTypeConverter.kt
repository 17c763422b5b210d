/*
 * Lets Room store three device descriptor types from GeneralInformation as integer columns. Each
 * from-method writes the type's value, and each to-method rebuilds it through that type's
 * fromValue, so a stored number reads back only as well as fromValue maps it.
 */
package com.mirizo.ebikeapp.db

import androidx.room.TypeConverter
import com.mirizo.hmilib.model.GeneralInformation

class DeviceTypeConverter {

    @TypeConverter
    fun fromHmiModel(hmiModel: GeneralInformation.HmiModel): Int {
        return hmiModel.value
    }

    @TypeConverter
    fun toHmiModel(value: Int): GeneralInformation.HmiModel {
        return GeneralInformation.HmiModel.fromValue(value)
    }

    @TypeConverter
    fun fromManufacturer(manufacturer: GeneralInformation.Manufacturer): Int {
        return manufacturer.value
    }

    @TypeConverter
    fun toManufacturer(value: Int): GeneralInformation.Manufacturer {
        return GeneralInformation.Manufacturer.fromValue(value)
    }

    @TypeConverter
    fun fromEbcType(ebcType: GeneralInformation.EbcType): Int {
        return ebcType.value
    }

    @TypeConverter
    fun toEbcType(value: Int): GeneralInformation.EbcType {
        return GeneralInformation.EbcType.fromValue(value)
    }
}
