/*
 * Encodes the user and device settings into a fixed 19-byte frame and decodes the one-byte status
 * reply. getData first maps each enum or flag to a small integer. It packs the two-way unit and
 * format choices into one bitfield byte and the display and sound options into another, scales
 * altitude, height and weight to integers, and then writes everything in a set order. An
 * unsupported unit makes getData throw IllegalArgumentException before any bytes are written.
 * decode maps the reply byte to a Status and turns any failure into DecodeException.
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
import com.mirizo.hmilib.protocol.DecodeException
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.core.utils.toByteArray

import java.nio.ByteBuffer

class SendSettingsMessage(
    private val settings: Settings,
    private val calibrateAltitude: Boolean,
) : Message(MessageType.SEND_SETTINGS) {

    override fun getData(): ByteArray {
            val modificationTimestamp = settings.modificationTimestamp

            // Units are matched against Factory instances rather than a closed enum, so an else
            // branch is needed. Any other unit, such as a third speed unit, aborts encoding.
            val speedUnitValue = when (val unit = settings.speedUnit) {
                SpeedUnit.Factory.KMH -> 0
                SpeedUnit.Factory.MPH -> 1
                else -> throw IllegalArgumentException("Unsupported value: $unit")
            }
            val temperatureUnitValue = when (val unit = settings.temperatureUnit) {
                TemperatureUnit.Factory.CELSIUS -> 0
                TemperatureUnit.Factory.FAHRENHEIT -> 1
                else -> throw IllegalArgumentException("Unexpected value: $unit")
            }
            val weightUnitValue = when (val unit = settings.weightUnit) {
                WeightUnit.Factory.KG -> 0
                WeightUnit.Factory.LB -> 1
                else -> throw IllegalArgumentException("Unexpected value: $unit")
            }
            val altitudeUnitValue = when (val unit = settings.altitudeUnit) {
                LengthUnit.Factory.METER -> 0
                LengthUnit.Factory.FEET -> 1
                else -> throw IllegalArgumentException("Unexpected value: $unit")
            }
            val clockFormatValue = when (settings.clockFormat) {
                ClockFormat.H24 -> 0
                ClockFormat.H12 -> 1
            }
            val dateFormatValue = when (settings.dateFormat) {
                DateFormat.EU -> 0
                DateFormat.US -> 1
            }
            val genderValue = when (settings.gender) {
                Gender.MALE -> 0
                Gender.FEMALE -> 1
            }
            // Height and altitude share LengthUnit but accept different members. Height takes
            // centimetre or inch and altitude takes metre or foot, so METER as the height unit
            // throws.
            val heightUnitValue = when (val unit = settings.heightUnit) {
                LengthUnit.Factory.CENTIMETER -> 0
                LengthUnit.Factory.INCH -> 1
                else -> throw IllegalArgumentException("Unexpected value: $unit")
            }

            // One bit per setting, packed into a single byte
            val globalSettings = (
                    speedUnitValue or (temperatureUnitValue shl 1) or (weightUnitValue shl 2) or (altitudeUnitValue shl 3) or
                    (clockFormatValue shl 4) or (dateFormatValue shl 5) or (genderValue shl 6) or (heightUnitValue shl 7)
            )
            // The language code fills a whole byte. Only codes 0 to 7 are produced here, and the
            // device answers WRONG_LANGUAGE_VALUE for values it rejects.
            val language = when (settings.language) {
                Language.ENGLISH -> 0
                Language.GERMAN -> 1
                Language.FRENCH -> 2
                Language.ITALIAN -> 3
                Language.SPANISH -> 4
                Language.DUTCH -> 5
                Language.POLISH -> 6
                Language.CZECH -> 7
            }
            val contrast = settings.displayContrast
            // The popup, sound and do-not-disturb flags are inverted, so true is sent as 0 and
            // false as 1. calibrate below works the other way, sending true as 1.
            val assistLevelPopup = if (settings.assistLevelPopup) 0 else 1
            val lightStatusPopup = if (settings.lightStatusPopup) 0 else 1
            val hrMaxMode = when (settings.hrMaxCalculationMode) {
                HrMaxOption.CALCULATED -> 0
                HrMaxOption.MANUAL -> 1
            }
            val systemSound = if (settings.systemSound) 0 else 1
            val buttonSound = if (settings.buttonSound) 0 else 1
            val doNotDisturb = if (settings.doNotDisturb) 0 else 1
            val scaleUnit = when (settings.scaleUnit) {
                ScaleUnit.METRIC -> 0
                ScaleUnit.IMPERIAL -> 1
                ScaleUnit.CUSTOM -> 2
            }
            // Bits 0 to 5 hold, in order, assist popup, light popup, hrMax mode, system sound,
            // button sound and do-not-disturb. scaleUnit takes bits 6 and 7. For example, with all
            // flags true (all 0) and CUSTOM, the byte is 2 shl 6 = 128.
            val displayAndSoundSettings = ((buttonSound shl 4) or (assistLevelPopup or (lightStatusPopup shl 1) or (hrMaxMode shl 2) or (systemSound shl 3)) or (doNotDisturb shl 5) or (scaleUnit shl 6))
            // Altitude is sent with an offset of 10000 so it stays non-negative
            val altitude = ((settings.actualAltitude / 100f) + 10000).toInt()
            val calibrate = if (calibrateAltitude) 1 else 0
            val hrMax = settings.hrMax
            val yearOfBirth = settings.yearOfBirth
            // Height is multiplied by 10 and truncated by toInt, so 180 becomes 1800. Weight is
            // divided by 10, so 800 becomes 80. Each is sent as two bytes.
            val height = (settings.userHeight * 10).toInt()
            val weight = (settings.userWeight / 10)
            // These codes do not follow declaration order: AUTO_NORMAL is 0, MANUAL is 1 and
            // AUTO_DAYTIME is 2.
            val lightMode = when (settings.lightMode) {
                LightMode.MANUAL -> 1
                LightMode.AUTO_NORMAL -> 0
                LightMode.AUTO_DAYTIME -> 2
            }

            // The field sizes 4+1+1+1+1+2+1+1+2+2+2+1 add up to the 19 bytes allocated, so the put
            // order fixes each offset, with altitude at bytes 8 and 9. For altitude, an
            // actualAltitude of 25000 gives 250 + 10000 = 10250, and -100000 gives 9000.
            return ByteBuffer.allocate(19).apply {
                put(modificationTimestamp.toByteArray(4))
                put(globalSettings.toByteArray(1))
                put(language.toByteArray(1))
                put(contrast.toByteArray(1))
                put(displayAndSoundSettings.toByteArray(1))
                put(altitude.toByteArray(2))
                put(calibrate.toByteArray(1))
                put(hrMax.toByteArray(1))
                put(yearOfBirth.toByteArray(2))
                put(height.toByteArray(2))
                put(weight.toByteArray(2))
                put(lightMode.toByteArray(1))
            }.array()
        }

    /**
     * Each code from 3 to 10 names one setting the device rejected. Any byte not listed here makes
     * fromValue throw IllegalArgumentException.
     */
    enum class Status(val value: Int) {
        UNDEFINED_ERROR(0),
        SEND_SUCCESSFUL(1),
        CHECKSUM_ERROR(2),
        WRONG_LANGUAGE_VALUE(3),
        WRONG_CONTRAST_VALUE(4),
        WRONG_SCALE_UNIT_VALUE(5),
        WRONG_ALTITUDE_VALUE(6),
        WRONG_HR_MAX_VALUE(7),
        WRONG_YEAR_OF_BIRTH_VALUE(8),
        WRONG_USER_HEIGHT_VALUE(9),
        WRONG_USER_WEIGHT_VALUE(10);

        companion object {
            private val map = entries.associateBy(Status::value)

            fun fromValue(value: Int): Status = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
        }
    }

    companion object {
        @Throws(DecodeException::class)
        fun decode(buffer: ByteArray): Status {
            return try {
                val reader = BufferReader(buffer)

                // One reply byte is read. A failure while reading or an unknown code is rethrown
                // as DecodeException, so callers only need to handle that one type.
                return Status.fromValue(reader.readInt(1))

            } catch (e: Exception) {
                throw DecodeException(e)
            }
        }
    }
}
