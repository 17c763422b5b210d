/*
 * Lets the user choose and order the values shown on a device's on-bike display page, for the
 * device type passed in. Stored device settings arrive through an observer, which parses the saved
 * page definition into an ordered list of visible items. Each user action (move, add, remove,
 * swipe, undo) edits a copy of that list and renumbers positions 1..n into the page definition.
 * The result is written back to the repository; the visible list changes only when the settings
 * LiveData emits again. `loadDeviceSettings` must run, and settings must arrive, before any edit,
 * because the edits rely on the `lateinit` fields set by that observer.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.hmilib.utils.DateUtils

/**
 * Exposes the list, add-button state and one-shot toast and undo-snackbar events as LiveData, and
 * turns UI callbacks into writes of the serialized page definition.
 */
class CustomizeEbcValuesViewModel(
    private val dataRepository: DataRepository,
    eoxDeviceType: EoxDeviceType,
) : ViewModel(){

    data class ViewState(
        val isAddButtonEnabled: Boolean
    )

    /**
     * `position` is the list index reported by the caller, kept so undo can reinsert the item
     * where it was.
     */
    data class DeleteAction(val item: ValuesItem, val position: Int)

    /**
     * Reads fall back to an empty list before the first emission; writes go straight to
     * `listItemsLive` with `setValue`.
     */
    private var _listItems: List<ValuesItem>
        get() = listItemsLive.value ?: ArrayList()
        set(value) {
            listItemsLive.value = value
        }

    /**
     * The full catalogue for the device type; `REMOTE500` gets an empty catalogue, so nothing can
     * ever be added for it.
     */
    private val _allListItems: List<ValuesItem> = when(eoxDeviceType) {
        EoxDeviceType.REMOTE500 -> listOf()
        EoxDeviceType.VIEW1300 -> EBCValuesProvider.V1300
        EoxDeviceType.VIEW1200 -> EBCValuesProvider.V1200
    }

    private lateinit var _bcPageDefinition: BCPageDefinition
    private lateinit var _deviceSettings: DeviceSettings

    /**
     * Holds the repository LiveData so `onCleared` can detach the same `onSettingsChanged`
     * observer that `loadDeviceSettings` attached.
     */
    private lateinit var deviceSettings: LiveData<DeviceSettings>

    private var lastDeleteAction: DeleteAction? = null

    private val listItemsLive = MutableLiveData<List<ValuesItem>>()
    private val viewStateLive = MutableLiveData<ViewState>()
    private val toastMessageLive = SingleLiveEvent<Int>()
    private val undoDeleteSnackbarMessageLive: SingleLiveEvent<Unit> =
        SingleLiveEvent()


    val items: LiveData<List<ValuesItem>> = listItemsLive
    private var _viewState: ViewState
        get() = viewStateLive.value!!
        set(value) {
            viewStateLive.value = value
        }
    val viewState: LiveData<ViewState> = viewStateLive
    val undoDeleteSnackbarMessage: LiveData<Unit> = undoDeleteSnackbarMessageLive
    val toastMessage: LiveData<Int> = toastMessageLive
    /**
     * True while at least one catalogue item is not on the page; with an empty catalogue
     * `containsAll` is true, so this is false.
     */
    val isAddButtonEnabled: Boolean
        get() = !_listItems.containsAll(_allListItems)
    /**
     * Uses `ValuesItem` equality to subtract the shown items, leaving only what the add dialog can
     * offer.
     */
    val availableItems: List<ValuesItem>
        get() = _allListItems - _listItems

    /**
     * Seeds the view state so the `!!` in the `_viewState` getter has a value; this relies on
     * `viewStateLive` being declared above this block.
     */
    init {
        _viewState = ViewState(
            isAddButtonEnabled = false
        )
    }

    /**
     * Uses `observeForever` because a ViewModel has no lifecycle owner, which is why `onCleared`
     * must remove the observer by hand.
     */
    fun loadDeviceSettings(deviceGUID: String) {
        deviceSettings = dataRepository.loadDeviceSettings(deviceGUID)
        deviceSettings.observeForever(onSettingsChanged)
    }

    /**
     * Reads the `lateinit` `deviceSettings`, so `loadDeviceSettings` must have been called before
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        deviceSettings.removeObserver(onSettingsChanged)
        super.onCleared()
    }

    private val onSettingsChanged = Observer<DeviceSettings> { deviceSettings ->
        _deviceSettings = deviceSettings
        // An empty stored definition is logged to Crashlytics and replaced by a default
        // `BCPageDefinition`, so later edits still have an object to write into.
        if(deviceSettings.bcPageDefinition.isEmpty()) {
            FirebaseCrashlytics.getInstance().log("CustomizeEbcValuesViewModel: bcPageDefinitions empty")
        }
        _bcPageDefinition =  if(deviceSettings.bcPageDefinition.isEmpty()) BCPageDefinition() else BCPageDefinition.fromJSON(deviceSettings.bcPageDefinition)
        // `toMutableList` copies only the list, so the positions below are written onto the same
        // item objects `_allListItems` holds.
        val listItems = _allListItems.toMutableList()
        // Each item's id selects its slot in the page definition; unknown ids get 0, meaning not
        // shown.
        listItems.forEach {
            it.position = when(it.id) {
                ACTUAL_HEARTRATE_POSITION -> _bcPageDefinition.actualHeartratePosition
                ACTUAL_POWER_POSITION -> _bcPageDefinition.actualPowerPosition
                ASSIST_LEVEL_ESTIMATED_RANGE_POSITION -> _bcPageDefinition.assistLevelEstimatedRangePosition
                ASSIST_LEVEL_POSITION -> _bcPageDefinition.assistLevelPosition
                AVERAGE_SPEED_POSITION -> _bcPageDefinition.averageSpeedPosition
                BATTERY_POSITION -> _bcPageDefinition.batteryPosition
                CADENCE_POSITION -> _bcPageDefinition.cadencePosition
                CALORIES_POSITION -> _bcPageDefinition.caloriesPosition
                CLOCK_POSITION -> _bcPageDefinition.clockPosition
                DATE_POSITION -> _bcPageDefinition.datePosition
                ESTIMATED_RANGE_POSITION -> _bcPageDefinition.estimatedRangePosition
                LIGHT_POSITION -> _bcPageDefinition.lightPosition
                MAXIMUM_SPEED_POSITION -> _bcPageDefinition.maximumSpeedPosition
                RIDE_TIME_POSITION -> _bcPageDefinition.rideTimePosition
                POWER_COMPARE_POSITION -> _bcPageDefinition.powerComparePosition
                NAVIGATE_POSITION -> _bcPageDefinition.navigationPosition
                SHIFT_POSITION -> _bcPageDefinition.shiftPosition
                TEMPERATURE_POSITION -> _bcPageDefinition.temperaturePosition
                TRIP_DISTANCE_POSITION -> _bcPageDefinition.tripDistancePosition
                else -> 0
            }
        }
        // Drops items at position 0 and orders the rest. Example: battery=1, tripDistance=2 and
        // all else 0 gives [battery, tripDistance].
        _listItems = listItems.filter{ it.position > 0 }.toMutableList().also { list ->
            list.sortBy { it.position }
        }
        updateViewState()
    }

    private fun updateViewState() {
        _viewState = _viewState.copy(
            isAddButtonEnabled = isAddButtonEnabled
        )
    }

    fun onItemClicked(item: ValuesItem) {
        when (item.id) {
            // Only these three ids show an explanatory toast; taps on any other item do nothing.
            ACTUAL_HEARTRATE_POSITION -> toastMessageLive.value = R.string.customize_ebc_toast_actual_heartrate
            CALORIES_POSITION  -> toastMessageLive.value = R.string.customize_ebc_toast_calories
            NAVIGATE_POSITION  -> toastMessageLive.value = R.string.customize_ebc_toast_komoot_navigation
        }
    }

    /**
     * Always returns false after deleting.
     */
    fun onItemSwiped(item: ValuesItem, position: Int): Boolean {
        deleteItem(item, position)
        return false
    }

    private fun deleteItem(item: ValuesItem, position: Int) {
        // Removal is saved first, then the item and index are recorded and the snackbar event
        // fires so the user can undo.
        onItemsRemoved(listOf(item))
        lastDeleteAction = DeleteAction(item, position)
        undoDeleteSnackbarMessageLive.call()
    }

    fun onUndoDeleteItemClicked() {
        // Undo does nothing if no delete has happened yet; otherwise it inserts the item back at
        // its old index in the current list.
        lastDeleteAction?.let { deleteAction ->
            val listItems = _listItems.toMutableList()
            listItems.add(deleteAction.position, deleteAction.item)
            renumberPages(listItems)
            updateSettings()
        }
    }

    /**
     * Example: [A, B, C] with from=0 and to=2 becomes [B, C, A], renumbered to positions 1, 2, 3.
     */
    fun onItemMoved(from: Int, to: Int) {
        val listItems = _listItems.toMutableList()
        val item = listItems.removeAt(from)
        listItems.add(to, item)
        renumberPages(listItems)

        updateSettings()
    }

    fun onItemsAdded(newItems: List<ValuesItem>) {
        val listItems = _listItems.toMutableList()
        // New items are appended after the existing ones, so they take the next positions.
        listItems.addAll(newItems)
        renumberPages(listItems)

        updateSettings()
    }

    fun onItemsRemoved(list: List<ValuesItem>) {
        val listItems = _listItems.toMutableList()
        listItems.removeAll(list)
        renumberPages(listItems)

        updateSettings()
    }

    /**
     * Positions are 1-based list order; every slot is zeroed first so that items no longer in the
     * list end up hidden (0) rather than keeping an old slot.
     */
    private fun renumberPages(listItems: List<ValuesItem>) {
        listItems.forEachIndexed { index, valuesItem ->
            valuesItem.position = index + 1
        }
        // reset placement pages
        _bcPageDefinition.actualHeartratePosition = 0
        _bcPageDefinition.actualPowerPosition = 0
        _bcPageDefinition.assistLevelEstimatedRangePosition = 0
        _bcPageDefinition.assistLevelPosition = 0
        _bcPageDefinition.averageSpeedPosition = 0
        _bcPageDefinition.batteryPosition = 0
        _bcPageDefinition.cadencePosition = 0
        _bcPageDefinition.caloriesPosition = 0
        _bcPageDefinition.clockPosition = 0
        _bcPageDefinition.datePosition = 0
        _bcPageDefinition.estimatedRangePosition = 0
        _bcPageDefinition.lightPosition = 0
        _bcPageDefinition.maximumSpeedPosition = 0
        _bcPageDefinition.rideTimePosition = 0
        _bcPageDefinition.powerComparePosition = 0
        _bcPageDefinition.navigationPosition = 0
        _bcPageDefinition.shiftPosition = 0
        _bcPageDefinition.temperaturePosition = 0
        _bcPageDefinition.tripDistancePosition = 0
        // fill page
        listItems.forEach { valuesItem ->
            when(valuesItem.id) {
                ACTUAL_HEARTRATE_POSITION -> _bcPageDefinition.actualHeartratePosition = valuesItem.position
                ACTUAL_POWER_POSITION -> _bcPageDefinition.actualPowerPosition = valuesItem.position
                ASSIST_LEVEL_ESTIMATED_RANGE_POSITION -> _bcPageDefinition.assistLevelEstimatedRangePosition = valuesItem.position
                ASSIST_LEVEL_POSITION -> _bcPageDefinition.assistLevelPosition = valuesItem.position
                AVERAGE_SPEED_POSITION -> _bcPageDefinition.averageSpeedPosition = valuesItem.position
                BATTERY_POSITION -> _bcPageDefinition.batteryPosition = valuesItem.position
                CADENCE_POSITION -> _bcPageDefinition.cadencePosition = valuesItem.position
                CALORIES_POSITION -> _bcPageDefinition.caloriesPosition = valuesItem.position
                CLOCK_POSITION -> _bcPageDefinition.clockPosition = valuesItem.position
                DATE_POSITION -> _bcPageDefinition.datePosition = valuesItem.position
                ESTIMATED_RANGE_POSITION -> _bcPageDefinition.estimatedRangePosition = valuesItem.position
                LIGHT_POSITION -> _bcPageDefinition.lightPosition = valuesItem.position
                MAXIMUM_SPEED_POSITION -> _bcPageDefinition.maximumSpeedPosition = valuesItem.position
                RIDE_TIME_POSITION -> _bcPageDefinition.rideTimePosition = valuesItem.position
                POWER_COMPARE_POSITION -> _bcPageDefinition.powerComparePosition = valuesItem.position
                NAVIGATE_POSITION -> _bcPageDefinition.navigationPosition = valuesItem.position
                SHIFT_POSITION -> _bcPageDefinition.shiftPosition = valuesItem.position
                TEMPERATURE_POSITION -> _bcPageDefinition.temperaturePosition = valuesItem.position
                TRIP_DISTANCE_POSITION -> _bcPageDefinition.tripDistancePosition = valuesItem.position
            }
        }
    }

    /**
     * Stamps both the local sync time from `DateUtils` and the system time, then stores the
     * definition's `toString()` in the field that `onSettingsChanged` parses with `fromJSON`.
     */
    private fun updateSettings() {
        _deviceSettings.modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis()
        _deviceSettings.modificationDate = System.currentTimeMillis()
        _deviceSettings.bcPageDefinition = _bcPageDefinition.toString()
        dataRepository.updateDeviceSettings(_deviceSettings)
    }

    /**
     * These values are item ids matched against `ValuesItem.id`, not display positions; a slot's
     * position is stored separately in the page definition.
     */
    companion object {
        const val TRIP_DISTANCE_POSITION = 1
        const val RIDE_TIME_POSITION = 2
        const val AVERAGE_SPEED_POSITION = 3
        const val MAXIMUM_SPEED_POSITION = 4
        const val TEMPERATURE_POSITION = 5
        const val CADENCE_POSITION = 6
        const val ACTUAL_POWER_POSITION = 7
        const val ASSIST_LEVEL_POSITION = 8
        const val ESTIMATED_RANGE_POSITION = 9
        const val BATTERY_POSITION = 10
        const val ASSIST_LEVEL_ESTIMATED_RANGE_POSITION = 11
        const val LIGHT_POSITION = 12
        const val ACTUAL_HEARTRATE_POSITION = 13
        const val CALORIES_POSITION = 14
        const val DATE_POSITION = 15
        const val CLOCK_POSITION = 16
        const val POWER_COMPARE_POSITION = 17
        const val NAVIGATE_POSITION = 18
        const val SHIFT_POSITION = 19
    }

}
