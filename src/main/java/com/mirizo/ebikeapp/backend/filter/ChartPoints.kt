/*
 * Turns trip entries into seven chart series (altitude, speed, heart rate, cadence, power,
 * temperature, battery level), each point carrying the entry's value, position, cumulative
 * distance and scaled time. make builds a fresh set from one list of entries. add appends another
 * set's series onto this one's lists in place, so separately converted batches can be joined in
 * order. An entry lacking time or distance, or not flagged for charting, is left out of every
 * series. A single missing metric only drops that metric.
 */
package com.mirizo.ebikeapp.backend.filter

import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.utils.CustomLineChartEntry

class ChartPoints(
    val altitudePoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val speedPoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val heartratePoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val cadencePoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val powerPoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val temperaturePoints: MutableList<CustomLineChartEntry> = mutableListOf(),
    val batteryLevelPoints: MutableList<CustomLineChartEntry> = mutableListOf(),
) {
    companion object {
        fun make(tripEntries: List<TripEntry>): ChartPoints {
            val altitudePoints = mutableListOf<CustomLineChartEntry>()
            val speedPoints = mutableListOf<CustomLineChartEntry>()
            val heartratePoints = mutableListOf<CustomLineChartEntry>()
            val cadencePoints = mutableListOf<CustomLineChartEntry>()
            val powerPoints = mutableListOf<CustomLineChartEntry>()
            val temperaturePoints = mutableListOf<CustomLineChartEntry>()
            val batteryLevelPoints = mutableListOf<CustomLineChartEntry>()

            tripEntries.forEach {

                // The absolute training time is divided by 100 before conversion; the safe calls
                // keep a null time null, so such an entry is skipped below.
                val time = it.trainingTimeAbsolute?.div(100)?.toDouble()
                val distance = it.distanceAbsolute?.toDouble()
                // Missing coordinates become 0.0 instead of excluding the entry, so a chart point
                // may carry a (0, 0) position.
                val point = LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)

                if (time != null && distance != null && it.useForChart) {
                    // Each metric is checked on its own, so the series can differ in length; e.g.
                    // an entry with speed 20 but no heart rate adds one speed point and no heart
                    // rate point.
                    it.altitude?.let { altitude -> altitudePoints.add(CustomLineChartEntry(altitude.toDouble(), point, distance, time)) }
                    it.speed?.let { speed -> speedPoints.add(CustomLineChartEntry(speed.toDouble(), point, distance, time)) }
                    it.heartrate?.let { heartrate -> heartratePoints.add(CustomLineChartEntry(heartrate.toDouble(), point, distance, time)) }
                    it.cadence?.let { cadence -> cadencePoints.add(CustomLineChartEntry(cadence.toDouble(), point, distance, time)) }
                    it.power?.let { power -> powerPoints.add(CustomLineChartEntry(power.toDouble(), point, distance, time)) }
                    it.temperature?.let { temperature -> temperaturePoints.add(CustomLineChartEntry(temperature.toDouble(), point, distance, time)) }
                    it.batteryLevel?.let { batteryLevel -> batteryLevelPoints.add(CustomLineChartEntry(batteryLevel.toDouble(), point, distance, time)) }
                }
            }

            return ChartPoints(altitudePoints, speedPoints, heartratePoints, cadencePoints, powerPoints, temperaturePoints, batteryLevelPoints)
        }
    }

    /**
     * Mutates this object's lists and returns this for chaining; the argument's lists are read but
     * not changed, and the entries are shared rather than copied.
     */
    fun add(chartPoints: ChartPoints): ChartPoints {
        this.altitudePoints.addAll(chartPoints.altitudePoints)
        this.speedPoints.addAll(chartPoints.speedPoints)
        this.heartratePoints.addAll(chartPoints.heartratePoints)
        this.cadencePoints.addAll(chartPoints.cadencePoints)
        this.powerPoints.addAll(chartPoints.powerPoints)
        this.temperaturePoints.addAll(chartPoints.temperaturePoints)
        this.batteryLevelPoints.addAll(chartPoints.batteryLevelPoints)
        return this
    }
}
