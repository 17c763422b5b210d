/*
 * Configures MPAndroidChart charts for trip data: a cached line chart per fragment and value mode,
 * a bar chart with a legend list, and a statistics column chart that sums trips into day, week or
 * month slots. Each draw function styles the chart, builds a data set, sets both y axes from
 * AxisProperties and writes the unit label from getValueUnitString. Raw stored values are plotted
 * unchanged, and AxisProperties computes bounds in those same units. The line chart path keeps its
 * configured chart, colors and marker in ChartsCache, so later calls only rebuild the data and
 * axis ranges.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Fill
import com.github.mikephil.charting.utils.Utils
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.celsius
import com.mirizo.core.unit.fahrenheit
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.core.unit.millimeters
import com.mirizo.core.unit.mph
import com.mirizo.core.unit.mps
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.TimeMode
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.tripoverview.TripEntryMarkerView
import com.mirizo.ebikeapp.ui.trips.listitems.HeaderItem
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * Turns a raw stored value into display text in the unit chosen in settings. A null settings falls
 * back to meters, Celsius, mph and kilometers. For ride time the value is truncated to Long and
 * shown as minutes and seconds when maxAxisValue is at most 240, otherwise as hours and minutes;
 * fractionDigits is not used there, and a null maxAxisValue always selects hours and minutes.
 */
fun convertAndFormat(value: Float, valueMode: ValueMode, settings: Settings?, fractionDigits: Int = 0, maxAxisValue: Float? = null): String {
    return when (valueMode) {
        ValueMode.ALTITUDE -> {
            when (settings?.altitudeUnit) {
                LengthUnit.Factory.FEET -> Formatter.format(value.millimeters.feet.amount, fractionDigits)
                else -> Formatter.format(value.millimeters.meters.amount, fractionDigits)
            }
        }
        ValueMode.TEMPERATURE -> {
            when (settings?.temperatureUnit) {
                TemperatureUnit.Factory.FAHRENHEIT -> Formatter.format(value.celsius.fahrenheit.amount, fractionDigits)
                else -> Formatter.format(value.celsius.amount, fractionDigits)
            }
        }
        ValueMode.SPEED -> {
            when (settings?.speedUnit) {
                SpeedUnit.Factory.KMH -> Formatter.format(value.mps.kmh.amount, fractionDigits)
                else -> Formatter.format(value.mps.mph.amount, fractionDigits)
            }
        }
        ValueMode.DISTANCE -> {
            if (settings?.distanceUnit == LengthUnit.Factory.MILE) Formatter.format(value.meters.miles.amount, fractionDigits)
            else Formatter.format(value.meters.kilometers.amount, fractionDigits)
        }
        ValueMode.RIDE_TIME -> {
            if (maxAxisValue != null && maxAxisValue <= 240) Formatter.formatRideTime(value.toLong(), RideTimeFormat.MM_SS)
            else Formatter.formatRideTime(value.toLong(), RideTimeFormat.H_MM)
        }
        else -> {
            // Modes without a conversion branch, such as power, cadence and heart rate, are
            // formatted as the plain number.
            Formatter.format(value.toDouble(), fractionDigits)
        }
    }
}

/**
 * All functions live in the companion object. The only state kept between calls is what the line
 * chart stores in ChartsCache.
 */
