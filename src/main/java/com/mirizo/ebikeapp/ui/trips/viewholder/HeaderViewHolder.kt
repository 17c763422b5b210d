/*
 * Drives the header of a trips list: it shows and navigates the time range, switches between a
 * numeric summary and a chart summary, and fills the value boxes for distance, trip count, ride
 * time and altitude. User actions (prev/next buttons, tabs, the summary toggle, value boxes) only
 * call into TripsViewModel. The view model's state and the HeaderItem are then turned into views
 * by bind. The two summary layouts are inflated once and swapped inside summaryHolder. Two flags
 * remember which value-row layout each summary currently holds, so rows are re-inflated only when
 * altitude availability changes.
 */
package com.mirizo.ebikeapp.ui.trips.viewholder

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.core.unit.millimeters
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.TimeMode
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.trips.TripsViewModel
import com.mirizo.ebikeapp.ui.trips.listitems.HeaderItem
import com.mirizo.ebikeapp.ui.utils.ChartingUtils
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.ui.utils.RoundedLine

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Header Viewholder of "My Trips"
 * Recycler View
 *
 */
class HeaderViewHolder(view: View, private val tripsViewModel: TripsViewModel) : RecyclerView.ViewHolder(view) {

    /**
     * Applied in chart mode to value boxes whose value mode is not the one being charted; in
     * values mode every box stays at full alpha.
     */
    companion object {
        /**
         * An inactive item's alpha.
         */
        const val VALUE_BOX_INACTIVE_ALPHA = 0.3f
    }

    private val context: Context
    /**
     * Read only for the first day of the week when building "today" for the next-button check.
     */
    private val prefs: Prefs

    private val currentTimeRangeLabel: TextView
    private val summaryViewModeToggle: ImageView
    /**
     * Holds at most one child: whichever of the two pre-inflated summary views matches the current
     * summary view mode.
     */
    private val summaryHolder: FrameLayout
    private val headerViewChildValues: View
    private val headerViewChildChart: View

    /**
     * The three tabs are looked up by index, so the layout's tab order (week, month, year) must
     * match the positions passed to setTimeMode.
     */
    private val tabLayout: TabLayout
    /**
     * Kept in a field so bind can detach it while selecting a tab from code.
     */
    private val onTabSelectedListener: OnTabSelectedListener
    private val weekTab: TabLayout.Tab
    private val monthTab: TabLayout.Tab
    private val yearTab: TabLayout.Tab

    /**
     * True once this holder has put a three-value row into the values summary; the chart flag
     * tracks the chart summary's row the same way. Both start false, meaning the row still holds
     * whatever the layout file provides.
     */
    private var hasThreeValuesRowLayoutFlag = false
    private var hasThreeChartValuesRowLayoutFlag = false

