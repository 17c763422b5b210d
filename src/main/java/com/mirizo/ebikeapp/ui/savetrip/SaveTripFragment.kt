/*
 * Edits a trip before it is saved. The screen shows a static map preview of the path, ride time
 * and distance totals, a name field, and rows for sport type, weather, wind and feeling, all fed
 * by LiveData from SaveTripViewModel. Tapping a row opens a picker fragment over this one, and
 * SaveTripActivity sends the picked id back through the public on...Changed methods, which pass it
 * to the view model. Tapping the map asks the activity for the full map. Saving or deleting clears
 * the stored recording trip id, runs the view model action and ends the activity through
 * Callback.onFinished.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppReviewManager
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.WeatherType
import com.mirizo.ebikeapp.backend.WindType
import com.mirizo.ebikeapp.databinding.FragmentSaveTripBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.TripPropertyView
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.ui.utils.MapUtils

import java.util.Locale

/**
 * Needs a host that implements both Callback and IFragmentListener, arguments built by
 * newInstance, and a child map fragment with the id mapFragment in its layout.
 */
class SaveTripFragment : BaseFragment(), OnMapReadyCallback {

    interface Callback {
        fun showTripMapFragment()
        fun onFinished(tripSaved: Boolean)
    }

    override fun getTitleResId(): Int? = null

    private lateinit var fragmentListener: IFragmentListener
    private lateinit var callback: Callback
    /**
     * Non-null only between onCreateView and onDestroyView. UI code uses safe calls, so updates
     * that arrive without a view do nothing.
     */
    private var binding: FragmentSaveTripBinding? = null
    /**
     * Set once the map has finished loading; until then path updates only move the camera.
     */
    private var mapReady = false
    private var googleMap: GoogleMap? = null
    private var toolbar: Toolbar? = null
    /**
     * Last path seen, kept so the map-loaded callback can draw a path that arrived earlier.
     */
    private var mapPoints: List<LatLng>? = null

    private lateinit var viewModel: SaveTripViewModel

    /**
     * Property pickers are added over this fragment; the activity pops them once one is picked.
     */
    private fun showFragment(fragment: Fragment) {
        fragmentListener.showFragment(fragment, replace = false)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts are checked here, so a wrong host fails at attach time rather than at the
        // first click.
        try {
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SaveTripFragment.Callback")
        }

        try {
            fragmentListener = context as IFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataSource = DataRepository.getInstance(requireContext())
        val prefs = Prefs(requireContext())
        val application = requireActivity().application
        val arguments = requireArguments()
        val tripId = arguments.getLong(ARGUMENT_TRIP_ID)
        // containsKey is needed because getInt returns 0 for a missing key, which cannot be told
        // apart from a real id. A missing feeling reaches the view model as null.
        val feelingId = if (arguments.containsKey(ARGUMENT_FEELING_ID)) arguments[ARGUMENT_FEELING_ID] as? Int else null

        // The view model is scoped to this fragment. After a configuration change the existing
        // instance is returned and the factory values are not used again.
        viewModel = ViewModelProvider(
          this, SaveTripViewModelFactory(dataSource, prefs, tripId, feelingId, application)
        ).get(SaveTripViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaveTripBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone, so later calls through binding or toolbar
        // find null and skip.
        binding = null
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = binding?.toolbar?.root
        // The observers are bound to the view lifecycle, so they detach with the view. When the
        // view is recreated they attach again and receive the latest values.
        viewModel.trip.observe(viewLifecycleOwner) { onTripChanged(it) }
        viewModel.rideTimeAndDistance.observe(viewLifecycleOwner) { onRideTimeAndDistanceChanged(it) }
        viewModel.tripPath.observe(viewLifecycleOwner) { onTripPathChanged(it) }

        setupUI()
    }

    private fun setupUI() {
        toolbar?.setNavigationIcon(R.drawable.ic_cancel)
        // In SaveTripActivity this back press opens the delete dialog while only this screen is on
        // the back stack.
        toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }

        val supportMapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        supportMapFragment.view?.visibility = View.VISIBLE
        binding?.totalsLayout?.visibility = View.VISIBLE
        // onMapReady is called once the map object is available.
        supportMapFragment.getMapAsync(this)

        binding?.saveButtonBar?.navigationBarButton?.text = context?.getString(R.string.dialog_save_trip_button)
        binding?.saveButtonBar?.navigationBarButton?.setOnClickListener { onSaveButtonPressed() }
        // Losing focus commits the typed name to the view model; the hint is restored on every
        // focus change.
        binding?.tripNameEditText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                viewModel.onTripNameChanged((v as EditText).text.toString())
            }
            (v as EditText).hint = context?.getString(R.string.dialog_save_trip_name_hint)
        }

