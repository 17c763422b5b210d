/*
 * Defines length units as fixed multiples of a centimeter base and looks them up by code.
 * Extension properties wrap plain numbers in a Quantity, or convert an existing length Quantity to
 * another unit through its to method.
 */
package com.mirizo.core.unit

class LengthUnit(
    matchCode: String,
    ratio: Float
): Unit(matchCode, ratio) {
    companion object Factory {
        /**
         * Each ratio counts centimeters per unit, so 3 miles become 3 * 160934 = 482802 base
         * centimeters before any conversion.
         */
        val MILE = LengthUnit("mile", 160934f)
        val KILOMETER = LengthUnit("kilometer", 100000f)
        val METER = LengthUnit("meter", 100f)
        val FEET = LengthUnit("feet", 30.48f)
        val CENTIMETER = LengthUnit("centimeter", 1f)
        var MILLIMETER = LengthUnit("millimeter", 0.1f)
        val INCH = LengthUnit("inches", 2.54f)

        private val map = listOf(MILE, KILOMETER, METER, FEET, CENTIMETER, INCH).associateBy(LengthUnit::matchCode)

        /**
         * Looks up a unit by its exact matchCode and throws IllegalArgumentException for any code
         * not in the map.
         */
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
        fun values() = map.values.toTypedArray()
    }
}

val Quantity<LengthUnit>.miles get() = to(LengthUnit.MILE)
val Quantity<LengthUnit>.kilometers get() = to(LengthUnit.KILOMETER)
val Quantity<LengthUnit>.meters get() = to(LengthUnit.METER)
val Quantity<LengthUnit>.feet get() = to(LengthUnit.FEET)
val Quantity<LengthUnit>.centimeters get() = to(LengthUnit.CENTIMETER)
val Quantity<LengthUnit>.millimeters get() = to(LengthUnit.MILLIMETER)
val Quantity<LengthUnit>.inches get() = to(LengthUnit.INCH)

val Number.meters get() = Quantity(toFloat(), LengthUnit.METER)
val Number.kilometers get() = Quantity(toFloat(), LengthUnit.KILOMETER)
val Number.miles get() = Quantity(toFloat(), LengthUnit.MILE)
val Number.feet get() = Quantity(toFloat(), LengthUnit.FEET)
val Number.centimeters get() = Quantity(toFloat(), LengthUnit.CENTIMETER)
val Number.millimeters get() = Quantity(toFloat(), LengthUnit.MILLIMETER)
val Number.inches get() = Quantity(toFloat(), LengthUnit.INCH)
