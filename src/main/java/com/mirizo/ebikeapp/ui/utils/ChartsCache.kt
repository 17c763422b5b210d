/*
 * Keeps one ChartsCache per fragment identifier and ValueMode in a shared static map, and keeps
 * the highlight markers of the current fragment's visible charts in line with each other. Setting
 * the companion `fragment` pushes an identifier onto a stack, and an empty string pops it. After a
 * pop, the first highlighted chart of the fragment that is current again re-drives the marker
 * sync. If no chart is highlighted, a LatLng(0, 0) is broadcast to the map instead.
 * synchronizeMarkerViews and hideMakerViews act only on whatever `fragment` holds, so it must be
 * set before they are called.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.ui.tripoverview.TripEntryMarkerView

class ChartsCache(
    var fragment: String,
    var lineChart: CustomLineChart,
    var marker: TripEntryMarkerView,
    var fillDrawable: Drawable? = null,
    var lineColor: Int? = null) {

    companion object {
        const val TAG = "ChartsCache"

        private val allFragments = mutableListOf<String>()
        private val cache = mutableMapOf<String, HashMap<ValueMode, ChartsCache>>()

        /**
         * The chart the user is touching; synchronizeMarkerViews leaves it out so that only the
         * other charts follow its x position.
         */
        var currentGestureChart: LineChart? = null
        var currentMarkerPosition: Highlight? = null

        // an empty identifier pops the current fragment and returns to the previous one
        var fragment: String = ""
            set(fragmentIdentifier) {
                if (fragmentIdentifier == "") {
                    if (allFragments.isNotEmpty()) {
                        allFragments.removeAt(allFragments.size-1)
                    }
                    // After the pop, the new top becomes current, or "" once the stack is empty.
                    field = if (allFragments.isNotEmpty()) {
                        allFragments.last()
                    } else {
                        ""
                    }
                    try {
                        // `first` throws NoSuchElementException when no chart in this fragment is
                        // highlighted, and that lands in the catch below; if the fragment has no
                        // entry at all, the result is just null.
                        val lastMarkedCache = cache[field]?.values?.first {
                            it.lineChart.highlighted != null
                        }
                        val xPos = lastMarkedCache?.lineChart?.highlighted?.first()?.x
                        if (lastMarkedCache?.lineChart?.highlighted != null && xPos != null) {
                            // synchronize marker views
                            lastMarkedCache.lineChart.highlightValue(lastMarkedCache.lineChart.highlighted[0], true)
                            synchronizeMarkerViews(xPos)
                        }
                    } catch (e: NoSuchElementException) {
                        // no highlighted chart left: send 0 LatLng
                        Intent(MAP_MARKER_BROADCAST_IDENTIFIER).apply {
                            putExtra(MAP_MARKER_INTENT_LAT_LONG, LatLng(0.0, 0.0))
                        }.also { intent ->
                            LocalBroadcastManager.getInstance(EBikeApplication.appContext!!)
                                .sendBroadcast(intent)
                        }
                    }
                } else {
                    // Identifiers are never pushed twice. For example, setting A, then B, then A
                    // leaves the stack [A, B] with A current, and a later pop removes B and makes
                    // A current.
                    if (!allFragments.contains(fragmentIdentifier)) {
                        allFragments.add(fragmentIdentifier)
                        field = fragmentIdentifier
                    } else {
                        field = fragmentIdentifier
                    }
                }
            }

        fun clear(fragment: String) {
            // Only the inner map is emptied; the fragment key stays, so a later set reuses it.
            cache.forEach {
                if (it.key == fragment) {
                    Log.d(TAG, "clear cache: " + fragment)
                    it.value.clear()
                }
            }
            currentMarkerPosition = null
        }

        fun set(fragment: String, valueMode: ValueMode, chartCache: ChartsCache) {
            // A missing fragment gets a fresh map, and an existing mode entry is overwritten, so
            // each fragment holds at most one cache per ValueMode.
            val fragmentCache = cache[fragment] ?: hashMapOf()
            fragmentCache[valueMode] = chartCache
            cache[fragment] = fragmentCache
        }

        fun get(fragment: String, valueMode: ValueMode): ChartsCache? {
            if (cache.containsKey(fragment)) {
                cache[fragment]?.forEach {
                    if (it.key == valueMode) {
                        return it.value
                    }
                }
            }
            Log.d(TAG, "no cache found: " + fragment + ", " + valueMode)
            return null
        }

        /**
         * Each chart's parent must be a ViewGroup, because the cast below fails otherwise.
         */
        fun synchronizeMarkerViews(xPos: Float) {
            if (cache.containsKey(fragment)) {
                cache[fragment]?.forEach { (_, chartCache) ->
                    if ((chartCache.lineChart.parent as ViewGroup).visibility == View.VISIBLE &&
                        chartCache.lineChart != currentGestureChart) {
                        Log.d(TAG, "synchronizeMarkerViews, " + fragment + ", " + chartCache.lineChart.valueMode?.name)
                        // Highlights the point at xPos in data set 0 of each other visible chart.
                        chartCache.lineChart.highlightValue(xPos, 0)
                    } else {
                        Log.d(TAG, "synchronizeMarkerView failed: " + chartCache.lineChart.valueMode?.name +
                                ", isCurrentGestureChart: " + (chartCache.lineChart == currentGestureChart))
                    }
                }
            }
        }

        /**
         * The passed chart keeps its highlight because charts are matched by ValueMode name; all
         * other visible charts lose theirs.
         */
        fun hideMakerViews(chart: CustomLineChart) {
            if (cache.containsKey(fragment)) {
                cache[fragment]?.forEach { (_, chartCache) ->
                    if (chartCache.lineChart.valueMode?.name != chart.valueMode?.name &&
                        (chartCache.lineChart.parent as ViewGroup).visibility == View.VISIBLE) {
                        Log.d(TAG, "hideMakerViews, " + fragment + ", " + chartCache.lineChart.valueMode?.name)
                        chartCache.lineChart.highlightValue(null)
                    }
                }
                currentMarkerPosition = null
            }
        }
    }
}
