/*
 * Defines weight units as multiples of a gram base and looks them up by their short codes.
 * Extension properties wrap numbers in a weight Quantity or convert an existing one to another
 * unit.
 */
package com.mirizo.core.unit

class WeightUnit(
        matchCode: String,
        ratio: Float
): Unit(matchCode, ratio) {
    companion object Factory {
        val KG = WeightUnit("kg", 1000f)
        val GRAMM = WeightUnit("g", 1f)
        /**
         * Example: 2 lb is 2 * 453.59237 = 907.18474 grams, which reads as about 0.907 kg.
         */
        val LB = WeightUnit("lb", 453.59237f)

        private val map = listOf(KG, GRAMM, LB).associateBy(WeightUnit::matchCode)

        /**
         * Unknown codes throw IllegalArgumentException rather than returning null.
         */
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
        fun values() = map.values.toTypedArray()
    }
}

val Quantity<WeightUnit>.kg: Quantity<WeightUnit>
    get() = to(WeightUnit.Factory.KG)

val Quantity<WeightUnit>.gramm: Quantity<WeightUnit>
    get() = to(WeightUnit.Factory.GRAMM)

val Quantity<WeightUnit>.lb: Quantity<WeightUnit>
    get() = to(WeightUnit.Factory.LB)

val Number.kg: Quantity<WeightUnit>
    get() = Quantity(this.toFloat(), WeightUnit.Factory.KG)

val Number.gramm: Quantity<WeightUnit>
    get() = Quantity(this.toFloat(), WeightUnit.Factory.GRAMM)

val Number.lb: Quantity<WeightUnit>
    get() = Quantity(this.toFloat(), WeightUnit.Factory.LB)
