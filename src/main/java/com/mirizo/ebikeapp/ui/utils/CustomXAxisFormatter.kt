/*
 * Formats x-axis labels either as a converted distance with an uppercased mile or km unit, or as
 * ride time. Ride time is shown in minutes when the axis maximum is at most 240 and in hours
 * otherwise.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings

import java.util.Locale

class CustomXAxisFormatter(private val context: Context, private val fractionDigits: Int, private val settings: Settings, private val baseDistance: Boolean) :
    IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return if (baseDistance) {
            // Any other unit yields an empty unit, so the label ends in a trailing space.
            val unit = when (settings.distanceUnit) {
                LengthUnit.Factory.MILE -> context.getString(R.string.unit_mile).uppercase(Locale.ROOT)
                LengthUnit.Factory.KILOMETER -> context.getString(R.string.unit_km).uppercase(Locale.ROOT)
                else -> ""
            }
            convertAndFormat(value, ValueMode.DISTANCE, settings, fractionDigits) + " " + unit
        } else {
            // A null axis falls through to hours. For example, a maximum of 180 shows minutes,
            // while 300 shows hours.
            if (axis != null && axis.mAxisMaximum <= 240f) {
                convertAndFormat(value, ValueMode.RIDE_TIME, null, 0, axis.mAxisMaximum) + " " + context.getString(R.string.unit_min)
            } else {
                convertAndFormat(value, ValueMode.RIDE_TIME, null, 0) + " " + context.getString(R.string.unit_h) + " "
            }
        }
    }
}
