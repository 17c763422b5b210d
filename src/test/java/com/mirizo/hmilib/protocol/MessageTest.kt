/*
 * Builds HMI frames by hand and checks the protocol codec against them: settings encode to exact
 * SEND_SETTINGS bytes, settings answers and live data decode to scaled model values, and damaged
 * frames raise DecodeException.
 */
package com.mirizo.hmilib.protocol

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
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.message.SendSettingsMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MessageTest {

    /**
     * Header is type id, command flag, data length and its complement, then data and a checksum
     * over everything before it; 37 data bytes give length 0x25 and complement 0xDA.
     */
    private fun frame(type: MessageType, vararg data: Int): ByteArray {
        val body = byteArrayOf(type.id.toByte(), type.commandFlag.toByte(), data.size.toByte(), (0xFF xor data.size).toByte()) +
                Util.byteArrayOfInts(*data)
        return body + Util.calcChecksum(body).toByte()
    }

    @Test
    fun settingsAreEncodedIntoASendSettingsFrame() {
        val settings = Settings(
            0x01020304, SpeedUnit.MPH, TemperatureUnit.CELSIUS, WeightUnit.LB, LengthUnit.METER,
            ClockFormat.H12, DateFormat.EU, Gender.FEMALE, LengthUnit.CENTIMETER, Language.FRENCH, 7,
            true, false, HrMaxOption.MANUAL, true, true, false, ScaleUnit.IMPERIAL, 25000, 185, 1980, 175f, 7250, LightMode.AUTO_DAYTIME
        )
        // Multi-byte fields go out little-endian: 0x01020304, 10250 = 0x280A, 1980 = 0x07BC, 1750
        // = 0x06D6, 725 = 0x02D5.
        val expected = frame(
            MessageType.SEND_SETTINGS,
            0x04, 0x03, 0x02, 0x01, // modification timestamp
            0b0101_0101, // mph, lb, 12 h, female
            2, 7, // French, contrast
            0b0110_0110, // light pop-up off, manual HR max, do-not-disturb off, imperial scale
            0x0A, 0x28, // altitude 250 + 10000
            1, 185, 0xBC, 0x07, // calibrate, HR max, 1980
            0xD6, 0x06, 0xD5, 0x02, // 1750, 725
            2
        )
        // The true argument is the calibrate flag, written as the byte before HR max.
        assertArrayEquals(expected, SendSettingsMessage(settings, true).encode())
    }

    @Test
    fun settingsAnswerIsDecoded() {
        // An answer has 18 data bytes and no calibrate byte, so HR max 190 follows the altitude;
        // 0x07C4 is 1988, 0x02F3 = 755 gives height 75.5, and 180 gives weight 1800.
        val answer = frame(
            MessageType.GET_SETTINGS,
            0x10, 0, 0, 0, 0b1010_0110, 1, 5, 0b0100_0100, 0x0A, 0x28, 190, 0xC4, 0x07, 0xF3, 0x02, 180, 0, 1
        )
        val settings = Message.decode(answer) as Settings
        assertEquals(16, settings.modificationTimestamp)
        assertEquals(SpeedUnit.KMH, settings.speedUnit)
        assertEquals(TemperatureUnit.FAHRENHEIT, settings.temperatureUnit)
        assertEquals(WeightUnit.LB, settings.weightUnit)
        assertEquals(DateFormat.US, settings.dateFormat)
        assertEquals(LengthUnit.INCH, settings.heightUnit)
        assertEquals(Language.GERMAN, settings.language)
        assertEquals(HrMaxOption.MANUAL, settings.hrMaxCalculationMode)
        assertEquals(ScaleUnit.IMPERIAL, settings.scaleUnit)
        // 10250 less 10000 is 250, times 100 is 25000.
        assertEquals(25000, settings.actualAltitude)
        assertEquals(1988, settings.yearOfBirth)
        assertEquals(75.5f, settings.userHeight)
        assertEquals(1800, settings.userWeight)
        assertEquals(LightMode.MANUAL, settings.lightMode)
    }

    @Test
    fun liveDataKeepsTheGradientSign() {
        val data = IntArray(37)
        data[0] = 0xA0; data[1] = 0x0F // 40 km/h
        data[30] = 0x85 // gradient -5 %
        // Same magnitude 5 with the sign bit 0x80 clear.
        val uphill = data.copyOf().also { it[30] = 0x05 }
        assertEquals(-5f, (Message.decode(frame(MessageType.LIVE_DATA, *data)) as LiveData).actualGradient)
        val liveData = Message.decode(frame(MessageType.LIVE_DATA, *uphill)) as LiveData
        assertEquals(5f, liveData.actualGradient)
        // 0x0FA0 = 4000 hundredths of km/h, 40 km/h, decodes as 11.11 m/s.
        assertEquals(11.11f, liveData.currentSpeed, 0.01f)
    }

    @Test
    fun damagedFramesAreRefused() {
        val good = frame(MessageType.LIVE_DATA, *IntArray(37))
        assertThrows(DecodeException::class.java) { Message.decode(good.copyOf(good.size - 2)) }
        // The length complement no longer matches 0xDA.
        assertThrows(DecodeException::class.java) { Message.decode(good.copyOf().also { it[3] = 0 }) }
        // A data byte changes while the checksum stays.
        assertThrows(DecodeException::class.java) { Message.decode(good.copyOf().also { it[10] = 1 }) }
        // The checksum is recomputed over the first five bytes, so the refusal rests on the flag
        // 0x55 or the one-byte length.
        assertThrows(DecodeException::class.java) { Message.decode(frame(MessageType.LIVE_DATA, 0).also { it[1] = 0x55; it[5] = Util.calcChecksum(it.copyOf(5)).toByte() }) }
    }
}
