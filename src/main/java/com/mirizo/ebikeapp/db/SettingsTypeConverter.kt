/*
 * Lets Room store user setting types as text columns. Every from-method writes the value's
 * matchCode, and the paired to-method hands that text back to the same type's fromValue. Each pair
 * must stay symmetric, because a row is read back only through the matching fromValue. Changing a
 * matchCode would therefore change how rows already stored are read.
 */
package com.mirizo.ebikeapp.db

import androidx.room.TypeConverter
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit

class SettingsTypeConverter {

    @TypeConverter
    fun fromWeightUnit(bodyWeightUnit: WeightUnit): String {
        return bodyWeightUnit.matchCode
    }

    @TypeConverter
    fun toWeightUnit(matchCode: String): WeightUnit {
        return WeightUnit.fromValue(matchCode)
    }

    /**
     * The stored type is ClockFormat even though the methods speak of a time format. Room picks a
     * converter by its parameter and return types, not by the method name.
     */
    @TypeConverter
    fun fromTimeFormat(timeFormat: ClockFormat): String {
        return timeFormat.matchCode
    }

    @TypeConverter
    fun toTimeFormat(matchCode: String): ClockFormat {
        return ClockFormat.fromValue(matchCode)
    }

    @TypeConverter
    fun fromDateFormat(dateFormat: DateFormat): String {
        return dateFormat.matchCode
    }

    @TypeConverter
    fun toDateFormat(matchCode: String): DateFormat {
        return DateFormat.fromValue(matchCode)
    }

    @TypeConverter
    fun fromLengthUnit(lengthUnit: LengthUnit): String {
        return lengthUnit.matchCode
    }

    @TypeConverter
    fun toLengthUnit(matchCode: String): LengthUnit {
        return LengthUnit.fromValue(matchCode)
    }

    @TypeConverter
    fun fromGender(gender: Gender): String {
        return gender.matchCode
    }

    @TypeConverter
    fun toGender(matchCode: String): Gender {
        return Gender.fromValue(matchCode)
    }

    @TypeConverter
    fun fromHrMaxOption(hrMaxOption: HrMaxOption): String {
        return hrMaxOption.matchCode
    }

    @TypeConverter
    fun toHrMaxOption(matchCode: String): HrMaxOption {
        return HrMaxOption.fromValue(matchCode)
    }

    /**
     * Language is the only nullable pair in this class: a null language is written as SQL NULL,
     * and a NULL column reads back as null without ever calling Language.fromValue.
     */
    @TypeConverter
    fun fromLanguage(language: Language?): String? {
        return language?.matchCode
    }

    /**
     * The let skips fromValue only for NULL; any non-null text is passed to fromValue unchanged.
     */
    @TypeConverter
    fun toLanguage(matchCode: String?): Language? {
        return matchCode?.let { Language.fromValue(it) }
    }

    @TypeConverter
    fun fromSpeedUnit(speedUnit: SpeedUnit): String {
        return speedUnit.matchCode
    }

    @TypeConverter
    fun toSpeedUnit(matchCode: String): SpeedUnit {
        return SpeedUnit.fromValue(matchCode)
    }

    @TypeConverter
    fun fromTemperatureUnit(temperatureUnit: TemperatureUnit): String {
        return temperatureUnit.matchCode
    }

    @TypeConverter
    fun toTemperatureUnit(matchCode: String): TemperatureUnit {
        return TemperatureUnit.fromValue(matchCode)
    }

    @TypeConverter
    fun fromScaleUnit(scaleUnit: ScaleUnit): String {
        return scaleUnit.matchCode
    }

    @TypeConverter
    fun toScaleUnit(matchCode: String): ScaleUnit {
        return ScaleUnit.fromValue(matchCode)
    }

    @TypeConverter
    fun fromLightMode(lightMode: LightMode): String {
        return lightMode.matchCode
    }

    @TypeConverter
    fun toLightMode(matchCode: String): LightMode {
        return LightMode.fromValue(matchCode)
    }
}
