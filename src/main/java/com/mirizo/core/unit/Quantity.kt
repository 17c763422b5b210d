/*
 * Holds a Float amount tagged with a unit. Each arithmetic operator first converts the right
 * operand into the left operand's unit, so every result keeps the left unit.
 */
package com.mirizo.core.unit

@Suppress("UNCHECKED_CAST")
open class Quantity<T : Unit>(
    val amount: Float,
    val unit: T
) {
    /**
     * Convert amount to other unit.
     */
    fun to(unit: T): Quantity<T> {
        // Conversion goes through the base unit: one mile to kilometers is 1 * 160934 = 160934,
        // then 160934 / 100000 = 1.60934.
        val baseUnitAmount = this.unit.convertToBaseUnit(amount)
        val targetUnitAmount = unit.convertFromBaseUnit(baseUnitAmount)
        return Quantity(targetUnitAmount, unit)
    }

    operator fun plus(quantity: Quantity<T>) : Quantity<T> {
        val f = amount + quantity.to(unit).amount
        return Quantity(f, unit)
    }

    operator fun minus(quantity: Quantity<T>) : Quantity<T> {
        val f = amount - quantity.to(unit).amount
        return Quantity(f, unit)
    }

    operator fun times(quantity: Quantity<T>) : Quantity<T> {
        val f = amount * quantity.to(unit).amount
        return Quantity(f, unit)
    }

    operator fun div(quantity: Quantity<T>) : Quantity<T> {
        val f = amount / quantity.to(unit).amount
        return Quantity(f, unit)
    }
}
