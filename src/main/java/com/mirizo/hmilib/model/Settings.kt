package com.mirizo.hmilib.model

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

/**
 * User settings for the device
 *
 * @property modificationTimestamp Timestamp of last modification of the settings.
 * @property speedUnit Unit in which the speed be displayed
 * @property temperatureUnit Unit used to display temperatures
 * @property weightUnit Used unit for weight
 * @property altitudeUnit Used unit for altitude
 * @property clockFormat Format how time should be displayed
 * @property dateFormat Format for the display of the date
 * @property gender Gender of user
 * @property heightUnit Used unit for the height
 * @property language Language used for the display
 * @property displayContrast Display contrast
 * @property assistLevelPopup If enabled, the assist level pop up will appear
 * @property lightStatusPopup If enabled, the light status pop up will appear
 * @property hrMaxCalculationMode Used input for the calculation of HRmax
 * @property systemSound If enabled, the system sound feedback is enabled
 * @property buttonSound If enabled, the button sound is enabled
 * @property doNotDisturb Status if do not disturb mode is enabled
 * @property scaleUnit Unit used for the scale
 * @property actualAltitude Actual altitude recognized by the device
 * @property hrMax Max heart rate by manual input
 * @property yearOfBirth Year of birth of the user
 * @property userHeight Height of the rider
 * @property userWeight Weight of the rider
 * @property lightMode Setting, which light mode should be used
 */
data class Settings(
    val modificationTimestamp: Int,
    val speedUnit: SpeedUnit,
    val temperatureUnit: TemperatureUnit,
    val weightUnit: WeightUnit,
    val altitudeUnit: LengthUnit,
    val clockFormat: ClockFormat,
    val dateFormat: DateFormat,
    val gender: Gender,
    val heightUnit: LengthUnit,
    val language: Language,
    val displayContrast: Int,
    val assistLevelPopup: Boolean,
    val lightStatusPopup: Boolean,
    val hrMaxCalculationMode: HrMaxOption,
    val systemSound: Boolean,
    val buttonSound: Boolean,
    val doNotDisturb: Boolean,
    val scaleUnit: ScaleUnit,
    val actualAltitude: Int,
    val hrMax: Int,
    val yearOfBirth: Int,
    val userHeight: Float,
    val userWeight: Int,
    val lightMode: LightMode
)
