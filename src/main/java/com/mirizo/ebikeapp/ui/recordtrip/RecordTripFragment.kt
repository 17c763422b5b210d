/*
 * Drives the live trip-recording screen, with start, pause, resume and stop controls, line charts,
 * an assist-level bar chart, a map, an estimated-range view and a list of bike error states. Data
 * flows from RecordTripViewModel, which is scoped to the activity, through LiveData observers
 * registered in onViewCreated into the inherited currentTrip, chartPoints and mapPoints fields,
 * and renderGraphs and updateUi draw from those fields. Button presses and record-control events
 * both go to the view model, and recording events start or stop ForegroundService. Bike connection
 * changes arrive through HmiManager callbacks and error states through ErrorStateHandler. Location
 * permission is requested through PermissionUtils before the view model's location manager is
 * initialized, and initCharts must run once, after settings arrive and the layout is measured,
 * before renderGraphs can redraw the charts.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.ForegroundService
import com.mirizo.ebikeapp.backend.LocationManager
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.TripManager
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.databinding.FragmentRecordTripBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseTripFragment
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel
import com.mirizo.ebikeapp.ui.utils.ChartingUtils
import com.mirizo.ebikeapp.ui.utils.ChartsCache
import com.mirizo.ebikeapp.ui.utils.CustomLineChartEntry
import com.mirizo.ebikeapp.ui.utils.MapUtils
import com.mirizo.ebikeapp.ui.utils.PermissionUtils
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.errorState.ErrorState
import com.mirizo.hmilib.errorState.ErrorStateHandler
import com.mirizo.hmilib.model.GeneralInformation

/**
 * Also acts as the ErrorStateHandler callback and the click listener of the error list, so error
 * states reach this fragment directly rather than through the view model.
 */
