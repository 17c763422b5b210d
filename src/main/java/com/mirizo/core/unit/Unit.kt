package com.mirizo.core.unit

@Suppress("UNCHECKED_CAST")
open class Unit(
    val matchCode: String,
    private val ratio: Float
) {
    /**
     * Convert any amount to base unit.
     */
    fun convertToBaseUnit(amount: Float): Float {
        return amount * ratio
    }

    /**
     * Convert any amount from base unit.
     */
    fun convertFromBaseUnit(amount: Float): Float {
        // Float division never throws, so a ratio of zero yields Infinity or NaN here.
        return amount / ratio
    }
}
