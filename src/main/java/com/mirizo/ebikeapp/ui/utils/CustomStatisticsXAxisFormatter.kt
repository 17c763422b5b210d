/*
 * Turns an x value into an axis label for a statistics chart, according to the time mode. WEEK and
 * YEAR use the value as an index into the weekday or month name lists and return an empty string
 * when it is out of range. MONTH moves a calendar from startTimeInMillis forward by that many
 * weeks and shows a week label with the week-of-year number.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.ebikeapp.backend.TimeMode
import com.mirizo.ebikeapp.ui.trips.TripsAdapter

import java.util.Calendar

class CustomStatisticsXAxisFormatter(
    private val context: Context,
    private var timeMode: TimeMode,
    private var firstDayOfWeek: Int,
    private var startTimeInMillis: Long
) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // A new calendar is built on each call because the MONTH branch adds to it, and a reused
        // one would keep adding up.
        val calendar = Calendar.getInstance().also { calendar ->
            calendar.firstDayOfWeek = firstDayOfWeek
            calendar.timeInMillis = startTimeInMillis
        }
        return when (timeMode) {
            TimeMode.WEEK -> {
                // Only the Monday value selects the Monday-based list; any other firstDayOfWeek
                // uses the Sunday-based one.
                val weekDayNameIds = if (firstDayOfWeek == FirstDayOfWeek.MONDAY.value) {
                    TripsAdapter.shortWeekDayNamesFromMonday
                } else {
                    TripsAdapter.shortWeekDayNamesFromSunday
                }
                val idx = value.toInt()
                if (idx in weekDayNameIds.indices) {
                     context.getString(weekDayNameIds[idx])
                } else ""
            }
            TimeMode.MONTH -> {
                // toInt truncates, so 2.7 moves the start two weeks ahead. The resulting
                // week-of-year number depends on the firstDayOfWeek set above.
                calendar.add(Calendar.WEEK_OF_MONTH, value.toInt())
                val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
                "${context.getString(TripsAdapter.shortWeekLabel)} $weekOfYear"
            }
            TimeMode.YEAR -> {
                val monthNameIds = TripsAdapter.shortMonthNames
                val idx = value.toInt()
                if (idx in monthNameIds.indices) {
                    context.getString(monthNameIds[idx])
                } else ""
            }
        }
    }
}
