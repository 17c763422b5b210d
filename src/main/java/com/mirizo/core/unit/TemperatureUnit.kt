/*
 * Defines Celsius and Fahrenheit as a standalone unit type, because Fahrenheit conversion uses an
 * offset as well as a scale. Celsius is the base unit, and extension properties wrap numbers or
 * convert a TemperatureQuantity.
 */
package com.mirizo.core.unit

/**
 * Unit of temperature
 */
class TemperatureUnit(
    val matchCode: String
) {
    companion object Factory {
        val CELSIUS = TemperatureUnit("celsius")
        val FAHRENHEIT = TemperatureUnit("fahrenheit")

        private val map = listOf(CELSIUS, FAHRENHEIT).associateBy(TemperatureUnit::matchCode)

        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
        fun values() = map.values.toTypedArray()
    }

    /**
     * Convert any amount to base unit.
     */
    fun convertToBaseUnit(amount: Float): Float {
        // Only the shared FAHRENHEIT instance matches, since == falls back to identity in this
        // class; 212 becomes (212 - 32) * 5 / 9 = 100.
        return if(this == FAHRENHEIT) (amount - 32) * 5 / 9 else amount
    }

    /**
     * Convert any amount from base unit.
     */
    fun convertFromBaseUnit(amount: Float): Float {
        return if(this == FAHRENHEIT) amount * 9 / 5 + 32 else amount
    }
}

val TemperatureQuantity.celsius get() = to(TemperatureUnit.CELSIUS)
val TemperatureQuantity.fahrenheit get() = to(TemperatureUnit.FAHRENHEIT)

val Number.celsius get() = TemperatureQuantity(toFloat(), TemperatureUnit.CELSIUS)
val Number.fahrenheit get() = TemperatureQuantity(toFloat(), TemperatureUnit.FAHRENHEIT)