class ChartingUtils {
    companion object {
        const val TAG = "ChartingUtils"

        /**
         * Draws or redraws the trip line chart for one value mode. On the first call for a
         * fragment and valueMode pair, it configures the CustomLineChart found in chartHolder and
         * caches it with a marker. Later calls reuse that cached chart and replace only the data,
         * colors and axis ranges. entries is sorted in place by x, so the caller's list is
         * reordered too.
         */
        fun drawTripEntriesLineChart(fragment: String, chartHolder: ViewGroup, settings: Settings, entries: MutableList<CustomLineChartEntry>, valueMode: ValueMode, markerLayoutResource: Int = R.layout.linechart_marker_trip_overview, xAxisEnabled: Boolean = true,) {
            val context = chartHolder.context
            Log.d(TAG,"drawChart - $valueMode")
            if(entries.size > 1) {
                // sort entries by x
                entries.sortBy { lineChartEntry -> lineChartEntry.x }
            }

            // The first entry's base distance applies to the whole chart; with no entries, the
            // value stored in Prefs is used.
            var xBaseDistance = if(entries.isNotEmpty()) entries.first().xBaseDistance else Prefs(context).baseValueDistance
            // The cache key is the fragment string plus valueMode, so each fragment keeps a
            // separate chart and marker per mode.
            var chartCache = ChartsCache.get(fragment, valueMode)
            // create line chart initially
            if(chartCache == null) {
                // If the view is missing or is not a CustomLineChart, the function returns before
                // anything is drawn or cached.
                val lineChartInstance = chartHolder.findViewById<View>(R.id.lineChart) as? CustomLineChart ?: return

                lineChartInstance.valueMode = valueMode

                lineChartInstance.description = null
                lineChartInstance.setDrawGridBackground(false)
                lineChartInstance.legend.isEnabled = false
                lineChartInstance.isDoubleTapToZoomEnabled = false
                lineChartInstance.setPinchZoom(false)
                lineChartInstance.setScaleEnabled(false)
                lineChartInstance.setDragEnabled(true)
                lineChartInstance.setDrawGridBackground(false)
                lineChartInstance.setDrawMarkers(true)

                val xAxis = lineChartInstance.xAxis
                xAxis.axisMinimum = 0.0f
                xAxis.setEnabled(xAxisEnabled)
                xAxis.yOffset = 9.0f // offset below axis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
                xAxis.textSize = getChartAxisTextSize(context)
                xAxis.setAvoidFirstLastClipping(true)
                xAxis.isGranularityEnabled = true
                xAxis.setDrawLabels(true)
                // One formatter instance is shared by both y axes. The left axis draws nothing
                // visible, while the right axis shows the labels and gridlines.
                val customYAxisFormatter = CustomYAxisFormatter(valueMode, settings = settings)

                val leftYAxis = lineChartInstance.getAxis(YAxis.AxisDependency.LEFT)
                leftYAxis.setDrawAxisLine(false)
                leftYAxis.setDrawLabels(false)
                leftYAxis.setDrawGridLines(false)
                leftYAxis.valueFormatter = customYAxisFormatter
                // Four forced labels match the three intervals that AxisProperties divides the
                // range into.
                leftYAxis.setLabelCount(4, true)
                leftYAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
                leftYAxis.textSize = getChartAxisTextSize(context)
                leftYAxis.yOffset = 0.0f

                val rightYAxis = lineChartInstance.getAxis(YAxis.AxisDependency.RIGHT)
                rightYAxis.setDrawAxisLine(false)
                rightYAxis.setDrawLabels(true)
                rightYAxis.setDrawGridLines(true)
                rightYAxis.valueFormatter = customYAxisFormatter
                rightYAxis.setLabelCount(4, true)
                rightYAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
                rightYAxis.textSize = getChartAxisTextSize(context)
                rightYAxis.yOffset = 0.0f
                // A negative offset on labels drawn inside the chart pulls them left by the same
                // dimension that is later added as extra right offset.
                rightYAxis.xOffset = -convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_right)).toFloat()
                rightYAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

                // set a custom MarkerView if you want
                val marker = TripEntryMarkerView(context, settings, valueMode, markerLayoutResource, lineChartInstance, xBaseDistance)

                // The marker is created only here, so it keeps the settings and base distance of
                // the first call for this key.
                chartCache = ChartsCache(fragment, lineChartInstance,  marker)
                ChartsCache.set(fragment, valueMode, chartCache)
            }
            // Colors are reassigned on every call, not only for a new cache. The two steps cover
            // different modes; a mode handled by neither keeps whatever fill and color the cache
            // already holds, which is none on a new cache.
            validateStaticDrawable(context, chartCache, valueMode)
            validateDynamicDrawable(context, chartCache, valueMode)

            // create a dataset and give it a type
            val set1 = LineDataSet(entries, "")

            set1.setDrawFilled(true)

            set1.setDrawHorizontalHighlightIndicator(false)
            set1.setDrawVerticalHighlightIndicator(false)

            set1.fillDrawable = chartCache.fillDrawable
            // A missing line color falls back to 0, which as an ARGB int is fully transparent.
            set1.color = chartCache.lineColor ?: 0
            // fillAlpha is on a 0 to 255 scale, so 75 is roughly 30 percent opacity.
            set1.fillAlpha = 75

            set1.setDrawCircles(false)
            set1.setDrawValues(false)

            // create a data object with the data sets
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            // A low cubic intensity keeps the Bezier curve close to the straight segments between
            // points.
            set1.cubicIntensity = 0.05f
            val data = LineData(set1)

            data.setDrawValues(false)
            data.isHighlightEnabled = true

            // set data
            chartCache.lineChart.data = data

