package com.mirizo.ebikeapp.ui.utils

import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.celsius
import com.mirizo.core.unit.fahrenheit
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.core.unit.millimeters
import com.mirizo.core.unit.mph
import com.mirizo.core.unit.mps
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings

/**
 * Formats a value given in storage units in the user's display unit: altitude in millimetres,
 * temperature in Celsius, speed in m/s, distance in metres. A null settings falls back to metres,
 * Celsius, mph and kilometres. maxAxisValue only affects ride time.
 */
fun convertAndFormat(value: Float, valueMode: ValueMode, settings: Settings?, fractionDigits: Int = 0, maxAxisValue: Float? = null): String {
    return when (valueMode) {
        ValueMode.ALTITUDE -> {
            when (settings?.altitudeUnit) {
                LengthUnit.Factory.FEET -> Formatter.format(getFeet(getMillimeters(value)).amount, fractionDigits)
                else -> Formatter.format(getMeters(getMillimeters(value)).amount, fractionDigits)
            }
        }
        ValueMode.TEMPERATURE -> {
            when (settings?.temperatureUnit) {
                TemperatureUnit.Factory.FAHRENHEIT -> Formatter.format(getFahrenheit(getCelsius(value)).amount, fractionDigits)
                else -> Formatter.format(getCelsius(value).amount, fractionDigits)
            }
        }
        ValueMode.SPEED -> {
            when (settings?.speedUnit) {
                SpeedUnit.Factory.KMH -> Formatter.format(getKmh(getMps(value)).amount, fractionDigits)
                else -> Formatter.format(getMph(getMps(value)).amount, fractionDigits)
            }
        }
        ValueMode.DISTANCE -> {
            if (settings?.distanceUnit == LengthUnit.Factory.MILE) " " + Formatter.format(getMiles(getMeters(value)).amount, fractionDigits)
            else Formatter.format(getKilometers(getMeters(value)).amount, fractionDigits)
        }
        ValueMode.RIDE_TIME -> {
            // An axis maximum up to 240 is shown as minutes and seconds, otherwise hours and
            // minutes. A null maximum always gives hours and minutes, and the fraction of the
            // value is dropped.
            if (maxAxisValue != null && maxAxisValue <= 240) Formatter.formatRideTime(value.toLong(), RideTimeFormat.MM_SS)
            else Formatter.formatRideTime(value.toLong(), RideTimeFormat.H_MM)
        }
        else -> {
            // Other modes are formatted without conversion.
            Formatter.format(value.toDouble(), fractionDigits)
        }
    }
}
