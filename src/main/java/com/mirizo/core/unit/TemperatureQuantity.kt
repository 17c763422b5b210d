package com.mirizo.core.unit

/**
 * Amount of temperature in a given unit
 */
open class TemperatureQuantity(
    val amount: Float,
    val unit: TemperatureUnit
) {
    /**
     * Convert amount to other unit.
     */
    fun to(unit: TemperatureUnit): TemperatureQuantity {
        // Celsius is the base, so 212 °F becomes 100 °C before it reaches the target unit.
        val baseUnitAmount = this.unit.convertToBaseUnit(amount)
        val targetUnitAmount = unit.convertFromBaseUnit(baseUnitAmount)
        return TemperatureQuantity(targetUnitAmount, unit)
    }
}