            // yMax and yMin come from the data set just assigned. An empty list uses 0 to 1
            // instead, so AxisProperties still gets a usable range.
            val dataMax = if (entries.isNotEmpty()) data.yMax.toDouble() else 1.0
            val dataMin = if (entries.isNotEmpty()) data.yMin.toDouble() else 0.0
            val yAxisProps = AxisProperties(dataMax, dataMin, valueMode, settings = settings)

            chartCache.lineChart.baseDistance = xBaseDistance
            // getAxisScale comes from the custom chart and supplies x tick spacing, maximum and
            // fraction digits. It is called after baseDistance is updated for this draw.
            val roundAxis = chartCache.lineChart.getAxisScale(settings)

            // x axis formatting
            chartCache.lineChart.xAxis.valueFormatter = CustomXAxisFormatter(context, roundAxis.fractionDigits, settings, xBaseDistance)
            // Granularity sets the minimum step between x labels, and axisMaximum fixes the right
            // edge at the rounded scale point rather than the data's own extent.
            chartCache.lineChart.xAxis.granularity = roundAxis.tickSpacing.toFloat()
            chartCache.lineChart.xAxis.axisMaximum = roundAxis.maxPoint.toFloat()

            // left y axis formatting
            val leftAxis = chartCache.lineChart.getAxis(YAxis.AxisDependency.LEFT)
            leftAxis.axisMaximum = yAxisProps.maximum.toFloat()
            leftAxis.axisMinimum = yAxisProps.minimum.toFloat()
            leftAxis.granularity = yAxisProps.interval.toFloat()

            // right y axis formatting
            val rightAxis = chartCache.lineChart.getAxis(YAxis.AxisDependency.RIGHT)
            rightAxis.axisMaximum = yAxisProps.maximum.toFloat()
            rightAxis.axisMinimum = yAxisProps.minimum.toFloat()
            rightAxis.granularity = yAxisProps.interval.toFloat()

            val yUnitView = chartHolder.findViewById<TextView>(R.id.chartUnit)
            // The unit text uses the same settings fields that drive the axis conversion.
            yUnitView.text = getValueUnitString(context, valueMode, settings.distanceUnit, settings.altitudeUnit, settings.speedUnit, settings.temperatureUnit)

