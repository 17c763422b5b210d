/*
 * Shows one stored trip: its track on a map, line charts per measured value, an assist-level bar
 * chart and the sport, weather, wind and feeling views. onCreate gets a view model scoped to the
 * activity and asks it to load the trip whose id is in the arguments. Each trip data emission
 * updates the toolbar title, the map and the charts. The map and the data can arrive in either
 * order: renderTrip sets mapReady and draws only if data exists, while onTripDataChanged draws the
 * track only once mapReady is set. A preference listener, registered per view, redraws the charts
 * when the distance/time base changes, and user actions go to the host through
 * TripOverviewFragmentListener.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.databinding.FragmentTripOverviewBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseTripFragment
import com.mirizo.ebikeapp.ui.tripoverview.TripOverviewViewModel.TripData
import com.mirizo.ebikeapp.ui.utils.ChartingUtils
import com.mirizo.ebikeapp.ui.utils.ChartsCache
import com.mirizo.ebikeapp.ui.utils.MapUtils

class TripOverviewFragment : BaseTripFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so no view is held after its view is gone.
     */
    private var binding: FragmentTripOverviewBinding? = null
    private var toolbar: Toolbar? = null
    /**
     * The hosting activity, assigned in onAttach; every dialog and the deletion callback go
     * through it.
     */
    private lateinit var listener: TripOverviewFragmentListener

    private lateinit var viewModel: TripOverviewViewModel
    private lateinit var chartBaseValueListener: OnSharedPreferenceChangeListener
    /**
     * Assigned only by onTripDataChanged; renderTrip checks isInitialized before reading it.
     */
    private lateinit var currentTripData: TripData

    /**
     * Becomes true the first time renderTrip runs and stays true, after which new trip data draws
     * the track directly.
     */
    private var mapReady = false

    /**
     * Tells the host which property dialog to open; it is passed together with the trip's current
     * value for that property.
     */
    enum class Property {
        SPORTTYPE, WEATHER, WIND, FEELING
    }

    interface TripOverviewFragmentListener {
        fun showEditDialog()
        fun showDeleteDialog()
        fun showSelectGraphsDialog()
        fun showSharingDialog()
        fun showPropertyTypeDialog(property: Property, id: Int)
        fun onTripDeleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here at attach time with a named
            // message, not later at the first click.
            listener = context as TripOverviewFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement TripOverviewFragmentListener")
        }
    }

    override fun onDestroy() {
        // Drops the charts cached under this fragment's tag.
        ChartsCache.clear(TAG)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val repository = DataRepository.getInstance(requireContext())
        val factory = TripOverviewViewModelFactory(repository)
        // Scoping to the activity means the same view model instance is returned again after this
        // fragment is recreated.
        viewModel = ViewModelProvider(requireActivity(), factory).get(TripOverviewViewModel::class.java)

        // Without arguments no trip is loaded and the observer never receives data.
        arguments?.let { args ->
            val tripId = args.getLong(ARGUMENT_TRIP_ID)
            viewModel.loadTripData(tripId)
        }

        // Kept in a field so the same instance can be unregistered, and so it stays alive, since
        // SharedPreferences does not hold strong references to its listeners.
        chartBaseValueListener = OnSharedPreferenceChangeListener { prefs: SharedPreferences, key: String ->
            if (prefs == prefs && key == Prefs.BASE_VALUE_DISTANCE) {
                updateChartBaseValue()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTripOverviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Unregistered before the view goes away, because the update path redraws charts through
        // requireView.
        removeSharedPrefsChangeListener()
        super.onDestroyView()
        binding = null
        toolbar = null
    }

    /**
     * Must be paired with removeSharedPrefsChangeListener so one registration exists per view.
     */
    fun setSharedPrefsChangedListener() {
        Prefs(requireContext()).getSharedPreferences().registerOnSharedPreferenceChangeListener(
            chartBaseValueListener)
    }

    fun removeSharedPrefsChangeListener() {
        Prefs(requireContext()).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
            chartBaseValueListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = binding?.toolbar?.root

        // Tied to viewLifecycleOwner so the observer ends with the view; onTripDataChanged must
        // run first because the chart update reads currentTripData.
        viewModel.tripData.observe(viewLifecycleOwner) { data: TripData? ->
            onTripDataChanged(data!!)
            updateChartBaseValue()
            updateUi()
        }

        setupUi()
        updateUi()
        // Registered with each view, as onDestroyView unregisters it.
        setSharedPrefsChangedListener()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_trip_overview, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The title names the mode the item would switch to: with distance as the base it offers
        // time, and the reverse.
        menu.findItem(R.id.base_change)?.let { item ->
            item.title = if (prefs.baseValueDistance) requireContext().getString(R.string.base_value_switch_time) else requireContext().getString(R.string.base_value_switch_distance)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                listener.showDeleteDialog()
                true
            }
            R.id.edit -> {
                listener.showEditDialog()
                true
            }
            R.id.select_graphs -> {
                listener.showSelectGraphsDialog()
                true
            }
            R.id.base_change -> {
                // Only the preference is flipped here; the registered listener then recomputes the
                // x values and redraws.
                prefs.baseValueDistance = !prefs.baseValueDistance
                true
            }
            R.id.share -> {
                // Sharing needs a network connection; otherwise only a long toast is shown.
                if (NetworkInfo.isConnected()) {
                    listener.showSharingDialog()
                } else {
                    Toast.makeText(context,
                        getString(R.string.connections_error_no_network), Toast.LENGTH_LONG)
                        .show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupUi() {
        arguments?.let { args ->
            toolbar?.title = args.getString(ARGUMENT_TITLE)
            toolbar?.subtitle = args.getString(ARGUMENT_SUBTITLE)
        }

        toolbar?.setOnClickListener(onToolbarClicked)

        binding?.sportTypeView?.setOnClickListener {
            // While no trip is loaded, currentTrip is null and these clicks do nothing.
            currentTrip?.apply {
                listener.showPropertyTypeDialog(Property.SPORTTYPE, sportId)
            }
        }
        binding?.weatherView?.setOnClickListener {
            currentTrip?.apply {
                listener.showPropertyTypeDialog(Property.WEATHER, weather)
            }
        }
        binding?.windView?.setOnClickListener {
            currentTrip?.apply {
                listener.showPropertyTypeDialog(Property.WIND, wind)
            }
        }
        binding?.feelingView?.setOnClickListener {
            currentTrip?.apply {
                listener.showPropertyTypeDialog(Property.FEELING, feeling)
            }
        }
    }

    /**
     * Rename dialog pre-filled with the toolbar title; a blank input is ignored and only a
     * non-empty name reaches the view model.
     */
    private val onToolbarClicked = View.OnClickListener {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(context?.getString(R.string.dialog_save_trip_name))

        val inflater = requireContext().getSystemService("layout_inflater") as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_edit_trip_name, null, true)

        val input = view.findViewById<EditText>(R.id.input)
        input.setText(toolbar?.title.toString())
        builder.setView(view)

        builder.setPositiveButton(context?.getString(R.string.all_ok)) { _: DialogInterface?, _: Int ->
            if (input.text != null && input.text.isNotEmpty()) {
                val name: String = input.text.toString()
                viewModel.onTripNameChanged(name)
            }
        }
        builder.setNegativeButton(context?.getString(R.string.all_cancel), null)
        builder.create().show()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        addMapClickedListener()
    }

    override fun onMapClicked(position: LatLng): Boolean {
        showTripMapFragment()
        return true
    }

    /**
     * Switches the x axis between time and distance and moves the chart marker into the new units.
     * The old marker x is matched against the first entry at or past it, and that entry's value in
     * the other unit becomes the new x; y is kept. Example switching to distance: marker x 12.5,
     * entries with times 1200 and 1300 give 12.0 and 13.0, so the second entry matches and its
     * distanceAbsolute becomes x. Missing values count as 0.
     */
    internal fun updateChartBaseValue() {
        val value = Prefs(requireContext()).baseValueDistance
        viewModel.updateXValues(value)
        var highlight: Highlight? = null
        ChartsCache.currentMarkerPosition?.let{ currentMarkerPosition ->
            var highlightX: Float
            var highlightY: Float

            viewModel.tripData.value?.trip?.tripEntries?.let { tripEntries ->
                for (re in tripEntries) {  // leave the loop once found to correct marker position for x axis
                    if (value) {
                        // Stored training time is divided by 100 to match the time scale used on
                        // the chart axis.
                        if ((re.trainingTimeAbsolute?.toFloat() ?: 0f) / 100f >= currentMarkerPosition.x) {
                            Log.d(TAG, "distance Marker found")
                            highlightX = re.distanceAbsolute ?: 0f
                            highlightY = currentMarkerPosition.y
                            highlight = Highlight(highlightX, highlightY, 0)
                            break
                        }
                    } else {
                        if ((re.distanceAbsolute ?: 0f) >= currentMarkerPosition.x) {
                            Log.d(TAG, "trainingTime Marker found")
                            highlightX = (re.trainingTimeAbsolute?.toFloat() ?: 0f) / 100f
                            highlightY = currentMarkerPosition.y
                            highlight = Highlight(highlightX, highlightY, 0)
                            break
                        }
                    }
                }
            }
        }

        // after updating time base for data points invalidate old charts in cache and redraw new charts
        ChartsCache.clear(TAG)
        // If no entry reached the marker, highlight stays null and the previous marker position is
        // left unchanged.
        highlight?.let{ chartHighlight ->
            ChartsCache.currentMarkerPosition = chartHighlight
        }
        // Redraws from currentTripData.
        renderGraphs()
    }

    /**
     * Stores the new data and the trip, then updates the title and map before redrawing the
     * charts.
     */
    private fun onTripDataChanged(tripData: TripData) {
        currentTrip = tripData.trip
        this.currentTripData = tripData
        toolbar?.title = currentTrip?.name
        if (mapReady) renderTrip() else {
            // Before the map is ready, the first map point is only used to focus the map; the
            // track is drawn later by renderTrip.
            if (currentTripData.mapPoints.isNotEmpty())
                googleMap?.let {
                    MapUtils.focusTripLocation(it, currentTripData.mapPoints[0])
                }
        }
        renderGraphs()
    }

    /**
     * Draws the loaded trip track on the map, if trip data is already available.
     */
    override fun renderTrip() {
        mapReady = true
        // Guards the case where the map becomes ready before any trip data has been loaded.
        if (::currentTripData.isInitialized) {
            currentTripData.apply {
                renderTripOnMap(currentTripData.mapPoints)
            }
        }
    }

    override fun getAvailableAssistLevels(): Int {
        // Reports 0 while no trip is loaded.
        return currentTrip?.availableAssistLevels ?: 0
    }

    override fun updateUiExtras() {
    }

    /**
     * Reads currentTripData directly, so it may only run after onTripDataChanged.
     * ChartsCache.fragment is set to this tag before drawing, and each chart container is looked
     * up by id in the current view.
     */
    override fun renderGraphs() {
        // trip
        val trip = currentTripData.trip
        val settings = currentTripData.settings
        val chartPoints = currentTripData.chartPoints

        val tag = TAG
        ChartsCache.fragment = tag

        // altitude
        requireView().findViewById<ViewGroup>(R.id.altitudeChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.altitudePoints, ValueMode.ALTITUDE)
        }
        // speed
        requireView().findViewById<ViewGroup>(R.id.speedChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.speedPoints, ValueMode.SPEED)
        }
        // heartRate
        requireView().findViewById<ViewGroup>(R.id.heartRateChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.heartratePoints, ValueMode.HEARTRATE)
        }
        // cadence
        requireView().findViewById<ViewGroup>(R.id.cadenceChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.cadencePoints, ValueMode.CADENCE)
        }
        // power
        requireView().findViewById<ViewGroup>(R.id.powerChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.powerPoints, ValueMode.POWER)
        }
        // temperature
        requireView().findViewById<ViewGroup>(R.id.temperatureChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.temperaturePoints, ValueMode.TEMPERATURE)
        }
        // battery
        requireView().findViewById<ViewGroup>(R.id.batteryChart).apply {
            ChartingUtils.drawTripEntriesLineChart(tag, this, settings, chartPoints.batteryLevelPoints, ValueMode.BATTERY)
        }
        // assist
        requireView().findViewById<ViewGroup>(R.id.assistLevelChart).apply {
            // Unlike the line charts, the bar chart call takes no cache tag; its values and legend
            // come from the trip and settings.
            ChartingUtils.drawTripEntriesBarChart(this, settings, getAssistLevelValues(trip, settings), getAssistLevelLegendEntries(trip, settings), ValueMode.ASSIST_LEVEL)
        }

        // After the charts, the base-class helpers fill the summary views and property icons from
        // the same trip.
        initViews(settings, trip)

        setSportType(trip.sportId)
        setWeather(trip.weather)
        setWind(trip.wind)
        setFeeling(trip.feeling)
    }

    /**
     * Deletes via the view model first, then lets the host react, for example by leaving this
     * screen.
     */
    fun onDeleteTrip() {
        viewModel.deleteTrip()
        listener.onTripDeleted()
    }

    companion object {
        const val TAG = "TripOverviewFragment"
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_SUBTITLE = "subtitle"
        private const val ARGUMENT_TRIP_ID = "tripId"

        /**
         * Title and subtitle are read in setupUi for the toolbar; the trip id is read in onCreate
         * to start loading.
         */
        fun newInstance(title: String, subtitle: String, tripId: Long): TripOverviewFragment {
            val f = TripOverviewFragment()
            val args = Bundle()
            args.putString(ARGUMENT_TITLE, title)
            args.putString(ARGUMENT_SUBTITLE, subtitle)
            args.putLong(ARGUMENT_TRIP_ID, tripId)
            f.arguments = args
            return f
        }
    }

}
