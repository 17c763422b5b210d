package com.mirizo.ebikeapp.backend.filter

import android.util.Log
import com.mirizo.ebikeapp.db.entity.TripEntry
import kotlin.math.roundToInt

/** Marks an evenly spaced subset of the TripEntry objects as used for the chart.
 * */
class UseForChartFilter {

    enum class ValueType {
        ALTITUDE,
        SPEED,
        HEARTRATE,
        CADENCE,
        POWER,
        TEMPERATURE,
        BATTER_LEVEL
    }

    fun filter(tripEntries: List<TripEntry>, callback: (List<TripEntry>) -> Unit) {
        val originalListSize = tripEntries.size
        // Lists with fewer than 120 entries are charted whole: every entry is marked as used for
        // the chart.
        if (originalListSize < FILTERED_POINTS_SIZE) {
            tripEntries.forEach { it.useForChart = true }
            callback(tripEntries)
            return
        }
        val startTime = System.currentTimeMillis()

        val filteredList = ArrayList<TripEntry>()
        // This spacing makes sure the first and last entries are always picked. For example, with
        // 240 entries the step is 239 / 119 ≈ 2.008, so index 1 maps to 2 and index 119 maps to
        // 239. A step of at least 1 keeps the rounded indices distinct, so exactly 120 entries get
        // marked.
        val steps = (originalListSize -1).toFloat() / (FILTERED_POINTS_SIZE - 1).toFloat()
        for (i in 0 until FILTERED_POINTS_SIZE) {
            val index = (i * steps).roundToInt()
            val entry = tripEntries[index]
            filteredList.add(entry)
        }
        filteredList.forEach { it.useForChart = true }

        Log.d(TAG, "TripEntry count=${tripEntries.size}, filtered count=${filteredList.size}")
        Log.d(TAG, "Duration: ${System.currentTimeMillis() - startTime}")

        // The caller gets the full list back, not the filtered one. The chosen subset is visible
        // only through the useForChart flag. This runs synchronously, before filter returns.
        callback(tripEntries)
    }

    /**
     * Determines the index of the minimum value of {@code ValueType} in a given list, skipping null values.
     * @param  tripEntries  current list
     * @param  valueType  measurement type we want to analyze
     * @return index of minimum value, or -1 if no value is present
     */
    private fun findIndexOfMinimum(tripEntries: List<TripEntry>, valueType: ValueType): Int {
        var indexMinimum = -1
        // The comparison is strict, so on ties the first index wins.
        var minimum = Double.MAX_VALUE

        for ((index, element) in tripEntries.withIndex()) {
            val value: Double? = when (valueType) {
                ValueType.ALTITUDE -> element.altitude?.toDouble()
                ValueType.SPEED -> element.speed?.toDouble()
                ValueType.HEARTRATE -> element.heartrate?.toDouble()
                ValueType.CADENCE -> element.cadence?.toDouble()
                ValueType.POWER -> element.power?.toDouble()
                ValueType.TEMPERATURE -> element.temperature?.toDouble()
                ValueType.BATTER_LEVEL -> element.batteryLevel?.toDouble()
            }

            if (value != null && value < minimum) {
                indexMinimum = index
                minimum = value
            }
        }

        return indexMinimum
    }

    /**
     * Determines the index of the maximum value of {@code ValueType} in a given list, skipping null values.
     * @param  tripEntries  current list
     * @param  valueType  measurement type we want to analyze
     * @return index of maximum value, or -1 if no value is present
     */
    private fun findIndexOfMaximum(tripEntries: List<TripEntry>, valueType: ValueType): Int {
        var indexMaximum = -1
        // This is the most negative finite Double. Double.MIN_VALUE is the smallest positive
        // value, so it would miss negative readings.
        var maximum = -Double.MAX_VALUE

        for ((index, element) in tripEntries.withIndex()) {
            val value: Double? = when (valueType) {
                ValueType.ALTITUDE -> element.altitude?.toDouble()
                ValueType.SPEED -> element.speed?.toDouble()
                ValueType.HEARTRATE -> element.heartrate?.toDouble()
                ValueType.CADENCE -> element.cadence?.toDouble()
                ValueType.POWER -> element.power?.toDouble()
                ValueType.TEMPERATURE -> element.temperature?.toDouble()
                ValueType.BATTER_LEVEL -> element.batteryLevel?.toDouble()
            }

            if (value != null && value > maximum) {
                indexMaximum = index
                maximum = value
            }
        }

        return indexMaximum
    }

    companion object {
        private const val TAG = "UseForChartFilter"
        const val FILTERED_POINTS_SIZE = 120
    }

}
