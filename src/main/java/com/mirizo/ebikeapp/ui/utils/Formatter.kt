/*
 * Turns numbers, ride durations in seconds and timestamps into display strings through companion
 * functions. formatRideTime keeps the last non-null RideTimeFormat in companion state, so a later
 * call passing null reuses it. formatDateTime builds its date and clock patterns from the given
 * Settings.
 */
package com.mirizo.ebikeapp.ui.utils

import android.text.format.DateUtils
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.ebikeapp.db.entity.Settings
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class Formatter {
    companion object {
        const val TAG = "Formatter"
        /**
         * Shared by all callers. It starts as H_MM and changes only when formatRideTime receives a
         * non-null format.
         */
        private var rideTimeOutputUnit = RideTimeFormat.H_MM

        /**
         * Rounds to one extra digit, then truncates with RoundingMode.DOWN in the default locale.
         * For example, 2.987 with one fraction digit becomes 2.99, then 2.9.
         */
        fun format(value: Number, fractionDigits: Int = 0): String {
            val fractionDigitsComplete = fractionDigits + 1
            val stringValue = String.format("%." + fractionDigitsComplete + "f", value.toDouble())
                .replace(',', '.')
                .toDouble()
            return (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat).apply {
                roundingMode = RoundingMode.DOWN
                this.minimumFractionDigits = fractionDigits
                this.maximumFractionDigits = fractionDigits
            }.format(stringValue)
        }


        fun formatRideTime(value: Long, customFormat: RideTimeFormat?): String {
            customFormat?.let { rideTimeOutputUnit = it }
            return when (rideTimeOutputUnit) {
                RideTimeFormat.H_MM_SS -> {
                    return convertSecondsToHMmSs(value)
                }
                RideTimeFormat.MM_SS -> {
                    // Minutes are not wrapped into hours, so 3725 seconds gives 62:05.
                    return String.format("%d:%02d", value / 60, value % 60)
                }
                RideTimeFormat.H_MM -> {
                    // formatElapsedTime yields MM:SS below an hour and H:MM:SS above it, so the
                    // split keeps hours and minutes. For example, 3725 gives 1:02 and 125 gives
                    // 0:02.
                    val elapsedTime = DateUtils.formatElapsedTime(value)
                    return elapsedTime.split(":").let {
                        when (it.size) {
                            0, 1 -> "0:00"
                            2 -> "0:${it[0]}"
                            else -> "${it[0]}:${it[1]}"
                        }
                    }
                }
            }
        }

        private fun convertSecondsToHMmSs(seconds: Long): String {
            val s = seconds % 60
            val m = (seconds / 60) % 60
            val h = seconds / (60 * 60)
            return String.format("%d:%02d:%02d", h, m, s)
        }

        fun formatDateTime(timestamp: Long, settings: Settings): String {
            val date = Date(timestamp)
            val df = com.mirizo.core.type.DateFormat.getDateFormat(settings.dateFormat)
            val cf = ClockFormat.getTimeFormat(settings.clockMode)
            return String.format("%s - %s", df.format(date), cf.format(date))
        }
    }
}
