/*
 * Formats each y-axis label through convertAndFormat for the fixed value mode and settings, with
 * no fraction digits.
 */
package com.mirizo.ebikeapp.ui.utils

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings

class CustomYAxisFormatter(private val valueMode: ValueMode, private val settings: Settings) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return convertAndFormat(value, valueMode, settings, 0)
    }
}