class RecordTripFragment : BaseTripFragment(), ErrorStateHandler.ErrorStateCallback,
    ErrorStateAdapter.ErrorStateClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access goes
     * through a safe call.
     */
    private var binding: FragmentRecordTripBinding? = null
    private var toolbar: Toolbar? = null

    /**
     * The host activity, cast in onAttach; trip changes and the end-of-trip choice are reported to
     * it.
     */
    private lateinit var callback: Callback
    private lateinit var hmiManager: HmiManager
    private lateinit var viewModel: RecordTripViewModel
    private lateinit var permissionUtils: PermissionUtils
    /**
     * Assigned by the first settings emission; onProductForRecordingChanged and renderGraphs read
     * it only after needsInitCharts has turned false, and that happens after this is set.
     */
    private lateinit var settings: Settings
    private lateinit var errorStateAdapter: ErrorStateAdapter
    private lateinit var chartBaseValueListener: SharedPreferences.OnSharedPreferenceChangeListener
    /**
     * True only when the last estimated range had a positive assist level and a positive count of
     * available levels; updateUiExtras uses it to show or hide the range layout.
     */
    private var estimatedRangeRelevant: Boolean = false


    /**
     * Cleared by the first settings emission, so the empty charts are built once and later
     * settings only re-render them.
     */
    private var needsInitCharts = true

    /**
     * The host must implement Callback; a failed cast is rethrown with a readable message, and in
     * that case permissionUtils is never created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as Callback
            permissionUtils = PermissionUtils(context, this)
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement RecordTripFragment.Callback")
        }
    }

    /**
     * The base fragment gets the first chance to handle back, then the view model. Only when
     * neither consumes it does the screen stop location updates and drop its user-location
     * observer, so leaving the screen does not keep the location feed running.
     */
    override fun onBackPressed(): Boolean {
        var handled = super.onBackPressed()
        if (!handled) handled = viewModel.onBackPressed()

        if(!handled) {
            viewModel.stopLocationUpdates()
            viewModel.userLocation.removeObservers(viewLifecycleOwner)
        }

        return handled
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_record_trip, menu)
    }

    /**
     * Called again after every invalidateOptionsMenu, so the connection icon follows
     * hmiManager.isReady. Returns early when the menu has no connection item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.bike_connection_status) ?: return

        val actionView = item.actionView as FrameLayout
        val bikeConnectionStatusImg = actionView.findViewById<ImageView>(R.id.bike_connection_status_img)
        if (hmiManager.isReady) {
            bikeConnectionStatusImg.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bike_connected))
        } else {
            bikeConnectionStatusImg.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bike_disconnected))
        }

        // A menu item with its own action view does not receive clicks on that view by itself, so
        // the click is forwarded to onOptionsItemSelected.
        actionView.setOnClickListener {
            onOptionsItemSelected(item)
        }

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Tapping the connection icon only shows a toast when no bike is ready; the item is consumed
     * in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bike_connection_status -> {
                if (!hmiManager.isReady) {
                    Toast.makeText(context, getString(R.string.record_trip_no_bike_connected), Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Connect and disconnect only invalidate the options menu so onPrepareOptionsMenu redraws the
     * icon; a failed connect changes nothing. Registered in onCreate and removed in onDestroy, so
     * it lives as long as the fragment, not its view.
     */
    private val connectionStateCallback = object : BleManager.ConnectionStateCallback {
        override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
            activity?.invalidateOptionsMenu()
        }

        override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
            activity?.invalidateOptionsMenu()
        }

        override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
            return
        }
    }

    /**
     * The order matters. hmiManager must exist before the view model factory uses it, and the view
     * model must exist before a saved trip is resumed or the location manager is initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hmiManager = (activity?.application as EBikeApplication).hmiManager
        hmiManager.addConnectionStateCallback(connectionStateCallback)

        chartBaseValueListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (sharedPreferences == sharedPreferences && key == Prefs.BASE_VALUE_DISTANCE) {
                updateChartBaseValue()
            }
        }
        setSharedPrefsChangedListener()

        // The arguments are set only by newInstance when a trip id is given, so this is null for a
        // new trip and holds the id of a trip to continue otherwise.
        val tripId = arguments?.getLong(ARGUMENT_TRIP_ID)
        val viewModelFactory = RecordTripViewModelFactory(requireActivity(), hmiManager, DataRepository.getInstance(requireContext()),
                LocationManager(requireContext()), prefs)
        // Taken from the activity's ViewModelProvider, so the same view model, and the recording
        // inside it, survives recreation of this fragment.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RecordTripViewModel::class.java)

        tripId?.let {
            val permissionGranted = permissionUtils.isLocationPermissionGranted()
            viewModel.resumeSavedTrip(it, permissionGranted)
        }
        // Without location permission the explanation dialog starts the request flow; with it, the
        // background-location check runs and location is initialized straight away.
        if (!permissionUtils.isLocationPermissionGranted()) {
            showRequestPermissionDialog()
        } else {
            checkForBrackgroundLocation()
            viewModel.initLocationManager(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecordTripBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Mirrors setupUi and setSharedPrefsChangedListener by detaching the error callback, the
     * adapter, the permission helper and the prefs listener before the view and toolbar references
     * are released.
     */
    override fun onDestroyView() {
        ErrorStateHandler.removeCallback(this)
        errorStateAdapter.deinit()
        permissionUtils.destroy()
        removeSharedPrefsChangeListener()
        super.onDestroyView()
        toolbar = null
        binding = null
    }

    /**
     * Registers on the SharedPreferences that Prefs exposes, so a change of the distance
     * base-value key re-maps the charts through updateChartBaseValue.
     */
    internal fun setSharedPrefsChangedListener() {
        val prefs = Prefs(requireContext())
        prefs.getSharedPreferences().registerOnSharedPreferenceChangeListener(chartBaseValueListener)
    }

    internal fun removeSharedPrefsChangeListener() {
        val prefs = Prefs(requireContext())
        prefs.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(chartBaseValueListener)
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = binding?.toolbar?.root

        viewModel.viewState.observe(viewLifecycleOwner) { onViewStateChanged(it) }
        viewModel.recordingEvent.observe(viewLifecycleOwner) { onRecordingEvent(it) }

        viewModel.settings.observe(viewLifecycleOwner) { onSettingsChanged(it) }
        viewModel.productForRecording.observe(viewLifecycleOwner) { onProductForRecordingChanged() }
        viewModel.tripData.observe(viewLifecycleOwner) { onTripDataChanged(it) }
        viewModel.estimatedRange.observe(viewLifecycleOwner) { onEstimatedRangeChanged(it) }

        viewModel.toastMessage.observe(viewLifecycleOwner) { onShowToastMessage(it) }
        viewModel.scrollEvent.observe(viewLifecycleOwner) { onScrollEvent(it) }

        viewModel.recordControlEvent.observe(viewLifecycleOwner) { onRecordControlEvent(it) }

        viewModel.userLocation.observe(viewLifecycleOwner) { onUserLocationChanged(it) }

        setupUi()
        setSharedPrefsChangedListener()
    }

    /**
     * ErrorStateAdapter is created here, so onDestroyView and onViewStateChanged must run only
     * after this. The error list starts hidden until the first error arrives.
     */
    private fun setupUi() {
        toolbar?.setNavigationIcon(R.drawable.ic_cancel)

        binding?.startButton?.setOnClickListener { onStartButtonPressed() }
        binding?.pauseButton?.setOnClickListener { onPauseButtonPressed() }
        binding?.resumeButton?.setOnClickListener { onResumeButtonPressed() }
        binding?.stopButton?.setOnClickListener { onStopButtonPressed() }

        val context = requireContext()
        errorStateAdapter = ErrorStateAdapter(context, this)
        binding?.recyclerViewErrorCodes?.adapter = errorStateAdapter
        binding?.recyclerViewErrorCodes?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerViewErrorCodes?.visibility = View.GONE

        ErrorStateHandler.addCallback(this)
    }

    /**
     * Clears the chart cache entries stored under this fragment's TAG, including the saved marker,
     * when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        hmiManager.removeConnectionStateCallback(connectionStateCallback)
        ChartsCache.clear(TAG)
        super.onDestroy()
    }

    override fun onErrorStateClick(errorState: ErrorState) {
        showErrorStatePopUp(errorState)
    }

    /**
     * Hides the error list once it has emptied; showing it again is left to onErrorStateReceived.
     */
    override fun onErrorListRefreshed(count: Int) {
        if (count == 0) binding?.recyclerViewErrorCodes?.visibility = View.GONE
    }

    override fun onErrorStateReceived(errorState: ErrorState) {
        errorStateAdapter.addError(errorState)
        binding?.recyclerViewErrorCodes?.visibility = View.VISIBLE
    }



    /**
     * Builds a text of the error code, the error level and a localized description. The
     * description key depends on the manufacturer and the motor type of the current device; when
     * there is no current device, UNKNOWN and 0 are used instead.
     */
    private fun showErrorStatePopUp(errorState: ErrorState) {
        val deviceManager = requireContext().applicationContext.let {
            (it as EBikeApplication).deviceManager
        }
        val manufacturer = deviceManager.currentDevice?.manufacturer ?: GeneralInformation.Manufacturer.UNKNOWN
        val tdId = deviceManager.currentDevice?.motorType ?: 0
        // Hyphens are replaced with underscores because Android resource names cannot contain a
        // hyphen.
        val stringId = getStringResFromErrorCode(errorState.errorCode.replace("-", "_"), manufacturer, tdId)
        val description = resources.getString(stringId)
        val messageBody = "${resources.getString(R.string.error_state_error)} ${errorState.errorCode}\n${resources.getString(R.string.error_state_error_level)} ${errorState.errorLevel}\n$description"
        val alertDialog = AlertDialog.Builder(requireContext()).setMessage(messageBody).setTitle(getString(R.string.error_state_popup_title)).setPositiveButton(R.string.all_ok, null).create()
        alertDialog.show()
    }

    /**
     * Looks up a string resource by name through reflection on the fields of R.string. For
     * example, error code E_01 with motor type 3 gives the name error_code_<manufacturer
     * value>_3_E_01. When no field has that name, the generic unknown-error string is returned.
     */
    private fun getStringResFromErrorCode(errorCode: String, manufacturer: GeneralInformation.Manufacturer, sigmaManufacturerId: Int): Int {
        val name = "error_code_${manufacturer.value}_${sigmaManufacturerId}_${errorCode}"
        val field = R.string::class.java.declaredFields.firstOrNull { it.name == name }
        if (field == null) return R.string.error_code_unknown
        return field.getInt(null)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        addMapClickedListener()
    }

    /**
     * While a recording is active a map tap only shows a hint toast; otherwise the full trip map
     * fragment opens. Returns false in both cases.
     */
    override fun onMapClicked(position: LatLng): Boolean {
        when (viewModel.isRecordingActive()) {
            true -> {
                Toast.makeText(context, resources.getString(R.string.record_trip_toast_map_view), Toast.LENGTH_LONG).show()
            }
            false -> showTripMapFragment()
        }
        return false
    }

    /**
     * The first settings emission builds the charts. If the view has no measured size yet, a
     * one-shot global layout listener, which removes itself before it runs, waits for the first
     * layout. Every later emission only redraws the charts with the new settings.
     */
    private fun onSettingsChanged(settings: Settings) {
        this.settings = settings

        if (needsInitCharts) {
            needsInitCharts = false
            if (isLayoutFinished()) {
                initCharts()
            } else {
                view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        initCharts()
                    }
                })
            }
        } else {
            renderGraphs()
        }
    }

    /**
     * Only redraws the assist-level view once the charts exist, which also guarantees that
     * settings has been assigned.
     */
    private fun onProductForRecordingChanged() {
        if (!needsInitCharts) {
            initAssistLevelView(settings, null)
        }
    }

    /**
     * Treated as finished once the view has a non-zero width and height. If there is no view at
     * all, both comparisons are true, so this also returns true.
     */
    private fun isLayoutFinished(): Boolean {
        return view?.measuredWidth != 0 && view?.measuredHeight != 0
    }

    /**
     * Switches the x-axis between distance and training time. The view model re-maps the x values,
     * then the highlighted marker is moved to the matching point of the other axis.
     */
    internal fun updateChartBaseValue() {
        val baseValueDistance = Prefs(requireContext()).baseValueDistance

        //change xValues in tripData
        viewModel.updateXValues(baseValueDistance, viewModel.tripData.value?.chartPoints)

        //update marker in cache
        val marker = ChartsCache.currentMarkerPosition
        // Finds the first entry that reaches the old marker position on the old axis and takes
        // that entry's value on the new axis. For example, after switching to distance with
        // marker.x 12 and training times 1100 and 1250, the values 11 and 12.5 give the second
        // entry, and its distanceAbsolute becomes the new x. If nothing matches, the marker is
        // dropped.
        var newMarker: Highlight? = null
        if (marker != null) {
            val tripEntries = viewModel.tripData.value?.trip?.tripEntries
            if (tripEntries != null) {
                for (entry in tripEntries) {
                    if (baseValueDistance) {
                        if ((entry.trainingTimeAbsolute?.toFloat()?.div(100) ?: 0F) >= marker.x) {
                            Log.d(TAG,"distance Marker found")
                            newMarker = Highlight(entry.distanceAbsolute ?: 0f, marker.y, 0)
                            break
                        }
                    } else {
                        if ((entry.distanceAbsolute ?: 0F) >= marker.x) {
                            Log.d(TAG,"trainingTime Marker found")
                            newMarker = Highlight(entry.trainingTimeAbsolute?.toFloat()?.div(100) ?: 0f, marker.y, 0)
                            break
                        }
                    }
                }
            }
        }

        // clear cache and store marker
        ChartsCache.clear(TAG)
        // The cache is cleared first and the new marker stored afterwards, so clear does not wipe
        // the re-mapped position before renderGraphs draws it.
        newMarker?.let { ChartsCache.currentMarkerPosition = it }

        // render all graphs
        renderGraphs()
    }

    /**
     * Copies the trip, chart points and map points into the inherited fields that updateUi and
     * renderGraphs read, then reports the trip to the host.
     */
    private fun onTripDataChanged(tripData: RecordTripViewModel.TripData) {
        Log.d(TAG, "onTripDataChanged")

        currentTrip = tripData.trip
        chartPoints = tripData.chartPoints
        mapPoints = tripData.mapPoints
        updateUi()
        renderGraphs()
        callback.onTripChanged(tripData.trip)
    }

    private fun onEstimatedRangeChanged(estimatedRange: RecordTripViewModel.EstimatedRange) {

        val assistLevel: Int = estimatedRange.assistLevel
        val availableAssistLevels: Int = estimatedRange.availableAssistLevels
        val range:Int = estimatedRange.range
        val distanceUnit: LengthUnit = estimatedRange.unit

        // The range view is updated only when both assist values are positive; otherwise it keeps
        // its last values and is hidden by updateUiExtras.
        if ( assistLevel > 0 && availableAssistLevels > 0) {
            binding?.let {
                it.estimatedRangeView?.let {
                    it.availableAssistLevels = availableAssistLevels
                    it.assistLevel = assistLevel
                    if (distanceUnit == LengthUnit.MILE) {
                        // The range is taken as kilometers and converted to miles, then truncated
                        // by toInt, so 50 km becomes about 31.07 mi and is shown as 31.
                        it.range = range.kilometers.miles.amount.toInt()
                        it.unit = getString(R.string.unit_mile)
                    }
                    else {
                        it.range = range
                        it.unit = getString(R.string.unit_km)
                    }
                }
            }
            estimatedRangeRelevant = true
        } else {
            estimatedRangeRelevant = false
        }
        updateUiExtras()
    }

    private fun onShowToastMessage(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Jumps to the previous or next visible section, counting the map as the first one. Each
     * target is the top of a section minus the toolbar height. For example, with tops 0, 600 and
     * 1200, a toolbar 100 high and scrollY 700, UP scrolls to 500 and DOWN to 1100. Nothing moves
     * when no section lies in that direction.
     */
    private fun onScrollEvent(event: RecordTripViewModel.ScrollEvent) {
        binding?.let {
            val availCharts: List<ViewGroup> = listOf(mapView, it.altitudeChart.root, it.speedChart.root, it.heartRateChart.root, it.cadenceChart.root, it.powerChart.root, it.temperatureChart.root, it.batteryChart.root, it.assistLevelChart.root)
            val visibleCharts = availCharts.filter { it.visibility == View.VISIBLE }

            when (event) {
                RecordTripViewModel.ScrollEvent.UP -> {
                    for (chart in visibleCharts.reversed()) {
                        val y = chart.top - (toolbar!!.height)
                        if (y < it.scrollView.scrollY) {
                            it.scrollView.smoothScrollTo(0, y)
                            break
                        }
                    }
                }
                RecordTripViewModel.ScrollEvent.DOWN -> {
                    for (chart in visibleCharts) {
                        val y = chart.top - (toolbar!!.height)
                        if (y > it.scrollView.scrollY) {
                            it.scrollView.smoothScrollTo(0, y)
                            break
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Control events from outside the screen reuse the same handlers as the on-screen buttons, so
     * both paths behave the same; a stop event is not handled here.
     */
    private fun onRecordControlEvent(event: RecordTripViewModel.RecordControlEvent) {
        when (event) {
            RecordTripViewModel.RecordControlEvent.START -> onStartButtonPressed()
            RecordTripViewModel.RecordControlEvent.PAUSE -> onPauseButtonPressed()
            RecordTripViewModel.RecordControlEvent.RESUME -> onResumeButtonPressed()
            else -> {}
        }
    }

    /**
     * Shows exactly one control set for each recording state: the start button when stopped, the
     * pause button while running, and the resume and stop pair while paused.
     */
    private fun onViewStateChanged(viewState: RecordTripViewModel.ViewState) {
        when (viewState.recordingStatus) {
            TripManager.RecordingState.STOPPED -> {
                binding?.startButton?.visibility = View.VISIBLE
                binding?.pauseButton?.visibility = View.GONE
                binding?.pausedStateButtons?.visibility = View.GONE
            }
            TripManager.RecordingState.RESUMED -> {
                binding?.startButton?.visibility = View.GONE
                binding?.pauseButton?.visibility = View.VISIBLE
                binding?.pausedStateButtons?.visibility = View.GONE
            }
            TripManager.RecordingState.PAUSED -> {
                binding?.startButton?.visibility = View.GONE
                binding?.pauseButton?.visibility = View.GONE
                binding?.pausedStateButtons?.visibility = View.VISIBLE
            }
            else -> {}
        }
        // The cancel navigation icon set in setupUi is removed as soon as recording leaves the
        // stopped state and is not restored in this method.
        if (viewState.recordingStatus != TripManager.RecordingState.STOPPED) {
            toolbar?.navigationIcon = null
        }
        // Without a connected bike, the start and resume buttons get their disabled images, and
        // pending error states are cleared and hidden because they belong to the lost connection.
        if (viewState.isHmiConnected) {
            binding?.startButton?.setImageResource(R.drawable.ic_record_start)
            binding?.resumeButton?.setImageResource(R.drawable.ic_record_resume)
        } else {
            binding?.startButton?.setImageResource(R.drawable.ic_record_start_disabled)
            binding?.resumeButton?.setImageResource(R.drawable.ic_record_resume_disabled)
            errorStateAdapter.clear()
            binding?.recyclerViewErrorCodes?.visibility = View.GONE
        }
    }

    private fun onRecordingEvent(event: RecordTripViewModel.RecordingEvent) {
        when (event) {
            RecordTripViewModel.RecordingEvent.RESUMED -> startForegroundService()
            RecordTripViewModel.RecordingEvent.STOPPED -> stopForegroundService()
            else -> {}
        }
    }

    /**
     * Both start and stop go through ForegroundService.startService; only the intent action tells
     * the service which one is meant.
     */
    private fun startForegroundService() {
        val intent = Intent(requireContext(), ForegroundService::class.java).apply { action = "start_service" }
        ForegroundService.startService(requireContext(), intent)
    }

    private fun stopForegroundService() {
        val intent = Intent(requireContext(), ForegroundService::class.java).apply { action = "stop_service" }
        ForegroundService.startService(requireContext(), intent)
    }

    /**
     * Centres the map on the user only until the trip has its first entry. After that the observer
     * is removed for this view, so the map follows the recorded track instead.
     */
    private fun onUserLocationChanged(location: LatLng) {
        if (googleMap == null) return

        if (currentTrip != null && currentTrip!!.tripEntries.isNotEmpty()) {
            // trip recording started, unregister from user location updates
            viewModel.userLocation.removeObservers(viewLifecycleOwner)
            return
        }

        MapUtils.focusUserLocation(requireContext(), googleMap!!, location)
    }

    private fun onStartButtonPressed() {
        startRecording()
    }

    private fun startRecording() {
        viewModel.onStartPressed()
    }

    /**
     * The view model records the pause, and the graphs are redrawn at once so the pause entry
     * appears without waiting for the next trip-data update.
     */
    private fun onPauseButtonPressed() {
        viewModel.onPausePressed()
        renderGraphs() // to show pause entry in graph immediately
    }

    private fun onResumeButtonPressed() {
        viewModel.onResumePressed()
        renderGraphs() // to show pause entry in graph immediately
    }

    /**
     * Location updates and the user-location observer are stopped here as well as in
     * onBackPressed. A stop before any trip data exists skips the rate-trip dialog.
     */
    private fun onStopButtonPressed() {
        viewModel.onStopPressed()
        viewModel.stopLocationUpdates()
        viewModel.userLocation.removeObservers(viewLifecycleOwner)

        if (currentTrip == null) {
            // trip not started; do not show rate trip screen
            callback.onTripNotStarted()
        } else {
            callback.showRateTripDialog(settings)
        }
    }

    /**
     * Draws every line chart once with an empty entry list under this fragment's TAG, so the chart
     * views exist and are configured before any trip data arrives. The assist-level view is then
     * set up without a trip.
     */
    private fun initCharts() {
        ChartsCache.fragment = TAG

            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.altitudeChart),
                settings,
                ArrayList<CustomLineChartEntry>(),
                ValueMode.ALTITUDE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.speedChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.SPEED
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.heartRateChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.HEARTRATE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.cadenceChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.CADENCE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.powerChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.POWER
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.temperatureChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.TEMPERATURE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.batteryChart),
                settings,
                 ArrayList<CustomLineChartEntry>(),
                ValueMode.BATTERY
            )
            initViews(settings, null)
            updateUi()
    }

    /**
     * Redraws the map and every chart from the inherited fields. The map bearing comes from the
     * last trip entry, or 0 for an empty trip, and a missing point list draws an empty chart.
     */
    override fun renderGraphs() {
        val trip = currentTrip
        val tripEntries = trip?.tripEntries ?: emptyList()

        val endBearing = tripEntries.lastOrNull()?.bearing ?: 0f
        mapPoints?.let { renderTripOnMap(it, true, endBearing) }

        ChartsCache.fragment = TAG

            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.altitudeChart),
                settings,
                chartPoints?.altitudePoints ?: ArrayList<CustomLineChartEntry>() ,
                ValueMode.ALTITUDE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.speedChart),
                settings,
                chartPoints?.speedPoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.SPEED
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.heartRateChart),
                settings,
                chartPoints?.heartratePoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.HEARTRATE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.cadenceChart),
                settings,
                chartPoints?.cadencePoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.CADENCE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.powerChart),
                settings,
                chartPoints?.powerPoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.POWER
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.temperatureChart),
                settings,
                chartPoints?.temperaturePoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.TEMPERATURE
            )
            ChartingUtils.drawTripEntriesLineChart(
                TAG,
                requireView().findViewById<ViewGroup>(R.id.batteryChart),
                settings,
                chartPoints?.batteryLevelPoints ?: ArrayList<CustomLineChartEntry>(),
                ValueMode.BATTERY
            )
            // The assist-level bar chart needs a trip to compute its values and legend, so it is
            // drawn only once currentTrip exists.
            currentTrip?.let {
                ChartingUtils.drawTripEntriesBarChart(
                    requireView().findViewById<ViewGroup>(R.id.assistLevelChart),
                    settings,
                    getAssistLevelValues(it, settings),
                    getAssistLevelLegendEntries(it, settings),
                    ValueMode.ASSIST_LEVEL
                )
            }

            initViews(settings, currentTrip)
    }

    override fun getAvailableAssistLevels(): Int {
        return viewModel.getAvailableAssistLevels()
    }

    /**
     * The range layout appears only when the range is relevant and the assist-level graph option
     * is on. When no temperature data is available, the temperature menu option is hidden and the
     * temperature chart is hidden through setLineChartVisibility.
     */
    override fun updateUiExtras() {
        binding?.estimatedRangeLayout?.visibility = if ( estimatedRangeRelevant && prefs.getShowGraphOption(R.id.showAssistLevelGraphOption)) View.VISIBLE else View.GONE

        val menuGroup = navigationView.findViewById<ViewGroup>(R.id.showTemperatureGraphOption)
        menuGroup.visibility = if (!viewModel.getTemperatureAvailable()) View.GONE else View.VISIBLE
        setLineChartVisibility(R.id.temperatureChart, R.id.showTemperatureGraphOption, viewModel.getTemperatureAvailable())
    }


    // Permission: CaseLocation
    fun showRequestPermissionDialog() {
        // On OK, locationManagerInitialized is reset so that onResume initializes location again
        // once the permission flow returns. Cancel initializes the location manager in
        // no-permission mode.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.record_trip_location_permission_dialog_title)
            .setMessage(R.string.record_trip_location_permission_dialog_message)
            .setPositiveButton(R.string.all_ok) { dialog: DialogInterface, which: Int ->
                viewModel.locationManagerInitialized = false
                permissionUtils.checkPreconditionsLocation()
            }
            .setNegativeButton(R.string.all_cancel) { dialog: DialogInterface, which: Int ->
                viewModel.initLocationManager(false)
            }
            .show()
    }

    /**
     * Sends the user to the app settings page; resetting the flag lets onResume initialize
     * location again on return.
     */
    fun showSecondRequestPermissionDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.record_trip_location_permission_second_dialog_title)
            .setMessage(R.string.record_trip_location_permission_second_dialog_message)
            .setPositiveButton(R.string.all_ok) { dialog: DialogInterface, which: Int ->
                viewModel.locationManagerInitialized = false
                permissionUtils.openAppSettingsPage()
            }
            .setNegativeButton(R.string.all_cancel) { dialog: DialogInterface, which: Int ->
                viewModel.initLocationManager(false)
            }
            .show()
    }

    /**
     * Cancel closes the dialog without further action, so recording continues with foreground
     * location only.
     */
    fun showRequestBackgroundPermissionDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.record_trip_background_location_explanation_dialog_title)
            .setMessage(R.string.record_trip_background_location_explanation_dialog_message)
            .setPositiveButton(R.string.all_ok) { dialog: DialogInterface, which: Int ->
                permissionUtils.showEnabelAlwaysPermissionDialog(false)
            }
            .setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    /**
     * Location is initialized again only when the flag was reset by a permission dialog and no
     * recording is active, so a running recording keeps its location setup.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel.locationManagerInitialized) {
            if (!viewModel.isRecordingActive()) {
                viewModel.initLocationManager(permissionUtils.isLocationPermissionGranted())
            }
        }
    }

    /**
     * Background location is a separate permission only checked from Android 11 (API level R) on;
     * older versions never show this dialog.
     */
    private fun checkForBrackgroundLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!permissionUtils.hasBackgroundLocationPermission(requireContext())) {
                showRequestBackgroundPermissionDialog()
            }
        }
    }

    /**
     * The permission result is handed to PermissionUtils. The lambda given to it initializes
     * location with permission and then checks background location.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults) {
            viewModel.initLocationManager(true)
            checkForBrackgroundLocation()
        }
    }

    /**
     * Results that PermissionUtils accepts as OK for its request code lead to location
     * initialization and the background-location check; all other results go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (permissionUtils.onActivityResultOk(requestCode, resultCode)) {
            viewModel.initLocationManager(true)
            checkForBrackgroundLocation()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Implemented by the host activity and checked in onAttach.
     */
    interface Callback {
        fun onTripChanged(trip: BaseTripUIModel)
        fun onTripNotStarted()
        fun showRateTripDialog(settings: Settings?)
    }

    companion object {
        const val TAG = "RecordTripFragment"
        private const val ARGUMENT_TRIP_ID = "tripId"
        private const val LOCATION_PERMISSION_REQUEST_CODE = 0
        /**
         * Arguments are attached only when a trip id is given, which is what makes the tripId read
         * in onCreate null for a new recording.
         */
        fun newInstance(tripId: Long? = null): RecordTripFragment {
            val fragment = RecordTripFragment()
            tripId?.let {
                val arguments = Bundle()
                arguments.putLong(ARGUMENT_TRIP_ID, it)
                fragment.arguments = arguments
            }
            return fragment
        }
    }
}
