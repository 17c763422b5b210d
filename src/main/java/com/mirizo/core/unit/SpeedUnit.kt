/*
 * Defines speed units as multiples of meters per second and looks them up by code. Extension
 * properties wrap numbers in a speed Quantity or convert an existing one to another unit.
 */
package com.mirizo.core.unit

class SpeedUnit(
    matchCode: String,
    ratio: Float
): Unit(matchCode, ratio) {
    companion object Factory {
        /**
         * Example: 36 kmh becomes 36 * 0.277778, about 10 mps in the base unit.
         */
        val KMH = SpeedUnit("kmh", 0.277778f) // converting factor is 1 / 3.6
        val MPH = SpeedUnit("mph", 0.44704f)
        val MPS = SpeedUnit("mps", 1f)

        private val map = listOf(KMH, MPH, MPS).associateBy(SpeedUnit::matchCode)

        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
        fun values() = map.values.toTypedArray()
    }
}

val Quantity<SpeedUnit>.kmh get() = to(SpeedUnit.KMH)
val Quantity<SpeedUnit>.mph get() = to(SpeedUnit.MPH)
val Quantity<SpeedUnit>.mps get() = to(SpeedUnit.MPS)

val Number.kmh get() = Quantity(toFloat(), SpeedUnit.KMH)
val Number.mph get() = Quantity(toFloat(), SpeedUnit.MPH)
val Number.mps get() = Quantity(toFloat(), SpeedUnit.MPS)
