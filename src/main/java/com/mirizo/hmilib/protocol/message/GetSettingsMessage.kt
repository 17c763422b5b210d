/*
 * Decodes a settings reply into a Settings model. The companion's decode reads the payload field
 * by field through one BufferReader, so the order of the readInt calls fixes the byte layout. That
 * layout is a time stamp, a flag byte, language, contrast and a second flag byte, then altitude,
 * maximum heart rate, birth year, height, weight and light mode. A language or light-mode byte
 * with no mapping makes decode throw IllegalArgumentException instead of returning a partial
 * Settings.
 */
package com.mirizo.hmilib.protocol.message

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
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage
import com.mirizo.hmilib.protocol.isBitSet

class GetSettingsMessage : SimpleMessage(MessageType.GET_SETTINGS) {
    companion object {
        private const val MODIFICATION_TIME_STAMP_LENGTH = 4
        private const val SETTINGS_1_LENGTH = 1
        private const val LANGUAGE_LENGTH = 1
        private const val DISPLAY_CONTRAST_LENGTH = 1
        private const val SETTINGS_2_LENGTH = 1
        private const val ACTUAL_ALTITUDE_LENGTH = 2
        private const val HR_MAX_LENGTH = 1
        private const val YEAR_OF_BIRTH_LENGTH = 2
        private const val USER_WEIGHT_LENGTH = 2
        private const val USER_HEIGHT_LENGTH = 2
        private const val LIGHT_MODE_LENGTH = 1

        /**
         * Sums the field widths to 18 bytes: 4 + 1 + 1 + 1 + 1 + 2 + 1 + 2 + 2 + 2 + 1.
         */
        private const val DATA_LENGTH = MODIFICATION_TIME_STAMP_LENGTH + SETTINGS_1_LENGTH +
                LANGUAGE_LENGTH + DISPLAY_CONTRAST_LENGTH + SETTINGS_2_LENGTH +
                ACTUAL_ALTITUDE_LENGTH + HR_MAX_LENGTH + YEAR_OF_BIRTH_LENGTH +
                USER_WEIGHT_LENGTH + USER_HEIGHT_LENGTH + LIGHT_MODE_LENGTH

        fun decode(buffer: ByteArray): Settings {
            val bufferReader = BufferReader(buffer)

            val modificationTimeStamp = bufferReader.readInt(MODIFICATION_TIME_STAMP_LENGTH)

            // Each bit of this byte picks one of two options. A cleared bit selects km/h, Celsius,
            // kg, metres, 24-hour clock, EU dates, male and centimetres, so 0x00 gives all of
            // those, and 0x11 switches only the speed to mph and the clock to 12-hour.
            val settings1 = bufferReader.readInt(SETTINGS_1_LENGTH)
            val speedUnit = if (settings1.isBitSet(0)) SpeedUnit.MPH else SpeedUnit.KMH
            val temperatureUnit = if (settings1.isBitSet(1)) TemperatureUnit.FAHRENHEIT else TemperatureUnit.CELSIUS
            val weightUnit = if (settings1.isBitSet(2)) WeightUnit.LB else WeightUnit.KG
            val altitudeUnit = if (settings1.isBitSet(3)) LengthUnit.FEET else LengthUnit.METER
            val clockFormat = if (settings1.isBitSet(4)) ClockFormat.H12 else ClockFormat.H24
            val dateFormat = if (!settings1.isBitSet(5)) DateFormat.EU else DateFormat.US
            val gender = if (settings1.isBitSet(6)) Gender.FEMALE else Gender.MALE
            val heightUnit = if (!settings1.isBitSet(7)) LengthUnit.CENTIMETER else LengthUnit.INCH

            // Only bytes 0 to 7 map to a language; any other value, such as 8, ends decoding with
            // IllegalArgumentException.
            val languageValue = bufferReader.readInt(LANGUAGE_LENGTH)
            val language = when (languageValue) {
                0 -> Language.ENGLISH
                1 -> Language.GERMAN
                2 -> Language.FRENCH
                3 -> Language.ITALIAN
                4 -> Language.SPANISH
                5 -> Language.DUTCH
                6 -> Language.POLISH
                7 -> Language.CZECH
                else -> throw IllegalArgumentException("Unsupported language: $languageValue")
            }

            val displayContrast = bufferReader.readInt(DISPLAY_CONTRAST_LENGTH)

            // Bits 0, 1, 3, 4 and 5 are inverted: a cleared bit turns the popup, sound or
            // do-not-disturb option on, so 0x00 sets all five to true. Bit 2 alone chooses manual
            // over calculated maximum heart rate.
            val settings2 = bufferReader.readInt(SETTINGS_2_LENGTH)
            val assistLevelPopup = !settings2.isBitSet(0)
            val lightStatusPopup = !settings2.isBitSet(1)
            val hrMaxOption = if (settings2.isBitSet(2)) HrMaxOption.MANUAL else HrMaxOption.CALCULATED
            val systemSound = !settings2.isBitSet(3)
            val buttonSound = !settings2.isBitSet(4)
            val doNotDisturb = !settings2.isBitSet(5)
            // Bits 6 and 7 form a two-bit scale code: 0x00 gives 0 (metric) and 0x40 gives 1
            // (imperial), while 0x80 and 0xC0 give 2 and 3, and both fall through to CUSTOM.
            val scaleValue = (settings2 ushr 6) and 0x03
            val scaleUnit = when (scaleValue) {
                0 -> ScaleUnit.METRIC
                1 -> ScaleUnit.IMPERIAL
                else -> ScaleUnit.CUSTOM
            }

            // The value is multiplied by 100 after the offset is removed, so raw 10250 gives 25000
            // and raw 9900 gives -10000.
            val actualAltitudeRaw = bufferReader.readInt(ACTUAL_ALTITUDE_LENGTH)
            // the raw altitude is transmitted with an offset of 10000
            val actualAltitude = (actualAltitudeRaw - 10000) * 100

            val heartRateMax = bufferReader.readInt(HR_MAX_LENGTH)
            val yearOfBirth = bufferReader.readInt(YEAR_OF_BIRTH_LENGTH)
            // Height is read before weight, so these two calls must stay in this order to match
            // the layout. Height keeps one decimal (raw 1805 gives 180.5), while weight is scaled
            // up by 10 (raw 750 gives 7500).
            val userHeight = bufferReader.readInt(USER_HEIGHT_LENGTH) / 10.0f
            val userWeight = bufferReader.readInt(USER_WEIGHT_LENGTH) * 10

            // Only 0, 1 and 2 are known light modes; any other byte throws
            // IllegalArgumentException.
            val lightModeValue = bufferReader.readInt(LIGHT_MODE_LENGTH)
            val lightMode = when (lightModeValue) {
                0 -> LightMode.AUTO_NORMAL
                1 -> LightMode.MANUAL
                2 -> LightMode.AUTO_DAYTIME
                else -> throw IllegalArgumentException("Unsupported lightMode: $lightModeValue")
            }

            // Arguments are positional, so their order must match the Settings constructor.
            // Swapping two values of the same type, such as two booleans or the two LengthUnit
            // values, would still compile but would fill the wrong fields.
            return Settings(
                modificationTimeStamp,
                speedUnit,
                temperatureUnit,
                weightUnit,
                altitudeUnit,
                clockFormat,
                dateFormat,
                gender,
                heightUnit,
                language,
                displayContrast,
                assistLevelPopup,
                lightStatusPopup,
                hrMaxOption,
                systemSound,
                buttonSound,
                doNotDisturb,
                scaleUnit,
                actualAltitude,
                heartRateMax,
                yearOfBirth,
                userHeight,
                userWeight,
                lightMode
            )
        }
    }
}