            // Offsets are passed in dp. The right offset reuses the dimension that the right-axis
            // labels are shifted by, leaving room for them.
            chartCache.lineChart.setExtraLeftOffset( 10.0f)
            chartCache.lineChart.setExtraTopOffset(convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_top)).toFloat())
            chartCache.lineChart.setExtraRightOffset(convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_right)).toFloat())
            chartCache.lineChart.setExtraBottomOffset(16.0f)

            // don't forget to refresh the drawing
            chartCache.lineChart.invalidate()

            // The cached marker is attached on every draw and then positioned through
            // highlightMarkerPos, a CustomLineChart method.
            chartCache.lineChart.marker = chartCache.marker
            chartCache.lineChart.highlightMarkerPos()
            // Storing the cache again keeps ChartsCache pointing at this object with its updated
            // colors.
            ChartsCache.set(fragment, valueMode, chartCache)
        }

        /**
         * Builds the battery fill, whose shader the ShaderFactory regenerates from the drawable's
         * current width and height. Other modes are left to validateStaticDrawable.
         */
        private fun validateDynamicDrawable(context: Context, chartCache: ChartsCache, valueMode: ValueMode) {
            when (valueMode) {
                ValueMode.BATTERY -> {

                    val shaderFactory: ShapeDrawable.ShaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader {
                            val colors: IntArray = intArrayOf(
                                ContextCompat.getColor(context, R.color.map_gradient_low),
                                ContextCompat.getColor(context, R.color.map_gradient_medium),
                                ContextCompat.getColor(context, R.color.map_gradient_high)
                            )
                            // Vertical color ramp running low, medium, high from top to bottom,
                            // clamped beyond the edges.
                            val yLinearGradient = LinearGradient(0f, 0f, 0f, height.toFloat(), colors, null, Shader.TileMode.CLAMP)

                            // Horizontal ramp from transparent at the left to opaque white
                            // (0x00000000 and -0x1 as ARGB) across the width.
                            val xLinearGradientLeft = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(0x00000000, -0x1), null, Shader.TileMode.CLAMP)
                            // This ramp runs vertically, from opaque white at the top to
                            // transparent at the bottom.
                            val xLinearGradientRight = LinearGradient(0f, 0f, 0f, height.toFloat(), intArrayOf(-0x1, 0x00000000), null, Shader.TileMode.CLAMP)

                            // ADD sums the two white ramps into one mask. The mask is transparent
                            // only where both ramps are, toward the bottom-left corner.
                            val complexShaderTemp = ComposeShader(xLinearGradientLeft, xLinearGradientRight, PorterDuff.Mode.ADD);
                            // SRC_IN keeps the color gradient only as far as the mask is opaque,
                            // so the mask's alpha shapes the fill.
                            return ComposeShader(complexShaderTemp, yLinearGradient, PorterDuff.Mode.SRC_IN);
                        }
                    }

                    val paintDrawable = PaintDrawable()
                    paintDrawable.shape = RectShape()
                    paintDrawable.shaderFactory = shaderFactory
                    chartCache.fillDrawable = paintDrawable
                    // Battery draws a white line over the gradient fill.
                    chartCache.lineColor = Color.WHITE
                }
                else -> {} //do nothing
            }
        }


        /**
         * Sets the fill and line color from the mode's color resource. Unlisted modes, including
         * battery, keep the cache's current values.
         */
        private fun validateStaticDrawable(context: Context, chartCache: ChartsCache, valueMode: ValueMode) {
            when(valueMode) {
                ValueMode.ALTITUDE -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.altitude)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.altitude)
                }
                ValueMode.HEARTRATE -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.heartrate)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.heartrate)
                }
                ValueMode.SPEED -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.speed)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.speed)
                }
                ValueMode.CADENCE -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.cadence)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.cadence)
                }
                ValueMode.POWER -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.power)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.power)
                }
                ValueMode.TEMPERATURE -> {
                    chartCache.fillDrawable = createLineChartFillDrawable(context, R.color.temperature)
                    chartCache.lineColor = ContextCompat.getColor(context, R.color.temperature)
                }
                else -> {} //do nothing
            }
        }

        /**
         * Builds a top-to-bottom gradient from the resource color at full alpha to the same color
         * fully transparent. Any alpha in the resource color is replaced.
         */
        private fun createLineChartFillDrawable(context: Context, color: Int): GradientDrawable {
            val baseColor = ContextCompat.getColor(context, color)
            val startColor = Color.argb(255, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
            val endColor = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
            return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
        }

        /**
         * Draws one bar per BarValue at x = 1, 2, … in list order, each with its own gradient
         * fill, and fills the legend list from legendEntries. Unlike the line chart, nothing is
         * cached: the BarChart found in chartHolder is restyled on every call.
         */
        fun drawTripEntriesBarChart(chartHolder: ViewGroup, settings: Settings, barValues:List<BarValue>, legendEntries: List<LegendEntry>, valueMode: ValueMode) {
            val context = chartHolder.context
            val entries = ArrayList<BarEntry>()
            val fillColorNormal = ArrayList<Fill>()
            // Leaves half a bar width after the last bar. With three values, the bars sit at 1, 2
            // and 3 and the axis ends at 3.5.
            val xMax = barValues.size.toFloat() + 0.5f
            // Starting at 1 keeps the y maximum positive when every value is 0 or below.
            var yMaxNormal = 1.0f

            var index = 0f
            for (barValue in barValues) {
                index++
                yMaxNormal = max(yMaxNormal, barValue.value)
                // index is incremented before use, so the first bar is at x = 1, not 0.
                entries.add(BarEntry(index, barValue.value))
                fillColorNormal.add(createGradientColor(context, barValue.colorId))
            }


            // update y-unit text view
            val yUnitView = chartHolder.findViewById<TextView>(R.id.chartUnit)
            yUnitView.text = getValueUnitString(context, valueMode, settings.distanceUnit, settings.altitudeUnit, settings.speedUnit, settings.temperatureUnit)

            val barChart = chartHolder.findViewById<BarChart>(R.id.barChart)
            barChart.description = null
            barChart.setDrawGridBackground(false)
            barChart.legend.isEnabled = false
            barChart.isDoubleTapToZoomEnabled = false
            barChart.setPinchZoom(false)
            barChart.setScaleEnabled(false)
            barChart.setDragEnabled(false)
            barChart.setDrawGridBackground(false)
            barChart.setDrawMarkers(true)
            barChart.setRoundedCorners(false)



            val xAxis = barChart.xAxis
            xAxis.setEnabled(false)
            xAxis.setDrawLabels(false)

            val customYAxisFormatter = CustomYAxisFormatter(valueMode, settings = settings)

            val leftYAxis = barChart.getAxis(YAxis.AxisDependency.LEFT)
            leftYAxis.setDrawAxisLine(false)
            leftYAxis.setDrawLabels(false)
            leftYAxis.setDrawGridLines(false)
            leftYAxis.valueFormatter = customYAxisFormatter
            leftYAxis.setLabelCount(4, true)
            leftYAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            leftYAxis.textSize = getChartAxisTextSize(context)
            leftYAxis.yOffset = 0.0f

            val rightYAxis = barChart.getAxis(YAxis.AxisDependency.RIGHT)
            rightYAxis.setDrawAxisLine(false)
            rightYAxis.setDrawLabels(true)
            rightYAxis.setDrawGridLines(true)
            rightYAxis.valueFormatter = customYAxisFormatter
            rightYAxis.setLabelCount(4, true)
            rightYAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            rightYAxis.textSize = getChartAxisTextSize(context)
            rightYAxis.yOffset = 0.0f
            rightYAxis.xOffset = -convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_right)).toFloat()
            rightYAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

            barChart.extraRightOffset = convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_right)).toFloat()
            barChart.extraTopOffset = convertPixelToDp(context, context.resources.getDimensionPixelSize(R.dimen.trip_line_chart_extra_offset_top)).toFloat()
            barChart.extraBottomOffset = 0.0f

            // Axis ranges are set before the data is attached.
            validateBarChartAxisMinMax(barChart, settings, valueMode, yMaxNormal, xMax)


            val set1 = BarDataSet(entries, "")
            set1.fills = fillColorNormal
            set1.isHighlightEnabled = false

            val data = BarData(set1)
            // A width of 1.0 makes adjacent bars touch, because bars are one x unit apart.
            data.barWidth = 1.0f
            data.setDrawValues(false)
            data.isHighlightEnabled = false

            barChart.data = data
            barChart.invalidate()

            // The legend RecyclerView sits inside the chartLegend layout. A new layout manager and
            // adapter are set on every draw.
            val recyclerView = chartHolder.findViewById<LinearLayout>(R.id.chartLegend).findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = BarChartLegendAdapter(context, legendEntries)
        }



        /**
         * Builds the same opaque and transparent pair as createLineChartFillDrawable, but passes
         * the transparent color to Fill first.
         */
        private fun createGradientColor(context: Context, color: Int): Fill {
            val baseColor = ContextCompat.getColor(context, color)
            val startColor = Color.argb(255, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
            val endColor = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
            return Fill(endColor, startColor)
        }

        /**
         * Uses AxisProperties only for maximum and interval: the y minimum is forced to 0 for
         * every mode, and the x axis gets xMax with no minimum set.
         */
        private fun validateBarChartAxisMinMax(barChart: BarChart, settings: Settings, valueMode: ValueMode, yMax: Float, xMax: Float) {

            // prepare Y axis properties and min and max
            val yAxisProps = AxisProperties(yMax.toDouble(), 0.0, valueMode, settings = settings)

            // set X, Y axis [min, max]
            barChart.xAxis.axisMaximum = xMax
            // left Y axis
            val leftAxis: YAxis?
            leftAxis = barChart.getAxis(YAxis.AxisDependency.LEFT)
            leftAxis.axisMaximum = yAxisProps.maximum.toFloat()
            leftAxis.axisMinimum = 0f
            leftAxis.granularity = yAxisProps.interval.toFloat()
            // right Y axis
            val rightAxis: YAxis?
            rightAxis = barChart.getAxis(YAxis.AxisDependency.RIGHT)
            rightAxis.axisMaximum = yAxisProps.maximum.toFloat()
            rightAxis.axisMinimum = 0f
            rightAxis.granularity = yAxisProps.interval.toFloat()
        }

        /**
         * Draws the statistics column chart for one header row. It first creates one zero-height
         * bar per time slot from fromTimestamp: 7 days for WEEK, 6 weeks for MONTH and 12 months
         * for YEAR. Each slot is keyed by the same string functions later used to match trips, and
         * each trip's value is then added to the slot its startDate falls in. The slot holding the
         * current time is marked through chipXAxisIndex, or -1 if none.
         */
        fun drawTripsStatisticColumnChart(view: View, headerItem: HeaderItem, settings: Settings) {
            val context = view.context


            val tripEntries = headerItem.tripUIModelList
            val entries = ArrayList<BarEntry>()
            val groups = HashMap<String, CustomBarEntry>()
            // All three calendars share the header's first day of week, because week numbers, and
            // therefore the keys, depend on it.
            val groupCalendar = Calendar.getInstance(); groupCalendar.firstDayOfWeek = headerItem.firstDayOfWeek
            val toRangeCalendar = Calendar.getInstance(); toRangeCalendar.firstDayOfWeek = headerItem.firstDayOfWeek; toRangeCalendar.timeInMillis = headerItem.toTimestamp.timeInMillis
            val nowGroupCal = Calendar.getInstance(); nowGroupCal.firstDayOfWeek = headerItem.firstDayOfWeek
            var highlightX = -1
            var yMax = 0.0

            when(headerItem.timeMode) {
                TimeMode.WEEK -> {
                    groupCalendar.timeInMillis = headerItem.fromTimestamp.timeInMillis

                    for (x in 0 until 7) {
                        val groupKey = getWeekKey(groupCalendar)
                        val entry = CustomBarEntry(x * 1f, 0.0f, groupKey)
                        groups[groupKey] = entry
                        entries.add(entry)

                        // nowGroupCal holds the current time, so this finds the slot for the
                        // current day, week or month.
                        if(getWeekKey(nowGroupCal) == groupKey) {
                            highlightX = x
                        }

                        // Adding to DAY_OF_WEEK moves the calendar one day forward.
                        groupCalendar.add(Calendar.DAY_OF_WEEK, 1)
                    }
                }
                TimeMode.MONTH -> {
                    groupCalendar.timeInMillis = headerItem.fromTimestamp.timeInMillis
                    for (x in 0 until 6) {
                        val groupKey = getMonthKey(groupCalendar)
                        val entry = CustomBarEntry(x * 1f, 0.0f, groupKey)
                        groups[groupKey] = entry
                        entries.add(entry)

                        if(getMonthKey(nowGroupCal) == groupKey) {
                            highlightX = x
                        }

                        // Steps one week forward; six slots cover the weeks a month can touch.
                        groupCalendar.add(Calendar.WEEK_OF_MONTH, 1)
                    }
                }
                TimeMode.YEAR -> {
                    groupCalendar.timeInMillis = headerItem.fromTimestamp.timeInMillis
                    for (x in 0 until 12) {
                        val groupKey = getYearKey(groupCalendar)
                        val entry = CustomBarEntry(x * 1f, 0.0f, groupKey)
                        groups[groupKey] = entry
                        entries.add(entry)

                        if(getYearKey(nowGroupCal) == groupKey) {
                            highlightX = x
                        }

                        groupCalendar.add(Calendar.MONTH, 1)
                    }
                }
                else -> {} // do nothing
            }

            for (tripEntry in tripEntries) {
                // Only altitude, distance and ride time sum a value; any other mode adds 0 to each
                // slot.
                val y = when(headerItem.valueMode) {
                    ValueMode.ALTITUDE -> {
                        (tripEntry.altitudeDifferencesUphill?.toFloat() ?: 0.0f)
                    }
                    ValueMode.DISTANCE -> {
                        (tripEntry.distance ?: 0.0f)
                    }
                    // trainingTime is divided by 100 before summing, and null counts as 0.
                    ValueMode.RIDE_TIME -> {
                        (tripEntry.trainingTime?.div(100) ?: 0).toFloat()
                    }
                    else -> {
                        0.0f
                    }
                }
                // groupCalendar is reused for matching now that slot building is done. startDate
                // must not be null; a missing one throws NullPointerException.
                groupCalendar.timeInMillis = tripEntry.startDate!!
                val groupKey = when(headerItem.timeMode) {
                    TimeMode.WEEK -> getWeekKey(groupCalendar)
                    TimeMode.MONTH -> getMonthKey(groupCalendar)
                    TimeMode.YEAR -> getYearKey(groupCalendar)
                }
                val entry = groups[groupKey] ?: continue // ignore trips not within the row dates
                entry.y += y
                // timeInMilis ends up as the start date of the last trip, in list order, added to
                // that slot.
                entry.timeInMilis = tripEntry.startDate!!
                // yMax tracks the largest slot total; the comparison is done in Float.
                yMax = max(entry.y, yMax.toFloat()).toDouble()
            }

            val colorDark = ContextCompat.getColor(context, R.color.barChart_red_dark)
            val colorLight = ContextCompat.getColor(context, R.color.barChart_red_light)

            // A single dark-to-light fill is reused for every bar.
            val fillColorNormal = listOf(Fill(colorDark, colorLight))

            // prepare Y axis
            val yAxisProps = AxisProperties(yMax, 0.0, headerItem.valueMode, settings = settings)

            // create Bar dataset and add data
            val set1 = BarDataSet(entries, "")
            set1.fills = fillColorNormal
            set1.isHighlightEnabled = false

            val data = BarData(set1)
            // The width grows with the slot count: 7 slots give 7/24 ≈ 0.29, 6 give 0.25 and 12
            // give 0.5 of the one-unit bar spacing.
            data.barWidth = (1f / 24f) * entries.size
            data.setDrawValues(false)
            data.isHighlightEnabled = false

            // If the view is not a CustomBarChart, the function returns and the data built above
            // is discarded.
            val barChartInstance = view.findViewById<View>(R.id.barChart) as? CustomBarChart ?: return

            barChartInstance.legend.isEnabled = false
            barChartInstance.isDoubleTapToZoomEnabled = false
            barChartInstance.setPinchZoom(false)
            barChartInstance.setScaleEnabled(false)
            barChartInstance.setDragEnabled(false)
            barChartInstance.setDrawGridBackground(false)
            barChartInstance.setDrawValueAboveBar(false)
            barChartInstance.setDrawMarkers(false)
            barChartInstance.setDrawBarShadow(false)
            barChartInstance.setExtraTopOffset(0f)
            barChartInstance.setExtraBottomOffset(20f)
            barChartInstance.setExtraRightOffset(40f)
            barChartInstance.setExtraLeftOffset(15f)
            barChartInstance.setExtraTopOffset(0f)

            // add custom formatter
            val customXAxisFormatter = CustomStatisticsXAxisFormatter(context, headerItem.timeMode, headerItem.firstDayOfWeek, headerItem.fromTimestamp.timeInMillis)
            val customYAxisFormatter = CustomYAxisFormatter(headerItem.valueMode, settings = settings)

            // The description paint is styled here and then used below to measure the label width
            // and the text height.
            val paint: Paint = barChartInstance.getPaint(Chart.PAINT_DESCRIPTION)
            paint.textAlign = Paint.Align.RIGHT
            paint.color = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            paint.textSize = getChartAxisTextSize(context)

            // bottom X axis
            val xAxis = barChartInstance.xAxis
            xAxis.valueFormatter = customXAxisFormatter
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // One x label per slot.
            xAxis.labelCount = groups.size
            xAxis.setDrawGridLines(false)
            xAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            xAxis.textSize = getChartAxisTextSize(context)
            xAxis.yOffset = 22.0f // offset below axis
            xAxis.mLabelHeight = 37

            // left Y axis
            val leftAxis = barChartInstance.getAxis(YAxis.AxisDependency.LEFT)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawLabels(false)
            leftAxis.setDrawGridLines(false)
            leftAxis.valueFormatter = customYAxisFormatter
            leftAxis.axisMinimum = 0.0f
            leftAxis.axisMaximum = yAxisProps.maximum.toFloat()
            leftAxis.granularity = yAxisProps.interval.toFloat()
            leftAxis.setLabelCount(4, true)
            leftAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            leftAxis.textSize = getChartAxisTextSize(context)
            leftAxis.yOffset = 0.0f // offset above axis

            // right Y axis
            val rightAxis = barChartInstance.getAxis(YAxis.AxisDependency.RIGHT)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setDrawLabels(true)
            rightAxis.setDrawGridLines(true)
            rightAxis.valueFormatter = customYAxisFormatter
            rightAxis.axisMinimum = 0f
            rightAxis.axisMaximum = yAxisProps.maximum.toFloat()
            rightAxis.granularity = yAxisProps.interval.toFloat()
            rightAxis.setLabelCount(4, true)
            rightAxis.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)
            rightAxis.textSize = getChartAxisTextSize(context)
            rightAxis.yOffset = 0.0f // offset above axis
            rightAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

            // set description instead of Y-axis unit text
            barChartInstance.description?.text = getValueUnitString(context, headerItem.valueMode, settings.distanceUnit, settings.altitudeUnit, settings.speedUnit, settings.temperatureUnit)
            barChartInstance.description?.textSize = getChartAxisTextSize(context)
            barChartInstance.description?.textColor = ContextCompat.getColor(context, R.color.barChart_axis_text_color)

            barChartInstance.data = data
            barChartInstance.invalidate()
            // Measured after the data is set, because longestLabel depends on the axis range
            // computed from it.
            val yNameWidth = Utils.calcTextWidth(paint, rightAxis.longestLabel);
            // The right labels move left by their own width plus 18, and the chart gains that
            // width plus 32 of right offset, so the inside labels get room.
            val yNameOffset = -18.0f - yNameWidth
            rightAxis.xOffset = yNameOffset
            barChartInstance.extraRightOffset = yNameWidth + 32.0f


            barChartInstance.description?.xOffset = yNameOffset
            // The unit description is aligned with the labels and raised by 24 plus the height of
            // sample text.
            barChartInstance.description?.yOffset = -24f-Utils.calcTextHeight(paint, "KM")

            // Stays -1 when the current period is not among the slots.
            barChartInstance.chipXAxisIndex = highlightX
            // A 250 ms rise animation; the invalidate that follows redraws with the new offsets.
            barChartInstance.animateY(250)
            barChartInstance.invalidate()
        }

        /**
         * Axis text size comes from a dimension resource passed through convertPixelToDp.
         */
        private fun getChartAxisTextSize(activity: Context): Float {
            return convertPixelToDp(activity, activity.resources.getDimensionPixelSize(R.dimen.chart_axis_text_size)).toFloat()
        }

        /**
         * Key for one calendar day: year, week of year and day of week. The week number follows
         * the calendar's first day of week.
         */
        fun getWeekKey(time: Calendar): String {
            val dayOfWeek = time.get(Calendar.DAY_OF_WEEK)
            val weekOfYear = time.get(Calendar.WEEK_OF_YEAR)
            val year = time.get(Calendar.YEAR)
            return "$year-$weekOfYear-$dayOfWeek"
        }

        fun getMonthKey(time: Calendar): String {
            val weekOfYear = time.get(Calendar.WEEK_OF_YEAR)
            var year = time.get(Calendar.YEAR)
            // The year is the one the week belongs to, which differs from the calendar year at the
            // turn of the year.
            val month = time.get(Calendar.MONTH)
            // Example: a December day that falls in week 1 gets the next year, so it matches the
            // January days of the same week. A January day in week 52 or 53 gets the previous
            // year.
            if (month == Calendar.DECEMBER && weekOfYear == 1) year++
            else if (month == Calendar.JANUARY && weekOfYear >= 52) year--
            return "$year-$weekOfYear"
        }

        /**
         * Key for one month. MONTH is zero-based, so January is 0.
         */
        fun getYearKey(time: Calendar): String {
            val month = time.get(Calendar.MONTH)
            val year = time.get(Calendar.YEAR)
            return "$year-$month"
        }

        /**
         * Returns the unit label for a mode, uppercased in Locale.US except the battery percent
         * string. Distance and assist level share the distance unit, while ride time and any
         * unlisted mode show the hour unit.
         */
        private fun getValueUnitString(activity: Context, valueMode: ValueMode, distanceUnit: LengthUnit, altitudeUnit: LengthUnit, speedUnit: SpeedUnit, temperatureUnit: TemperatureUnit): String {
            return when(valueMode) {
                ValueMode.ASSIST_LEVEL, ValueMode.DISTANCE -> if(distanceUnit == LengthUnit.MILE) activity.getString(R.string.unit_mile).uppercase(Locale.US) else activity.getString(R.string.unit_km).uppercase(Locale.US)
                ValueMode.RIDE_TIME -> activity.getString(R.string.unit_h).uppercase(Locale.US)
                ValueMode.ALTITUDE -> if(altitudeUnit == LengthUnit.FEET) activity.getString(R.string.unit_ft).uppercase(Locale.US) else activity.getString(R.string.unit_m).uppercase(Locale.US)
                ValueMode.POWER -> activity.getString(R.string.unit_watt).uppercase(Locale.US)
                ValueMode.SPEED -> if(speedUnit == SpeedUnit.KMH) activity.getString(R.string.unit_kmh).uppercase(Locale.US) else activity.getString(R.string.unit_mph).uppercase(Locale.US)
                ValueMode.HEARTRATE -> activity.getString(R.string.unit_bpm).uppercase(Locale.US)
                ValueMode.CADENCE -> activity.getString(R.string.unit_rpm).uppercase(Locale.US)
                ValueMode.TEMPERATURE -> if (temperatureUnit == TemperatureUnit.CELSIUS) activity.getString(R.string.unit_celsius).uppercase(Locale.US) else activity.getString(R.string.unit_fahrenheit).uppercase(Locale.US)
                ValueMode.BATTERY -> activity.getString(R.string.unit_percent)
                else -> activity.getString(R.string.unit_h).uppercase(Locale.US)
            }
        }
    }
}
