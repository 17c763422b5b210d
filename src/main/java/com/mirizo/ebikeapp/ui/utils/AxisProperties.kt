/*
 * Computes the y-axis minimum, maximum and tick interval for a chart of one ValueMode. The
 * constructor runs the whole calculation once, so the three public fields are ready as soon as the
 * object exists, and the chart code reads them to set both y axes. Raw values are first converted
 * into the unit chosen in settings and rounded there to multiples of 1 or 10 over three grid
 * intervals. They are then converted back, so the bounds stay in the same units as the plotted
 * data while the gridlines land on round display values.
 */
package com.mirizo.ebikeapp.ui.utils

import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.celsius
import com.mirizo.core.unit.fahrenheit
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.millimeters
import com.mirizo.core.unit.mph
import com.mirizo.core.unit.mps
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings
import kotlin.math.ceil
import kotlin.math.floor

/**
 * settings is read only while the constructor runs, so assigning it later does not recompute
 * minimum, interval or maximum.
 */
class AxisProperties(
    yMaxValue: Double,
    yMinValue: Double,
    valueMode: ValueMode,
    var settings: Settings
) {
    var minimum = 0.0
    var interval = 1.0
    var maximum = 1.0
    /**
     * Three intervals give the four evenly spaced labels that the charts request with
     * setLabelCount(4, true).
     */
    private var verticalGridCount = 3

    init {
        calculateYAxisProperties(yMaxValue, yMinValue, valueMode)
    }

    private fun calculateYAxisProperties(yMaxValue: Double, yMinValue: Double, valueMode: ValueMode) {
        if (valueMode == ValueMode.BATTERY) {
            // Battery keeps fixed bounds of 0 to 100 with interval 33: minimum stays at its
            // initial 0, and none of the rounding or conversion below runs.
            interval = 33.0
            maximum = 100.0
            return
        }

        // Temperature range is padded by 5 degrees on each side
        val fix = when (valueMode) {
            ValueMode.TEMPERATURE -> 5f
            else -> 0f
        }

        // Modes with no conversion branch below, such as distance, keep these raw values.
        var yMaxFomat = yMaxValue.toFloat()
        var yMinFomat = yMinValue.toFloat()

        when (valueMode) {
            ValueMode.ALTITUDE -> {
                when (settings?.altitudeUnit) {
                    LengthUnit.Factory.METER -> {
                        yMaxFomat = yMaxValue.millimeters.meters.amount
                        yMinFomat = yMinValue.millimeters.meters.amount
                    }
                    LengthUnit.Factory.FEET -> {
                        yMaxFomat = yMaxValue.millimeters.feet.amount
                        yMinFomat = yMinValue.millimeters.feet.amount
                    }
                    else -> {}
                }
            }
            ValueMode.TEMPERATURE -> {
                when (settings?.temperatureUnit) {
                    TemperatureUnit.Factory.FAHRENHEIT -> {
                        yMaxFomat = (yMaxValue + fix).celsius.fahrenheit.amount
                        yMinFomat = (yMinValue - fix).celsius.fahrenheit.amount
                    }
                    else -> {
                        yMaxFomat = (yMaxValue + fix).celsius.amount
                        yMinFomat = (yMinValue - fix).celsius.amount
                    }
                }
            }
            ValueMode.SPEED -> {
                when (settings?.speedUnit) {
                    SpeedUnit.Factory.KMH -> {
                        yMaxFomat = yMaxValue.mps.kmh.amount
                        yMinFomat = yMinValue.mps.kmh.amount
                    }
                    else -> {
                        yMaxFomat = yMaxValue.mps.mph.amount
                        yMinFomat = yMinValue.mps.mph.amount
                    }
                }
            }

            else -> {}
        }

        // The unit is picked from the range in display units. For example, a range of 7.5 rounds
        // to whole numbers, while a range of 24 rounds to tens.
        var calculationUnit = if ((yMaxFomat - yMinFomat) < 10) 1.0 else 10.0

        when (valueMode) {
            ValueMode.DISTANCE -> {
                // For distance, a maximum below the chosen unit drops back to 1, so a small
                // maximum is not stretched to a full 10 by a wide range.
                calculationUnit = if (yMaxFomat < calculationUnit) 1.0 else calculationUnit
            }
            else -> {}
        }

        // Only temperature and altitude can start below zero, so only they round the minimum down
        // to the unit: 7 with unit 10 gives 0, and -3 gives -10. Every other mode starts at 0.
        minimum = if (valueMode == ValueMode.TEMPERATURE || valueMode == ValueMode.ALTITUDE) {
            floor(yMinFomat / calculationUnit) * calculationUnit
        } else {
            0.0
        }

        interval = if (valueMode == ValueMode.TEMPERATURE || valueMode == ValueMode.ALTITUDE) {
            // Example with Celsius data from 12 to 18: padding gives 7 to 23, a range of 16
            // selects unit 10, minimum is 0, interval is ceil(23 / 3 / 10) * 10 = 10, and maximum
            // is 30.
            ceil((yMaxFomat - minimum) / verticalGridCount / calculationUnit) * calculationUnit
        } else {
            ceil(yMaxFomat / verticalGridCount / calculationUnit) * calculationUnit
        }
        // A maximum of 0, with all values zero, makes the ceil result 0. Falling back to the unit
        // keeps maximum above minimum; for example, 0 to 0 becomes 0 to 3 with interval 1.
        if (interval == 0.0) interval = calculationUnit

        maximum = minimum + interval * verticalGridCount

        // The plotted entries stay in stored units, so the rounded bounds are converted back from
        // display units. Modes without a branch here keep the values computed above.
        when (valueMode)  {
            ValueMode.ALTITUDE -> {
                when (settings?.altitudeUnit) {
                    LengthUnit.Factory.METER -> {
                        minimum = minimum.meters.millimeters.amount.toDouble()
                        maximum = maximum.meters.millimeters.amount.toDouble()
                        interval = interval.meters.millimeters.amount.toDouble()
                    }
                    LengthUnit.Factory.FEET -> {
                        minimum = minimum.feet.millimeters.amount.toDouble()
                        maximum = maximum.feet.millimeters.amount.toDouble()
                        interval = interval.feet.millimeters.amount.toDouble()
                    }
                    else -> {}
                }
            }
            ValueMode.TEMPERATURE -> {
                when (settings?.temperatureUnit) {
                    TemperatureUnit.Factory.FAHRENHEIT -> {
                        minimum = minimum.fahrenheit.celsius.amount.toDouble()
                        maximum = maximum.fahrenheit.celsius.amount.toDouble()
                        // The interval is a temperature difference, so it is derived from the converted bounds
                        interval = (maximum - minimum) / verticalGridCount
                    }
                    else -> {}
                }
            }
            ValueMode.SPEED -> {
                when (settings?.speedUnit) {
                    SpeedUnit.Factory.KMH -> {
                        minimum = minimum.kmh.mps.amount.toDouble()
                        maximum = maximum.kmh.mps.amount.toDouble()
                        interval = interval.kmh.mps.amount.toDouble()
                    }
                    else -> {
                        minimum = minimum.mph.mps.amount.toDouble()
                        maximum = maximum.mph.mps.amount.toDouble()
                        interval = interval.mph.mps.amount.toDouble()
                    }
                }
            }
            else -> {
            }
        }
    }
}