        binding?.sportTypeView?.setOnClickListener {
            // Pickers open only after the trip has loaded, and they start with the trip's current
            // value checked.
            viewModel.trip.value?.let {
                showFragment(SaveTripSportTypeFragment.newInstance(it.sportId))
            }
        }
        binding?.weatherView?.setOnClickListener{
            viewModel.trip.value?.let {
                showFragment(SaveTripWeatherFragment.newInstance(it.weather))
            }
        }
        binding?.windView?.setOnClickListener {
            viewModel.trip.value?.let {
                showFragment(SaveTripWindFragment.newInstance(it.wind))
            }
        }
        binding?.feelingView?.setOnClickListener {
            viewModel.trip.value?.let {
                showFragment(SaveTripFeelingFragment.newInstance(it.feeling))
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Skips setup if the fragment was detached before the map arrived.
        if (context == null) return

        this.googleMap = googleMap

        googleMap.uiSettings.isMapToolbarEnabled = false
        // Scrolling and zooming are off, so the map acts as a fixed preview.
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        // Returning true consumes marker taps, so the map does not run its default marker
        // behaviour.
        googleMap.setOnMarkerClickListener { true }
        googleMap.setOnMapClickListener { onMapClicked() }
        // The path may have arrived before loading finished, so it is drawn from mapPoints here.
        // From now on, renders happen directly.
        googleMap.setOnMapLoadedCallback {
            mapReady = true
            googleMap.setMaxZoomPreference(18f)
            renderTrip(mapPoints)
        }
    }

    private fun onTripPathChanged(tripPath: List<LatLng>) {
        // An empty path is ignored and any earlier points are kept.
        if (tripPath.isNotEmpty()) {
            mapPoints = tripPath
            if (mapReady) {
                renderTrip(tripPath)
            } else {
                // Before the map has loaded, the camera only moves to the first point; the full
                // path is drawn by the loaded callback.
                googleMap?.let { MapUtils.focusTripLocation(it, tripPath[0]) }
            }
        }
    }

    private fun renderTrip(tripPath: List<LatLng>?) {
        // Without a map object the points are kept for later instead of being drawn.
        if (googleMap == null) {
            mapPoints = tripPath
            return
        }
        if (tripPath!=null && tripPath.isNotEmpty()) {
            // Clearing first keeps repeated renders from stacking paths on top of each other.
            googleMap!!.clear()
            MapUtils.renderPath(requireContext(), googleMap!!, tripPath)
        }
    }

    private fun onMapClicked(): Boolean {
        callback.showTripMapFragment()
        return true
    }

    private fun onTripChanged(trip: Trip) {
        // With no saved name, the field stays empty and shows the sport type's name as a hint. A
        // name being typed stays.
        if (!TextUtils.isEmpty(trip.name) && binding?.tripNameEditText?.hasFocus() != true) {
            binding?.tripNameEditText?.setText(trip.name)
        } else {
            val sportType = TripPropertyType.resolveById(trip.sportId, "sport", SportType.types)
            sportType?.let {
                // Only the hint changes. An empty field then shows the sport name, which
                // onSaveButtonPressed also uses as the trip name.
                binding?.tripNameEditText?.hint = context?.getString(it.stringId!!)
            }
        }

        // Every row is redrawn on each trip change.
        setSportType(trip.sportId)
        setWeather(trip.weather)
        setWind(trip.wind)
        setFeeling(trip.feeling)
    }

    private fun setSportType(sportTypeId: Int) {
        binding?.sportTypeView?.let { tripPropertyView ->
            tripPropertyView.setLeftText(getString(R.string.trip_type))
            val property = TripPropertyType.resolveById(sportTypeId, "sport", SportType.types)
            setPropertyValues(property, tripPropertyView)
        }
    }

    private fun setWeather(weatherId: Int?) {
        binding?.weatherView?.let { tripPropertyView ->
            tripPropertyView.setLeftText(getString(R.string.trip_weather))
            val property = TripPropertyType.resolveById(weatherId, "weather", WeatherType.types)
            setPropertyValues(property, tripPropertyView)
        }
    }

    private fun setWind(windId: Int?) {
        binding?.windView?.let { tripPropertyView ->
            tripPropertyView.setLeftText(getString(R.string.trip_wind))
            val property = TripPropertyType.resolveById(windId, "wind", WindType.types)
            setPropertyValues(property, tripPropertyView)
        }
    }

    private fun setFeeling(feelingId: Int?) {
        binding?.feelingView?.let { tripPropertyView ->
            tripPropertyView.setLeftText(getString(R.string.trip_feeling))
            val property = TripPropertyType.resolveById(feelingId, "feeling", FeelingType.types)
            setPropertyValues(property, tripPropertyView)
        }
    }

    private fun setPropertyValues(property: TripPropertyType?, view: TripPropertyView) {
        // A property without a string gives empty text.
        val text = property?.stringId?.let { getString(it) } ?: ""
        // The center text is set only when the property has a color, and the icon only when it has
        // an icon. An unresolved id leaves both as they were.
        property?.color?.let { color ->
            view.setCenterTexts(*arrayOf(TripPropertyView.ColoredText(text.uppercase(Locale.getDefault()), 
                ContextCompat.getColor(view.context, color))))
        }
        property?.iconId?.let { iconId ->
            VectorDrawableCompat.create(resources, iconId, null)?.let { icon ->
                view.setIcons(*arrayOf(icon))
            }
        }
    }

    private fun onRideTimeAndDistanceChanged(rideTimeAndDistance: RideTimeAndDistance) {
        showRideTimeValueBox(rideTimeAndDistance.rideTime)
        showDistanceValueBox(rideTimeAndDistance.distance, rideTimeAndDistance.distanceUnit)
    }

    private fun showRideTimeValueBox(rideTime: Int) {
        binding?.let {
            val rideTimeBox = it.totalsLayout.findViewById<View>(R.id.rideTimeLayout)
            // The stored ride time is divided by 100 before formatting, so 360000 is formatted as
            // 3600.
            val rideTimeValue = Formatter.formatRideTime(rideTime.toLong() / 100, RideTimeFormat.H_MM_SS)
            val rideTimeUnit = getString(R.string.unit_h)
            val rideTimeText = getString(R.string.mytrips_ride_time)
            setValueBoxProperties(rideTimeBox, R.drawable.ic_ride_time, rideTimeValue, rideTimeUnit, rideTimeText)
        }
    }

    private fun showDistanceValueBox(distance: Float, distanceUnit: LengthUnit?) {
        binding?.let {
            // distance is read as meters and converted, so 12345 becomes 12.345 km or about 7.67
            // miles before Formatter.format(…, 2). Any other unit, or null, leaves the distance
            // box unchanged.
            if (distanceUnit == LengthUnit.MILE) {
                val distanceBox = it.totalsLayout.findViewById<View>(R.id.distanceLayout)
                val distanceValue = Formatter.format(distance.meters.miles.amount, 2)
                val distanceUnit = getString(R.string.unit_mile)
                val distanceText = getString(R.string.mytrips_distance)
                setValueBoxProperties(distanceBox, R.drawable.ic_distance, distanceValue, distanceUnit, distanceText)
            } else if (distanceUnit == LengthUnit.KILOMETER) {
                val distanceBox = it.totalsLayout.findViewById<View>(R.id.distanceLayout)
                val distanceValue = Formatter.format(distance.meters.kilometers.amount, 2)
                val distanceUnit = getString(R.string.unit_km)
                val distanceText = getString(R.string.mytrips_distance)
                setValueBoxProperties(distanceBox, R.drawable.ic_distance, distanceValue, distanceUnit, distanceText)
            }
        }
    }

    /**
     * The box layout must contain views with the ids icon, value, valueUnit and text.
     */
    private fun setValueBoxProperties(valueBox: View, iconResId: Int, value: String, unit: String, text: String) {
        val icon = valueBox.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(iconResId)

        val valueBoxValue = valueBox.findViewById<TextView>(R.id.value)
        valueBoxValue.text = value

        val valueBoxUnit = valueBox.findViewById<TextView>(R.id.valueUnit)
        valueBoxUnit.text = unit

        val valueBoxText = valueBox.findViewById<TextView>(R.id.text)
        valueBoxText.text = text
    }

    private fun onSaveButtonPressed() {
        val tripName = binding?.tripNameEditText?.text
        // An empty field saves the sport type's name, the same text shown as the hint. If the
        // sport type cannot be resolved, the name stays unchanged.
        if (TextUtils.isEmpty(tripName)) {
            val trip = viewModel.trip.value
            val sportType = TripPropertyType.resolveById(trip?.sportId, "sport", SportType.types)
            sportType?.let { viewModel.onTripNameChanged(requireContext().getString(it.stringId!!)) }
        } else {
            // A tap on the button leaves the focus in the field, so the typed name is taken here.
            viewModel.onTripNameChanged(tripName.toString())
        }

        resetRecordingTripId()
        // Runs after the name update above, so the saved trip includes that name.
        viewModel.saveTrip()
        AppReviewManager.onTripSaved(prefs)
        // In SaveTripActivity this sets RESULT_OK and finishes.
        callback.onFinished(true)
    }

    fun onDeleteTrip() {
        resetRecordingTripId()
        // Path updates are no longer drawn while the trip is being deleted.
        viewModel.tripPath.removeObservers(viewLifecycleOwner)
        viewModel.deleteTrip()
        // Reports the trip as not saved, which SaveTripActivity turns into RESULT_CANCELED.
        callback.onFinished(false)
    }

    private fun resetRecordingTripId() {
        // Cleared on both save and delete, through a Prefs instance created from the context.
        Prefs(requireContext()).recordingTripId = null
    }

    fun onSportTypeChanged(sportId: Int) {
        // Entry points for SaveTripActivity after a picker returns an id; each only hands the id
        // to the view model.
        viewModel.onSportTypeChanged(sportId)
    }

    fun onFeelingChanged(feelingId: Int) {
        viewModel.onFeelingChanged(feelingId)
    }

    fun onWeatherChanged(weatherId: Int) {
        viewModel.onWeatherChanged(weatherId)
    }

    fun onWindChanged(windId: Int) {
        viewModel.onWindChanged(windId)
    }

    companion object {
        const val TAG = "SaveTripFragment"
        const val ARGUMENT_TRIP_ID = "tripId"
        const val ARGUMENT_FEELING_ID = "feelingId"

        fun newInstance(tripId: Long, feelingId: Int? = null): SaveTripFragment {
            val fragment = SaveTripFragment()
            val arguments = Bundle()
            arguments.putLong(ARGUMENT_TRIP_ID, tripId)
            // The feeling key is written only for a non-null id, which matches the containsKey
            // check in onCreate.
            if (feelingId != null) {
                arguments.putInt(ARGUMENT_FEELING_ID, feelingId)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

/**
 * Returns null when the key is absent. A present value of a type other than T throws
 * ClassCastException from the reified cast.
 */
inline fun <reified T> Bundle.getValue(key: String): T? {
    if (this.containsKey(key)) {
        return get(key) as T
    } else {
        return null
    }
}
