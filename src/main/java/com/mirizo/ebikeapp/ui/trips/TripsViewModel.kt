/*
 * Backs the trips screen by merging the stored settings and the trips of a selected time window
 * into one stream of list items for the UI. A range of timestamps drives a switchMap that swaps
 * the repository's trip query, and both the settings and trip sources feed the same
 * MediatorLiveData, which rebuilds the list only once both have arrived. Changing the time mode,
 * stepping the period or changing the first day of the week recomputes the window and publishes a
 * new range. User actions in the header, the goal prompts and trip deletion either rebuild the
 * list, fire a one-shot navigation event or write back through the repository and prefs.
 */
package com.mirizo.ebikeapp.ui.trips

import android.app.Application
import android.util.Range
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.backend.TimeMode
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.trips.listitems.GoalStatusItem
import com.mirizo.ebikeapp.ui.trips.listitems.HeaderItem
import com.mirizo.ebikeapp.ui.trips.listitems.ListItem
import com.mirizo.ebikeapp.ui.trips.listitems.SetupGoalsItem
import com.mirizo.ebikeapp.ui.trips.listitems.TripItem
import com.mirizo.ebikeapp.ui.trips.listitems.TripsEmptyItem
import java.util.ArrayList
import java.util.Calendar

class TripsViewModel(private val repository: DataRepository, private val prefs: Prefs, application: Application): AndroidViewModel(application)
{
    companion object {
        const val TAG = "TripsViewModel"
    }

    /**
     * Written only by refreshUiModel; its settingsChanged flag is true only when a settings
     * emission arrives after trips are already loaded.
     */
    private val _tripsUiModel = MediatorLiveData<TripsUiModel>()
    val tripsUiModel: LiveData<TripsUiModel> = _tripsUiModel
    /**
     * Each new value here replaces the trip query feeding the list.
     */
    private val timeRange = MutableLiveData<Range<Long>>()

    private val _openGoalSettingsEvent = SingleLiveEvent<Unit>()
    val openGoalSettingsEvent: LiveData<Unit> = _openGoalSettingsEvent

    /**
     * Stays null until the first settings emission; no list is built before both settings and
     * trips are non-null.
     */
    var settings: Settings? = null
        private set
    private var trips: List<Trip>? = null


    private var currentTime = Calendar.getInstance()
    var timeMode = TimeMode.MONTH
        private set
    private var fromTimestamp = Calendar.getInstance()
    private var toTimestamp = Calendar.getInstance()
    /**
     * Offset in whole periods from the period containing now, so 0 means the current week, month
     * or year.
     */
    private var currentDelta = 0
    var valueMode = ValueMode.DISTANCE
        set(value) {
            field = value
            refreshUiModel(false)
        }
    var summaryViewMode = SummaryViewMode.VALUES
        private set

    init {
        // The first build is left to the trips source when trips have not arrived yet.
        _tripsUiModel.addSource(repository.loadSettings()) { settings ->
            this.settings = settings
            if (trips != null) {
                refreshUiModel(true)
            }
        }
        // switchMap stops observing the previous query once the range changes, so only the latest
        // window's trips reach the list.
        val data: LiveData<List<Trip>> = Transformations.switchMap(timeRange) { range ->
            repository.loadTrips(range.lower, range.upper, false)
        }
        _tripsUiModel.addSource(data) { trips ->
            this.trips = trips
            // exclude active recording trip
            if (trips.isNotEmpty()) {
                // Only the first trip is compared with the recording id; when it matches, it is
                // dropped from the list, leaving an empty list if it was the only trip.
                val topListItem: com.mirizo.ebikeapp.db.entity.Trip = trips.first()
                val recordingTripId = prefs.recordingTripId
                if (recordingTripId != null && topListItem.id == recordingTripId) {
                    this.trips = if (trips.size > 1) trips.subList(1, trips.size) else emptyList()
                }
            }
            if (settings != null) {
                refreshUiModel(false)
            }
        }
        // Starts on the period containing now in the default MONTH mode and triggers the first
        // trip load.
        setCurrentTimeRangeDelta(0)
    }

    // UI model

    private fun refreshUiModel(settingsChanged: Boolean) {
        val listItems = createListItems()
        _tripsUiModel.value = TripsUiModel(listItems, settingsChanged)
    }

    // time range

    val currentTimeRangeDelta: Int
        get() = currentDelta
    val currentStartDate: Calendar
        get() = fromTimestamp
    val currentEndDate: Calendar
        get() = toTimestamp


