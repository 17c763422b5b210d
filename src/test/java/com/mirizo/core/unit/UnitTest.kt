/*
 * Checks the unit conversions with worked values, for example 5 km is about 3.107 mi, 36 km/h is
 * 10 m/s, and 907.18474 g is 2 lb.
 */
package com.mirizo.core.unit

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitTest {
    @Test
    fun amountsConvertAcrossEachUnitKind() {
        assertEquals(3.107f, 5.kilometers.miles.amount, 0.001f)
        // Mixed length units are summed before converting: 1 km plus 500 m is 1500 m.
        assertEquals(1500f, (1.kilometers + 500.meters).meters.amount, 0.01f)
        assertEquals(70.87f, 180.centimeters.inches.amount, 0.01f)
        assertEquals(10f, 36.kmh.mps.amount, 0.001f)
        assertEquals(22.37f, 36.kmh.mph.amount, 0.01f)
        assertEquals(10f, 50.fahrenheit.celsius.amount, 0.001f)
        // -40 is the point where Celsius and Fahrenheit agree.
        assertEquals(-40f, (-40).celsius.fahrenheit.amount, 0.001f)
        assertEquals(2f, 907.18474.gramm.lb.amount, 0.001f)
        assertEquals(75.5f, 75500.gramm.kg.amount, 0.001f)
        assertEquals(WeightUnit.LB, WeightUnit.fromValue("lb"))
    }
}