    init {
        context = view.context
        prefs = Prefs(view.context)
        currentTimeRangeLabel = view.findViewById(R.id.currentTimeRangeLabel)
        summaryViewModeToggle = view.findViewById(R.id.summaryViewModeToggle)
        summaryHolder = view.findViewById(R.id.summaryHolder)

        val nextBtn = view.findViewById<View>(R.id.nextTimeRange)
        val prevBtn = view.findViewById<View>(R.id.prevTimeRange)
        // After stepping back, the visibility of the next button is recomputed, because a later
        // range may now exist.
        prevBtn?.setOnClickListener {
            tripsViewModel.setCurrentTimeRangeDelta(-1)
            nextBtn?.let { checkNextButtonVisibility(it) }
        }
        // Here `it` is the next button itself, so its visibility is rechecked right after the
        // step.
        nextBtn?.setOnClickListener {
            tripsViewModel.setCurrentTimeRangeDelta(1)
            checkNextButtonVisibility(it)
        }
        // Sets the initial visibility once; it is refreshed after every prev, next, tab-select and
        // tab-reselect event.
        nextBtn?.let { checkNextButtonVisibility(it) }

        // Both summary views are inflated with attachToRoot false, so neither is shown until bind
        // adds one to summaryHolder.
        headerViewChildValues = LayoutInflater.from(context).inflate(R.layout.item_trips_header_values, summaryHolder, false)
        headerViewChildChart = LayoutInflater.from(context).inflate(R.layout.item_trips_header_chart, summaryHolder, false)
        // Listeners are attached here to boxes in the chart layout as it is inflated. Rows
        // inflated later in bind are new views and get theirs there.
        setValueBoxClickListener(headerViewChildChart)

        tabLayout = view.findViewById(R.id.tabLayout)
        onTabSelectedListener = object : OnTabSelectedListener {

            // The tab position (0, 1 or 2) is handed to the view model as the time mode.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tripsViewModel.setTimeMode(tab.position)
                nextBtn?.let { checkNextButtonVisibility(it) }
            }

            // Tapping the already selected tab does not change the mode; it calls
            // setCurrentTimeRangeDelta with 0.
            override fun onTabReselected(tab: TabLayout.Tab) {
                tripsViewModel.setCurrentTimeRangeDelta(0)
                nextBtn?.let { checkNextButtonVisibility(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        // The non-null assertions require the TabLayout to contain at least three tabs when the
        // holder is created.
        weekTab = tabLayout.getTabAt(0)!!
        monthTab = tabLayout.getTabAt(1)!!
        yearTab = tabLayout.getTabAt(2)!!

        val chartIcon = VectorDrawableCompat.create(summaryViewModeToggle.resources, R.drawable.ic_chart, null)
        val chartSelectedIcon = VectorDrawableCompat.create(summaryViewModeToggle.resources, R.drawable.ic_chart_selected, null)
        // States are matched in insertion order, and the empty state set matches any state. The
        // selected icon must therefore be added first, or it would never be chosen.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), chartSelectedIcon)
        drawable.addState(intArrayOf(), chartIcon)
        summaryViewModeToggle.setImageDrawable(drawable)
        summaryViewModeToggle.setOnClickListener {
            tripsViewModel.onSummaryViewModeClicked()
        }
    }

    /**
     * The next button stays visible only while the current range ends before the present moment.
     * For example, a range ending yesterday keeps it visible, while one ending later today hides
     * it. INVISIBLE rather than GONE keeps its space, so the label does not shift.
     */
    private fun checkNextButtonVisibility(nextBtn: View) {
        val today = Calendar.getInstance().apply { firstDayOfWeek = prefs.firstDayOfWeek.value }
        if (tripsViewModel.currentEndDate < today) {
            nextBtn.visibility = View.VISIBLE
        } else {
            nextBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Set value box click listener.
     */
    private fun setValueBoxClickListener(contentRow: View?) {
        // Each box is looked up by id and missing boxes are skipped; a null row leaves all three
        // lookups null.
        val altitudeView = contentRow?.findViewById<View>(R.id.altitude)

        altitudeView?.setOnClickListener { tripsViewModel.valueMode = ValueMode.ALTITUDE }
        // A row with no altitude box cannot show an altitude selection, so an ALTITUDE mode is
        // moved back to DISTANCE.
        if(altitudeView == null && tripsViewModel.valueMode == ValueMode.ALTITUDE) {
            // Posted: setting the mode refreshes the list, which RecyclerView refuses during layout.
            itemView.post { tripsViewModel.valueMode = ValueMode.DISTANCE }
        }

        val distanceView = contentRow?.findViewById<View>(R.id.distance)
        distanceView?.setOnClickListener { tripsViewModel.valueMode = ValueMode.DISTANCE }

        val rideTimeView = contentRow?.findViewById<View>(R.id.rideTime)
        rideTimeView?.setOnClickListener { tripsViewModel.valueMode = ValueMode.RIDE_TIME }
    }

    /**
     * Binds the given [HeaderItem] to the [View]s.
     *
     * @param item Summary of the Trips
     */
    fun bind(item: HeaderItem) {
        // Without settings, bind returns before touching any view, leaving the header as it was.
        val settings: Settings = tripsViewModel.settings ?: return
        // The listener is detached while a tab is selected from code. Otherwise select() would
        // call setTimeMode again, or trigger onTabReselected and its delta-0 call when the tab is
        // already selected.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
        when (tripsViewModel.timeMode) {
            TimeMode.WEEK -> weekTab.select()
            TimeMode.MONTH -> monthTab.select()
            TimeMode.YEAR -> yearTab.select()
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        // Any child count other than 1 yields null, which forces the holder to be cleared and
        // refilled below.
        val currentSummaryView = if (summaryHolder.childCount == 1) summaryHolder.getChildAt(0) else null

        val newSummaryView = when (tripsViewModel.summaryViewMode) {
            TripsViewModel.SummaryViewMode.VALUES -> headerViewChildValues
            TripsViewModel.SummaryViewMode.CHART -> headerViewChildChart
        }

        // This is a reference comparison, so the child is only swapped when the summary view mode
        // changes, not on every bind.
        if (currentSummaryView != newSummaryView) {
            summaryHolder.removeAllViews()
            summaryHolder.addView(newSummaryView)
        }

        currentTimeRangeLabel.text = getCurrentTimeRange(context)

        val isCharted = tripsViewModel.summaryViewMode == TripsViewModel.SummaryViewMode.CHART
        summaryViewModeToggle.isSelected = isCharted
        if (isCharted) {
            ChartingUtils.drawTripsStatisticColumnChart(itemView, item, settings)
        }

        // The row is searched in itemView, so it is the row of the summary view attached just
        // above. That is why each summary has its own flag. The non-null cast requires both
        // summary layouts to contain this id.
        val headerValuesRow = itemView.findViewById<View>(R.id.tripsHeaderValuesRow) as ViewGroup

        // With altitude defined, the three-value row is inflated only the first time for the
        // current mode. For example, two binds in values mode inflate it once. Only chart rows get
        // click listeners, since values-mode boxes select nothing.
        if (item.altitudeDefined) {
            if (!hasThreeValuesRowLayoutFlag && !isCharted) {
                hasThreeValuesRowLayoutFlag = true
                headerValuesRow.removeAllViews()
                headerValuesRow.addView(LayoutInflater.from(itemView.context).inflate(R.layout.item_trips_header_three_values, headerValuesRow, false))
            }
            if (!hasThreeChartValuesRowLayoutFlag && isCharted) {
                hasThreeChartValuesRowLayoutFlag = true
                headerValuesRow.removeAllViews()
                headerValuesRow.addView(
                    LayoutInflater.from(itemView.context).inflate(R.layout.item_trips_header_chart_three_values, headerValuesRow, false))
                setValueBoxClickListener(headerValuesRow)
            }
        } else {
            // Without altitude, the two-value row comes back only if this holder had earlier
            // swapped in a three-value row for the current mode.
            if (hasThreeValuesRowLayoutFlag && !isCharted) {
                hasThreeValuesRowLayoutFlag = false
                headerValuesRow.removeAllViews()
                headerValuesRow.addView(LayoutInflater.from(itemView.context).inflate(R.layout.item_trips_header_two_values, headerValuesRow, false))
            }
            if (hasThreeChartValuesRowLayoutFlag && isCharted) {
                hasThreeChartValuesRowLayoutFlag = false
                headerValuesRow.removeAllViews()
                headerValuesRow.addView(
                    LayoutInflater.from(itemView.context).inflate(R.layout.item_trips_header_chart_two_values, headerValuesRow, false))
                setValueBoxClickListener(headerValuesRow)
            }
        }

        // Example: in chart mode with valueMode RIDE_TIME, the distance box gets 0.3 and an
        // unselected indicator, while the ride-time box gets 1 and a selected indicator.
        headerValuesRow.findViewById<View?>(R.id.distance)?.let {
            it.alpha = if (isCharted && item.valueMode != ValueMode.DISTANCE) VALUE_BOX_INACTIVE_ALPHA else 1f
            if (isCharted) {
                drawSelectionIndicator(it, item.valueMode == ValueMode.DISTANCE)
            }
        }

        headerValuesRow.findViewById<View?>(R.id.rideTime)?.let {
            it.alpha = if (isCharted && item.valueMode != ValueMode.RIDE_TIME) VALUE_BOX_INACTIVE_ALPHA else 1f
            if (isCharted) {
                drawSelectionIndicator(it, item.valueMode == ValueMode.RIDE_TIME)
            }
        }

        headerValuesRow.findViewById<View?>(R.id.altitude)?.let {
            it.alpha = if (!isCharted || item.valueMode == ValueMode.ALTITUDE) 1f else VALUE_BOX_INACTIVE_ALPHA
            if (isCharted) {
                drawSelectionIndicator(it, item.valueMode == ValueMode.ALTITUDE)
            }
            // Whenever the row has an altitude box it is forced visible, whatever state the layout
            // gave it.
            it.visibility = View.VISIBLE
        }

        // distance
        if (settings.distanceUnit == LengthUnit.Factory.MILE) {
            // totalDistance is treated as meters and converted to the unit chosen in settings; any
            // unit other than MILE falls through to kilometers.
            val distance: String = Formatter.format(item.totalDistance.meters.miles.amount)
            val distanceUnit: String = itemView.context.getString(R.string.unit_mile)
            val distanceText: String = itemView.context.getString(R.string.mytrips_distance)
            setTextProperty(itemView, R.id.distance, R.drawable.ic_distance, distance, distanceUnit, distanceText)
        } else {
            val distance: String = Formatter.format(item.totalDistance.meters.kilometers.amount)
            val distanceUnit: String = itemView.context.getString(R.string.unit_km)
            val distanceText: String = itemView.context.getString(R.string.mytrips_distance)
            setTextProperty(itemView, R.id.distance, R.drawable.ic_distance, distance, distanceUnit, distanceText)
        }

        // trips
        val tripsCount: String = item.tripsCount.toString()
        // The trip count has no unit, so an empty string is written into the unit view.
        val tripsText: String = itemView.context.getString(R.string.mytrips_trips)
        setTextProperty(itemView, R.id.tripsCount, R.drawable.ic_trips, tripsCount, "", tripsText)

        // ride time
        val rideTime: String = Formatter.formatRideTime(item.totalTrainingTime / 100, RideTimeFormat.H_MM)
        // The value passed is totalTrainingTime divided by 100, formatted as hours and minutes,
        // with the hour label as its unit.
        val hoursText: String = itemView.context.getString(R.string.unit_h)
        val rideTimeText: String = itemView.context.getString(R.string.mytrips_ride_time)
        setTextProperty(itemView, R.id.rideTime, R.drawable.ic_ride_time, rideTime, hoursText, rideTimeText)

        // altitude
        if (settings.altitudeUnit == LengthUnit.Factory.FEET) {
            // The uphill altitude total is treated as millimeters and converted to feet, or to
            // meters for any other altitude unit.
            val altitude: String = Formatter.format(item.totalAltitudeDifferencesUphill.millimeters.feet.amount)
            val altitudeUnit: String = itemView.context.getString(R.string.unit_ft)
            val altitudeText: String = itemView.context.getString(R.string.mytrips_altitude)
            setTextProperty(itemView, R.id.altitude, R.drawable.ic_altitude, altitude, altitudeUnit, altitudeText)
        } else {
            val altitude: String = Formatter.format(item.totalAltitudeDifferencesUphill.millimeters.meters.amount)
            val altitudeUnit: String = itemView.context.getString(R.string.unit_m)
            val altitudeText: String = itemView.context.getString(R.string.mytrips_altitude)
            setTextProperty(itemView, R.id.altitude, R.drawable.ic_altitude, altitude, altitudeUnit, altitudeText)
        }
    }

    /**
     * Returns the current time range as a formatted [String] of the selected
     * [TimeMode.WEEK], [TimeMode.MONTH] or [TimeMode.YEAR].
     * @param context [Context] used to resolve the string resources.
     * @return [String] of the current time range.
     */
    private fun getCurrentTimeRange(context: Context): String {
        // The locale's short date format is the fallback, and it is replaced by the settings' date
        // format whenever settings exist. Deltas -1 and 0 use fixed "last" and "this" labels.
        // Other deltas show the dates themselves.
        val settings = tripsViewModel.settings
        val locale = Locale.getDefault()
        var df: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale)
        if (settings != null) {
            df = com.mirizo.core.type.DateFormat.getDateFormat(settings.dateFormat)
        }
        return when (tripsViewModel.timeMode) {
            TimeMode.WEEK -> {
                when (tripsViewModel.currentTimeRangeDelta) {
                    -1 -> context.getString(R.string.mytrips_last_week)
                    0 -> context.getString(R.string.mytrips_this_week)
                    else -> {
                        // Both range bounds are formatted with the chosen date format and joined
                        // with a dash.
                        val startDate = df.format(Date(tripsViewModel.currentStartDate.timeInMillis))
                        val endDate = df.format(Date(tripsViewModel.currentEndDate.timeInMillis))
                        "$startDate - $endDate"
                    }
                }
            }
            // For other month deltas, "%tB %tY" takes the month name from the start date and the
            // year from the end date. The text is then uppercased in the default locale.
            TimeMode.MONTH -> {
                when (tripsViewModel.currentTimeRangeDelta) {
                    -1 -> context.getString(R.string.mytrips_last_month)
                    0 -> context.getString(R.string.mytrips_this_month)
                    else -> String.format(locale, "%tB %tY", tripsViewModel.currentStartDate, tripsViewModel.currentEndDate).uppercase(locale)
                }
            }
            // For other year deltas, only the start date's year is printed.
            TimeMode.YEAR -> {
                when (tripsViewModel.currentTimeRangeDelta) {
                    -1 -> context.getString(R.string.mytrips_last_year)
                    0 -> context.getString(R.string.mytrips_this_year)
                    else -> String.format(locale, "%tY", tripsViewModel.currentStartDate).uppercase(locale)
                }

            }
        }
    }

    /**
     * Acts only when the box's selectionIndicator is a ConstraintLayout; otherwise nothing is
     * drawn.
     */
    private fun drawSelectionIndicator(view: View, selected: Boolean) {
        val selectionIndicatorContainer: View? = view.findViewById<View>(R.id.selectionIndicator)
        val selectionIndicator = selectionIndicatorContainer as? ConstraintLayout

        selectionIndicator?.let { container ->
            container.viewTreeObserver.addOnGlobalLayoutListener(
                object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first so it runs only once. Each chart-mode
                        // bind registers a fresh one for each box that has an indicator.
                        container.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val selectionIndicatorColor = if (selected) {
                            ContextCompat.getColor(view.context, R.color.selection_indicator_selected)
                        } else {
                            ContextCompat.getColor(view.context, R.color.selection_indicator_deselected)
                        }

                        // The container's size is read inside onGlobalLayout because width and
                        // height are only known after layout. The line is sized to fill the
                        // container.
                        val roundedLine = RoundedLine(view.context, selectionIndicatorColor).apply {
                            minimumWidth = container.width
                            minimumHeight = container.height
                        }

                        // Clearing first leaves exactly one indicator line, however often bind
                        // runs.
                        container.removeAllViews()
                        container.addView(roundedLine)
                    }
                }
            )
        }
    }

    /**
     * Callers pass itemView, so the box found is the first one with this id in the header's
     * current tree. The detached summary view is therefore not updated until it is attached and
     * bound again.
     */
    private fun setTextProperty(
        item: View?,
        dataId: Int,
        iconResource: Int,
        value: String,
        unit: String,
        text: String
    ) {
        if (item == null)
            return
        // A missing box, or any missing part of it (icon, value, unit or label), is skipped
        // without error.
        val dataView = item.findViewById<View>(dataId)
        if (dataView != null) {
            val icon: ImageView? = dataView.findViewById(R.id.icon)
            if(icon != null)
                icon.setImageResource(iconResource)
            val valueView: TextView? = dataView.findViewById(R.id.value)
            if(valueView != null)
                valueView.setText(value)
            val unitView: TextView? = dataView.findViewById(R.id.valueUnit)
            if(unitView != null)
                unitView.setText(unit)
            val textView: TextView? = dataView.findViewById(R.id.text)
            if(textView != null)
                textView.setText(text)
        }
    }
}