    /**
     * The window is computed first, then published in milliseconds; the range's lower bound must
     * not exceed its upper bound.
     */
    fun setCurrentTimeRangeDelta(delta: Int) {
        changeTimeRange(delta)
        val fromTimestamp: Long = fromTimestamp.timeInMillis
        val toTimestamp: Long = toTimestamp.timeInMillis
        timeRange.setValue(Range(fromTimestamp, toTimestamp))
    }

    /**
     * A delta of 0 resets to now, while a nonzero delta moves currentTime from where it already
     * is, so steps accumulate: in MONTH mode, two calls with -1 go from March to January and leave
     * currentDelta at -2.
     */
    private fun changeTimeRange(delta: Int) {
        if (delta == 0) {
            currentDelta = 0
            currentTime = Calendar.getInstance()
        }
        currentDelta += delta
        fromTimestamp = Calendar.getInstance()
        toTimestamp = Calendar.getInstance()
        currentTime.firstDayOfWeek = prefs.firstDayOfWeek!!.value
        fromTimestamp.firstDayOfWeek = prefs.firstDayOfWeek!!.value
        toTimestamp.firstDayOfWeek = prefs.firstDayOfWeek!!.value
        when (timeMode) {
            TimeMode.WEEK -> {
                currentTime.add(Calendar.WEEK_OF_YEAR, delta)
                // Walks back day by day to the configured first day; with Monday first and
                // currentTime on a Thursday, this steps back three days.
                while (currentTime.get(Calendar.DAY_OF_WEEK) != prefs.firstDayOfWeek!!.value) {
                    currentTime.add(Calendar.DAY_OF_WEEK, -1)
                }
                fromTimestamp = currentTime.clone() as Calendar
                toTimestamp = currentTime.clone() as Calendar
                // Because the week start is set on this calendar, setting the last day moves
                // forward within the same week, for example Monday to the following Sunday.
                toTimestamp.set(Calendar.DAY_OF_WEEK, getLastDayOfWeek())
            }
            TimeMode.MONTH -> {
                currentTime.add(Calendar.MONTH, delta)
                fromTimestamp = currentTime.clone() as Calendar
                fromTimestamp.set(Calendar.DAY_OF_MONTH, 1)
                toTimestamp = currentTime.clone() as Calendar
                // getActualMaximum yields the real month length, such as 29 for February in a leap
                // year.
                toTimestamp.set(Calendar.DAY_OF_MONTH, toTimestamp.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            TimeMode.YEAR -> {
                currentTime.add(Calendar.YEAR, delta)
                // In YEAR mode both bounds start from fresh calendars and only year, month and day
                // are set, giving January 1 through December 31.
                fromTimestamp.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                fromTimestamp.set(Calendar.MONTH, fromTimestamp.getMinimum(Calendar.MONTH))
                fromTimestamp.set(Calendar.DAY_OF_MONTH, fromTimestamp.getMinimum(Calendar.DAY_OF_MONTH))
                toTimestamp.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                toTimestamp.set(Calendar.MONTH, toTimestamp.getMaximum(Calendar.MONTH))
                toTimestamp.set(Calendar.DAY_OF_MONTH, toTimestamp.getMaximum(Calendar.DAY_OF_MONTH))
            }
        }
        // Clamping from to 00:00:00.000 and to to 23:59:59.999 makes the window cover its first
        // and last days completely.
        fromTimestamp.set(Calendar.HOUR_OF_DAY, 0)
        fromTimestamp.set(Calendar.MINUTE, 0)
        fromTimestamp.set(Calendar.SECOND, 0)
        fromTimestamp.set(Calendar.MILLISECOND, 0)
        toTimestamp.set(Calendar.HOUR_OF_DAY, toTimestamp.getMaximum(Calendar.HOUR_OF_DAY))
        toTimestamp.set(Calendar.MINUTE, toTimestamp.getMaximum(Calendar.MINUTE))
        toTimestamp.set(Calendar.SECOND, toTimestamp.getMaximum(Calendar.SECOND))
        toTimestamp.set(Calendar.MILLISECOND, toTimestamp.getMaximum(Calendar.MILLISECOND))
    }

    /**
     * Monday maps to Sunday and Sunday to Saturday; any other setting falls back to Sunday.
     */
    private fun getLastDayOfWeek(): Int {
        val firstDayOfWeek = prefs.firstDayOfWeek!!.matchCode
        return if (firstDayOfWeek == FirstDayOfWeek.MONDAY.matchCode) Calendar.SUNDAY else if (firstDayOfWeek == FirstDayOfWeek.SUNDAY.matchCode) Calendar.SATURDAY else Calendar.SUNDAY
    }

    /**
     * The checked button id is taken as a TimeMode ordinal, and the window resets to the current
     * period.
     */
    fun setTimeMode(checkedButtonId: Int) {
        timeMode = TimeMode.fromOrdinal(checkedButtonId)
        setCurrentTimeRangeDelta(0)
    }

    /**
     * Replays the same offset from now under the new first-day setting: with a delta of -2 in WEEK
     * mode, the window is recomputed as two weeks before the current week.
     */
    fun onFirstDayOfWeekChanged() {
        val delta = currentDelta
        currentDelta = 0
        currentTime = Calendar.getInstance()
        setCurrentTimeRangeDelta(delta)
    }

    // deleted flag

    fun setDeletedFlag(items: List<TripItem>, isDeleted: Boolean) {
        // The trip objects held by the items are changed in place and stamped with the current
        // time, then saved together in one update.
        val trips = ArrayList<Trip>()
        for (item in items) {
            val trip = item.trip
            trip.isDeleted = isDeleted
            trip.modificationDate = System.currentTimeMillis()
            trips.add(trip)
        }
        repository.updateTrips(trips)
    }


    // header

    fun onSummaryViewModeClicked() {
        val mode: SummaryViewMode = when (summaryViewMode) {
            SummaryViewMode.CHART -> {
                SummaryViewMode.VALUES
            }
            SummaryViewMode.VALUES -> {
                SummaryViewMode.CHART
            }
        }
        summaryViewMode = mode
        refreshUiModel(false)
    }

    // setup goals

    fun onSetupGoalsYesClicked() {
        _openGoalSettingsEvent.call()
    }

    /**
     * Persisting the opt-out and rebuilding removes the setup prompt from the list.
     */
    fun onSetupGoalsNoClicked() {
        prefs.showSetupGoals = false
        refreshUiModel(false)
    }

    // goal status

    fun onGoalStatusClicked() {
        _openGoalSettingsEvent.call()
    }

    // list items creation

    private fun createListItems(): List<ListItem> {
        // Order is fixed: header first, then in VALUES mode the setup prompt, or goal status if
        // goals are enabled (the prompt wins), then either all trips or a single empty
        // placeholder.
        val listItems = ArrayList<ListItem>()
        // header
        val headerItem = addHeaderItem(listItems)
        if (summaryViewMode == SummaryViewMode.VALUES) {
            // setup goals
            if (showSetupGoals()) {
                addSetupGoalsItem(listItems)
            } else if (isGoalsEnabled) {
                // goal status
                addGoalStatusItem(listItems, headerItem.totalDistance)
            }
        }
        // trip list
        if (trips!!.isNotEmpty()) {
            addTripItems(listItems)
        } else {
            addTripsEmptyItem(listItems)
        }
        return listItems
    }

    private fun showSetupGoals(): Boolean {
        return prefs.showSetupGoals
    }

    private val isGoalsEnabled: Boolean
        get() {
            return settings?.goalStatus ?: false
        }

    /**
     * The header accumulates totals over every trip in the window; the goal status reuses its
     * totalDistance.
     */
    private fun addHeaderItem(listItems: MutableList<ListItem>): HeaderItem {
        val headerItem = HeaderItem(fromTimestamp, toTimestamp, prefs.firstDayOfWeek!!.value, timeMode, valueMode, summaryViewMode)
        for (trip in trips!!) {
            headerItem.addTrip(trip)
        }
        listItems.add(headerItem)
        return headerItem
    }

    private fun addSetupGoalsItem(listItems: MutableList<ListItem>) {
        listItems.add(SetupGoalsItem())
    }

    private fun addGoalStatusItem(listItems: MutableList<ListItem>, totalDistance: Float) {
        listItems.add(createGoalStatusItem(totalDistance))
    }

    private fun addTripItems(listItems: MutableList<ListItem>) {
        for (trip in trips!!) {
            listItems.add(TripItem(trip))
        }
    }

    private fun addTripsEmptyItem(listItems: MutableList<ListItem>) {
        listItems.add(TripsEmptyItem())
    }

    private fun createGoalStatusItem(totalDistance: Float): GoalStatusItem {
        val total: Int
        total = when (timeMode) {
            TimeMode.WEEK -> {
                settings?.goalWeek ?: 0
            }
            TimeMode.MONTH -> {
                settings?.goalMonth ?: 0
            }
            TimeMode.YEAR -> {
                settings?.goalYear ?: 0
            }
        }
        val todo = if (total - totalDistance.toInt() >= 0) total - totalDistance.toInt() else 0
        val progress = if (totalDistance / total > 1) 1f else if (total == 0) 0f else totalDistance / total
        return GoalStatusItem(total, todo, progress)
    }

    /**
     * Toggled from the header; goal items are added only in VALUES mode.
     */
    enum class SummaryViewMode {
        VALUES,
        CHART
    }
}
