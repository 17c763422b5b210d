/*
 * A chart marker for a trip line chart that shows the touched entry's value with its unit, plus
 * either the distance or the training time at that point. Each new highlighted entry sends a local
 * broadcast with its lat-long, then refreshContent fills the text views from the settings and
 * value mode. draw then clamps the marker horizontally and slides the vertical highlight so it
 * still points at the touched x, recording the pixel bounds in layoutRect.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.utils.CustomLineChart
import com.mirizo.ebikeapp.ui.utils.CustomLineChartEntry
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_BROADCAST_IDENTIFIER
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_INTENT_LAT_LONG
import com.mirizo.ebikeapp.ui.utils.convertAndFormat
import com.mirizo.ebikeapp.ui.utils.convertDpToPixel
import android.view.ViewGroup

/**
 * baseDistance picks the second value: true shows the entry's distance in the configured distance
 * unit, false shows training time as hours and minutes.
 */
class TripEntryMarkerView(
    c: Context, var settings: Settings, var valueMode: ValueMode, layoutRes: Int,
    var lineChart: CustomLineChart,
    var baseDistance: Boolean
):
        MarkerView(c, layoutRes) {

    companion object {
        const val TAG = "TripEntryMakerView"
    }

    private var currentEntry: Entry? = null
    var layoutRect: Rect = Rect()
    private var firstValue: TextView? = null
    private var firstValueUnit: TextView? = null
    private var secondValue: TextView? = null
    private var secondValueUnit: TextView? = null
    private var valuesBG: ViewGroup? = null
    private var verticalHighlight: ImageView? = null

    init {

        // Links the marker to the chart it belongs to.
        chartView = lineChart

        // Safe casts mean a layout lacking any of these ids gives null, and refreshContent then
        // skips that field instead of failing.
        firstValue = findViewById<View>(R.id.firstValue) as? TextView
        firstValueUnit = findViewById<View>(R.id.firstValueUnit) as? TextView
        secondValue = findViewById<View>(R.id.secondValue) as? TextView
        secondValueUnit = findViewById<View>(R.id.secondValueUnit) as? TextView
        valuesBG = findViewById<View>(R.id.valuesLayout) as? ViewGroup
        verticalHighlight = findViewById<View>(R.id.verticalHighlight) as? ImageView

    }

    //refresh marker content
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Re-highlighting an entry that compares equal to the last one returns early, so no
        // repeated broadcast or text formatting.
        if (currentEntry == e)
            return

        currentEntry = e

        val castValue = e as? CustomLineChartEntry
        // The broadcast is sent even when the entry is not a CustomLineChartEntry, in which case
        // the lat-long extra is null.
        sendMapMarkerBroadcast(castValue)

        castValue?.let {

            firstValue?.let {
                it.text = valueFormatted(castValue)
                it.invalidate()
            }

            firstValueUnit?.let {
                it.text = valueUnit()
                it.invalidate()
            }

            secondValue?.let {
                it.text = distanceTripFormatted(castValue)
                it.invalidate()
            }

            secondValueUnit?.let {
                it.text = distanceUnit()
                it.invalidate()
            }
        }

        // The superclass call comes after the texts are set, so the measured width read in draw
        // reflects the new content.
        super.refreshContent(e, highlight)
    }

    private fun valueFormatted(entry: CustomLineChartEntry): String {
        // Temperature gets one decimal, speed two, all other modes none.
        val precision = when(valueMode) {
            ValueMode.TEMPERATURE -> 1
            ValueMode.SPEED -> 2
            else -> 0
        }
        return convertAndFormat(entry.yValue.toFloat(), valueMode, settings, precision)
    }

    private fun valueUnit() = when(valueMode) {
        ValueMode.SPEED -> if (settings.speedUnit == SpeedUnit.KMH) context.getString(R.string.unit_kmh) else context.getString(R.string.unit_mph)
        ValueMode.ALTITUDE -> if (settings.altitudeUnit == LengthUnit.FEET) context.getString(R.string.unit_ft) else context.getString(R.string.unit_m)
        ValueMode.TEMPERATURE -> if (settings.temperatureUnit == TemperatureUnit.CELSIUS) context.getString(R.string.unit_celsius) else context.getString(R.string.unit_fahrenheit)
        ValueMode.HEARTRATE -> context.getString(R.string.unit_bpm)
        ValueMode.CADENCE -> context.getString(R.string.unit_rpm)
        ValueMode.POWER -> context.getString(R.string.unit_watt)
        ValueMode.BATTERY -> context.getString(R.string.unit_percent)
        else -> "test"
    }

    private fun distanceTripFormatted(entry: CustomLineChartEntry): String {
        if (baseDistance) {
            return convertAndFormat(entry.distance.toFloat(), ValueMode.DISTANCE, settings, 2)
        } else {
            // trainingTime is treated as seconds: 3725 gives hours 1 and minutes 2, shown as
            // "1:02"; hours are not wrapped, so 90000 gives "25:00".
            val time = entry.trainingTime.toInt()
            var mins = (time / 60) % 60
            val hours = time / 3600
            val hoursFormatted = String.format("%01d", hours)
            val minutesFormatted = String.format("%02d", mins)
            return "$hoursFormatted:$minutesFormatted"
        }
    }

    fun distanceUnit(): String = when (baseDistance)
    {
        true -> { if (settings.distanceUnit == LengthUnit.MILE) context.getString(R.string.unit_mile) else context.getString(R.string.unit_km) }
        false -> context.getString(R.string.unit_h)
    }

    private fun sendMapMarkerBroadcast(lineChartEntry: CustomLineChartEntry?) {
        val intent = Intent(MAP_MARKER_BROADCAST_IDENTIFIER)
        intent.putExtra(MAP_MARKER_INTENT_LAT_LONG, lineChartEntry?.latLng)
        // Throws if the view has no context.
        val context: Context = context!!
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {

        val tripChartMarkerWidth = resources.getDimension(R.dimen.trip_line_chart_marker_width)
        // In pixels, like the touch points it is hit-tested against; 525 when no canvas is given.
        val tripChartMarkerHeight = canvas?.height ?: 525

        val tripChartMarkerTipPaddingSides =
            convertDpToPixel(context, 12)

        var translateY: Float
        // left edge of the marker when centered on posX
        val markerLeft = posX - (tripChartMarkerWidth / 2)
        // Despite the names, translateY and translateYMax are horizontal: this is the largest posX
        // before the marker is pinned to the right.
        val translateYMax =
            resources.displayMetrics.widthPixels - (tripChartMarkerWidth / 2) - tripChartMarkerTipPaddingSides - 76
        // Example with marker width 200 px and padding 36 px: posX 50 gives markerLeft -50, so the
        // marker is pinned at 36 and the highlight moves to 100 - 86 = 14 to stay under the touch
        // point.
        if (markerLeft < tripChartMarkerTipPaddingSides) {
            // out of left bound
            translateY = tripChartMarkerTipPaddingSides.toFloat()
            val diff = translateY - markerLeft
            verticalHighlight?.let {
                it.x = (tripChartMarkerWidth / 2) - diff
            }
        } else if (posX >= translateYMax) {
            // out of right bound
            val diff = posX - translateYMax
            translateY = translateYMax - (tripChartMarkerWidth / 2)
            verticalHighlight?.let {
                it.x = (tripChartMarkerWidth / 2) + diff
            }
        } else {
            // inside bounds of line chart
            verticalHighlight?.let {
                it.x = (tripChartMarkerWidth / 2)
            }
            translateY = markerLeft
        }

        val left = translateY.toInt()
        val top = 0
        // The right edge uses the view's laid-out width, not the dimension resource used for the
        // clamping above.
        val right = (translateY + width.toInt()).toInt()
        val bottom = tripChartMarkerHeight

        // Replaced on every draw; top is always 0 and the bounds are in the same pixel space as
        // translateY.
        layoutRect = Rect(left, top, right, bottom)

        canvas?.let {
            val checkpoint = canvas.save()
            canvas.translate(translateY, 0f)
            // The single-argument View.draw renders the marker layout at the translated origin;
            // save and restoreToCount undo the translation for the chart's later drawing.
            draw(canvas)
            canvas.restoreToCount(checkpoint)
        }
    }
}
