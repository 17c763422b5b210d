/*
 * Extends LineChart to act as its own gesture listener, so that a long press places a highlight
 * marker that is shared with other charts through ChartsCache. The library's own tap and drag
 * highlighting is switched off, and onTouchEvent follows DOWN, MOVE and UP itself. A long press
 * makes this chart the gesture chart, locks scrollView scrolling and highlights the point under
 * the finger. While a gesture chart is set, each move re-highlights the point, and UP clears the
 * gesture chart and unlocks scrolling again. A tap that goes down and lifts inside the shown
 * TripEntryMarkerView removes the marker from all charts and from the map.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.custom.CustomScrollView
import com.mirizo.ebikeapp.ui.tripoverview.TripEntryMarkerView
import com.mirizo.link2.ui.utils.AxisScale

class CustomLineChart : LineChart, OnChartGestureListener {
    /**
     * In the shown code this is read only for log output.
     */
    var valueMode: ValueMode? = null
    var prefs: Prefs
    /**
     * Chooses the distance or the training-time axis scale: minimums of 1000 or 60, and whether a
     * unit goes into AxisScale.
     */
    var baseDistance = true
    /**
     * Optional; scrolling is turned off on a long press and turned back on at every ACTION_UP.
     */
    var scrollView: CustomScrollView? = null
    /**
     * Set only when ACTION_DOWN lands inside the marker view; cleared again by a long press and at
     * ACTION_UP.
     */
    var hideMarkerOnActionUP: Boolean = false

    /**
     * All three constructors repeat the same setup, so any change must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        prefs = Prefs(this.context)

        isTouchEnabled = true
        onChartGestureListener = this

        this.isHighlightPerTapEnabled = false // to touch down position instead
        this.isHighlightPerDragEnabled = false // to touch down position instead
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        prefs = Prefs(this.context)

        isTouchEnabled = true
        onChartGestureListener = this

        this.isHighlightPerTapEnabled = false // to touch down position instead
        this.isHighlightPerDragEnabled = false // to touch down position instead
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        prefs = Prefs(this.context)

        isTouchEnabled = true
        onChartGestureListener = this

        this.isHighlightPerTapEnabled = false // to touch down position instead
        this.isHighlightPerDragEnabled = false // to touch down position instead
    }


    /**
     * Takes xMax of the first data set, or 0 without data, and raises it to a floor: xMax 450 on
     * distance gives 1000, and 40 on time gives 60.
     */
    @Suppress("unused")
    private fun calculateMaxXValue(): Double {
        var maxXValue = data?.getDataSetByIndex(0)?.xMax?.toDouble() ?: 0.0
        if (baseDistance) {
            if (maxXValue < 1000) {
                maxXValue = 1000.0
            }
        } else {
            if(maxXValue < 60) {
                maxXValue = 60.0
            }
        }
        return maxXValue
    }

    @Suppress("unused")
    fun getAxisScale(settings: Settings): AxisScale {
        // alternativ die AxisValues verwenden per axis.getAxisMinimum(), axis.getAxisMaximum(), xAxis.getLabelCount()
        val maxXValue = calculateMaxXValue()
        // The ranges overlap at the borders and the first match wins. Because of the floor,
        // distance 1000 gives 2, 1500 gives 3 and 2500 gives 4. Time 60 gives 2, 90 gives 3 and
        // 200 gives 4.
        val labelCount =
            if (baseDistance) {
                when (maxXValue) {
                    in 0.0..1000.0 -> {
                        2
                    }
                    in 1000.0 .. 2000.0 -> {
                        3
                    }
                    else ->  {
                        TRIP_CHART_PREFFERED_X_AXIS_LABEL_COUNT
                    }
                }
            } else {
                when (maxXValue) {
                    in 0.0..60.0 -> {
                        2
                    }
                    in 60.0..120.0 -> {
                        3
                    }
                    else -> {
                        TRIP_CHART_PREFFERED_X_AXIS_LABEL_COUNT
                    }
                }
            }
        return AxisScale(
            0.0,
            maxXValue,
            labelCount,
            if(baseDistance) settings.distanceUnit  else null
        )
    }

    /**
     * The event is always passed on to super afterwards, so the library still detects the long
     * press and tap that reach the listener methods below.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    hideMarkerOnActionUP = false
                    // If the marker is not a TripEntryMarkerView, hideMarkerOnActionUP stays
                    // false.
                    val clickedMarkerView = marker as? TripEntryMarkerView
                    clickedMarkerView?.let {
                        if (it.layoutRect.contains(event.x.toInt(), event.y.toInt())) {
                            hideMarkerOnActionUP = true
                            Log.d(TAG, "ACTION_DOWN x: ${event.x}, y: ${event.y}, ${valueMode?.name}")
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Plain drags without an earlier long press leave the marker alone.
                    if (ChartsCache.currentGestureChart != null) {
                        updateMarkerPos(it)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    Log.d(TAG, "Up x: ${event.x}, y: ${event.y}, ${valueMode?.name}")
                    // Clears the highlight here, in the other charts through ChartsCache, in the
                    // shared position and on the map, in that order.
                    if (hideMarkerOnActionUP) {
                        highlightValue(null)
                        ChartsCache.hideMakerViews(this)
                        ChartsCache.currentMarkerPosition = null
                        sendBroadcastToRemoveMarkerFromMap()
                    }
                    ChartsCache.currentGestureChart = null
                    scrollView?.enableScrolling = true
                    hideMarkerOnActionUP = false
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Sent through LocalBroadcastManager, so it reaches only receivers in this process registered
     * for this action.
     */
    private fun sendBroadcastToRemoveMarkerFromMap() = with(Intent(MAP_MARKER_BROADCAST_IDENTIFIER)) {
        putExtra(MAP_MARKER_INTENT_LAT_LONG, LatLng(0.0, 0.0)) // 0,0 entfernt Marker
        LocalBroadcastManager.getInstance(context).sendBroadcast(this)
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        Log.d(TAG, "onChartGestureStart, ignorieren")
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        Log.d(TAG, "onChartGestureEnd, ignorieren")
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        me?.let { //todo: y in Überschriftbereich ignorieren ( entsprechende Tooltipps am den PlusButtons sowie Info-Label)
            Log.d(TAG, "onChartLongPressed, ${valueMode?.name}")
            // Owning the gesture is what lets ACTION_MOVE drag the marker afterwards.
            ChartsCache.currentGestureChart = this
            // This keeps a long press that started on the marker from removing the marker at
            // lift-off.
            hideMarkerOnActionUP = false
            scrollView?.enableScrolling = false
            updateMarkerPos(it)
            if (this.isHapticFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
        Log.d(TAG, "onChartDoubleTapped, ignorieren")
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        // The !! throws if the library passes a null event.
        val y = me!!.y
        // Integer division, for example height 600 gives threshold 500, so only taps in the bottom
        // 100 px toggle the base value.
        val threshold = height - (height / 6) // unterer Bereich mit X-Achsenbeschriftung
        if (y > threshold) {
            Log.d(TAG, "Punkt liegt auf der X-Achse")
            prefs.baseValueDistance = !prefs.baseValueDistance
        }
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
        Log.d(TAG, "onChartFling, ignorieren")
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        Log.d(TAG, "onChartScale, ignorieren")
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        Log.d(TAG, "onChartTranslate, ignorieren")
    }

    /**
     * If the touch point yields no highlight, the shared position becomes null and
     * highlightMarkerPos does nothing.
     */
    private fun updateMarkerPos(me: MotionEvent) {
        val position = getHighlightByTouchPoint(me.x, me.y)
        ChartsCache.currentMarkerPosition = position
        highlightMarkerPos()
    }

    /**
     * Reapplies ChartsCache.currentMarkerPosition to this chart and aligns the other marker views
     * to its x value.
     */
    fun highlightMarkerPos() {
        ChartsCache.currentMarkerPosition?.let {
            highlightValue(it, true) // true um einen callback auf chartValueSelected zu machen
            ChartsCache.synchronizeMarkerViews(it.x)
        }
    }

    companion object {
        const val TAG = "CustomLineChart"
    }
}
