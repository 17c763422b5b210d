/*
 * Derives a rounded tick spacing for an axis from minPoint, maxPoint and the tick count, once at
 * construction. The raw step is converted into the optional display unit, rounded down, then
 * converted back; fractionDigits becomes 1 when tenths are kept.
 */
package com.mirizo.link2.ui.utils

import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import kotlin.math.floor

class AxisScale (
    private val minPoint: Double,
    var maxPoint: Double,
    private val ticks: Int,
    private val distanceUnit: LengthUnit? = null
) {
    var tickSpacing: Float = 0f
        private set
    var fractionDigits: Int = 0
        private set

    init {
        calculate()
    }

    private fun calculate() {
        // E.g. 0 to 100 with 5 ticks gives a raw step of 25, which niceNum keeps as 25.
        tickSpacing = niceNum((maxPoint - minPoint) / (ticks - 1))
    }

    private fun niceNum(range: Double): Float {
                   val  result = distanceUnit?.let {
                when(it) {
                    LengthUnit.Factory.KILOMETER -> range.meters.kilometers.amount
                    LengthUnit.Factory.MILE -> range.meters.miles.amount
                    else -> range.meters.amount
                }
            } ?: range.toFloat()
            // lower bound for one whole unit, expressed in meters
            var spacing: Float = distanceUnit?.let{
                when(it) {
                    LengthUnit.Factory.KILOMETER -> 1.kilometers.meters.amount
                    LengthUnit.Factory.MILE -> 1.miles.meters.amount
                    else -> 1.meters.amount
                }
            } ?: 1f

            // Tests the unconverted range against one unit's length; below it one decimal is kept,
            // so 0.47 gives 0.4.
            if(range < spacing) {
                fractionDigits = 1
                spacing = floor(result * 10f) / 10f
            } else if(result > 5f) {
                // Above five units it snaps down to a multiple of five, e.g. 23 gives 20.
                spacing = floor(result / 5f) * 5f
            } else {
               spacing =  floor(result)
            }
            return distanceUnit ?.let {
                when(it) {
                    LengthUnit.Factory.KILOMETER -> spacing.kilometers.meters.amount
                    LengthUnit.Factory.MILE -> spacing.miles.meters.amount
                    else -> spacing.meters.amount
                }
            } ?: spacing
    }

}
