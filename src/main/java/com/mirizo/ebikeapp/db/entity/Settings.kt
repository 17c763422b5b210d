/*
 * Holds one user's preferences as a mutable data class: display units, body measurements, clock
 * and date format, activity goals, maximum heart rate, name and birth year. The companion factory
 * builds a metric default, giving it a fresh random guid and stamping it with two timestamps taken
 * from different time sources.
 */
package com.mirizo.ebikeapp.db.entity

import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.hmilib.utils.DateUtils
import java.util.UUID

/**
 * Only id and the three goal fields have defaults, so every other value must be passed in. The
 * generated equals and copy use every constructor parameter, including id, guid and both
 * timestamps, so two records with the same preferences are still unequal if any of these differ.
 */
data class Settings(
    var id: Long = 0,

    var guid: String,

    var modificationDate: Long, // Unix timestamp in milliseconds, timezone: UTC

    var modificationDateDeviceSync: Long,

    var altitudeUnit: LengthUnit,

    /* body model settings */
    var bodyHeight: Float,

    var bodyHeightUnit: LengthUnit,

    var bodyWeight: Float,

    var bodyWeightUnit: WeightUnit,

    var clockMode: ClockFormat,

    var dateFormat: DateFormat,

    var distanceUnit: LengthUnit,

    var gender: Gender,

    var goalStatus: Boolean,

    var goalYear: Int? = null,

    var goalMonth: Int? = null,

    var goalWeek: Int? = null,

    var hrMax: Int,

    var hrMaxOption: HrMaxOption,

    var speedUnit: SpeedUnit,

    var temperatureUnit: TemperatureUnit,

    var unitSetting: ScaleUnit,

    var userName: String,

    var yearOfBirth: Int
) {
    /**
     * Each call creates a new random UUID, so two defaults made by separate calls differ in guid
     * and are not equal. modificationDate comes from System.currentTimeMillis, while
     * modificationDateDeviceSync comes from DateUtils.getLocalUnixTimestampMillis.
     */
    companion object {
        // Generate default settings in metric system
        fun createDefaultSettings(): Settings = Settings(
            guid = UUID.randomUUID().toString(),
            modificationDate = System.currentTimeMillis(),
            modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis(),
            altitudeUnit = LengthUnit.METER,
            bodyHeight = 170.0f,
            bodyHeightUnit = LengthUnit.CENTIMETER,
            bodyWeight = 70.0f * 1000, // 70kg
            bodyWeightUnit = WeightUnit.KG,
            clockMode = ClockFormat.H24,
            dateFormat = DateFormat.EU,
            distanceUnit = LengthUnit.KILOMETER,
            gender = Gender.MALE,
            goalStatus = false,
            goalYear = null,
            goalMonth = null,
            goalWeek = null,
            hrMax = 180,
            hrMaxOption = HrMaxOption.CALCULATED,
            speedUnit = SpeedUnit.KMH,
            temperatureUnit = TemperatureUnit.CELSIUS,
            unitSetting = ScaleUnit.METRIC,
            userName = "",
            yearOfBirth = 1980
        )
    }
}
