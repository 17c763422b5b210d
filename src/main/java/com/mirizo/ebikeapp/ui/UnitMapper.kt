package com.mirizo.ebikeapp.ui

import com.mirizo.core.unit.LengthUnit

/**
 * Short labels of the units, as the unit_* strings write them.
 */
object UnitMapper {

    fun format(unit: LengthUnit): String {
        return when (unit) {
            LengthUnit.MILE -> "mi"
            LengthUnit.KILOMETER -> "km"
            LengthUnit.METER -> "m"
            LengthUnit.FEET -> "ft"
            LengthUnit.CENTIMETER -> "cm"
            LengthUnit.MILLIMETER -> "mm"
            LengthUnit.INCH -> "in"
            else -> unit.matchCode
        }
    }
}
