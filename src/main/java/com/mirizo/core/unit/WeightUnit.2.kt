package com.mirizo.core.unit

/**
 * Dimension for weight values.
 *
 * The implementation is based on the SI unit `Kilogram`
 */
class WeightUnit private constructor(key: String, private val amount: Float) : AbstractUnit<WeightUnit>(key) {
    /**
     * amount is how many of the unit make one kilogram: 1000 gramm, about 2.2046 lb.
     */
    object Factory  {
        val KG = WeightUnit("kg", 1.0f)
        val GRAMM = WeightUnit("gramm", 1000.0f)
        val LB = WeightUnit("lb", 1000f/453.592f)
    }

    /**
     * Kilograms per unit: gramm gives 0.001, lb about 0.4536.
     */
    override fun factor(): Float {
        return 1/amount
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
