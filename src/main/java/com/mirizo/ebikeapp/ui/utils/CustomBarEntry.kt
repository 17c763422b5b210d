/*
 * Bar chart entry that also carries a key and a timestamp, and prints all three in toString.
 */
package com.mirizo.ebikeapp.ui.utils

import com.github.mikephil.charting.data.BarEntry
import java.util.Date

class CustomBarEntry(xValue: Float, yValue: Float, private var key: String) : BarEntry(xValue, yValue) {

    /**
     * Milliseconds since the epoch, shown through Date in toString; it stays 0 until it is
     * assigned.
     */
    var timeInMilis: Long = 0

    override fun toString(): String {
        return "key=" + key +
                ", x=" + x +
                ", y=" + y +
                ", " + Date(timeInMilis)
    }
}
