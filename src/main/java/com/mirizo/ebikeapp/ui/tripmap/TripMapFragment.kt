/*
 * Shows one recorded trip on a Google map as a colored track, with a line chart or a
 * per-assist-level distance strip below it. The fragment asks TripMapViewModel to load the trip
 * whose id is in its arguments, and builds the spinner, the assist level pager and the chart when
 * dataLoadedEvent fires. renderTrip draws the markers, the overlay and the camera only after the
 * map is ready, the map view has been laid out and the data is loaded, so each of those three
 * events calls it and the last one passes. Changing the value mode swaps the panel, the range
 * labels, the icon and the tile overlay; overlays are cached per mode in tileOverlays. Local
 * broadcasts from the chart move a single marker along the track, and a shared preference listener
 * rebases the chart's x axis between distance and time.
 */
package com.mirizo.ebikeapp.ui.tripmap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter

import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.core.unit.millimeters
import com.mirizo.core.unit.mph
import com.mirizo.core.unit.mps
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AssistLevel
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.databinding.FragmentTripOverviewMapBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.utils.ChartingUtils
import com.mirizo.ebikeapp.ui.utils.ChartsCache
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_BROADCAST_IDENTIFIER
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_INTENT_LAT_LONG
import com.mirizo.ebikeapp.ui.utils.MapUtils
import com.mirizo.ebikeapp.ui.utils.convertDpToPixel

import java.text.DecimalFormat
import java.util.Locale

/**
 * The hosting context must implement TripMapFragmentListener; onAttach enforces this with a
 * ClassCastException.
 */
class TripMapFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        const val TAG = "TripMapFragment"

        private const val ARGUMENT_TRIP_ID = "tripId"

        /**
         * The trip id goes into the arguments bundle rather than a field, so it survives fragment
         * recreation; onViewCreated reads it back and passes it to loadTripData.
         */
        fun newInstance(tripId: Long): TripMapFragment {
            val fragment = TripMapFragment()
            val args = Bundle()
            args.putLong(ARGUMENT_TRIP_ID, tripId)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Spinner adapter that labels each ValueMode with a localized string. The 0 resource passed to
     * the superclass is never used, because both getView and getDropDownView inflate through
     * createViewFromResource.
     */
    class ValueModeAdapter(context: Context, objects: List<ValueMode>) : ArrayAdapter<ValueMode>(context, 0, objects) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createViewFromResource(position, convertView, parent, R.layout.item_value_mode)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createViewFromResource(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)
        }

        /**
         * Reuses convertView when the spinner offers one. The cast requires the layout root to be
         * a TextView. Any mode other than the five listed throws, so viewModel.valueModes may
         * contain only those five.
         */
        private fun createViewFromResource(position: Int, convertView: View?, parent: ViewGroup, resource: Int): View {
            val view: View = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
            val valueMode = getItem(position)!!
            (view as TextView).text = when(valueMode) {
                ValueMode.SPEED -> context.getString(R.string.trip_overview_map_speed)
                ValueMode.ALTITUDE -> context.getString(R.string.trip_overview_map_altitude)
                ValueMode.HEARTRATE -> context.getString(R.string.trip_overview_map_heartrate)
                ValueMode.BATTERY -> context.getString(R.string.trip_overview_map_battery_level)
                ValueMode.ASSIST_LEVEL -> context.getString(R.string.trip_overview_map_assist_level)
                else -> throw IllegalArgumentException("Unsupported value mode: $valueMode")
            }
            return view
        }

    }

    /**
     * Pager whose pages show one chip per assist level, from level 0 ("assist off") up to
     * availableAssistLevels, at most ITEMS_PER_PAGE per page. Each chip shows the distance ridden
     * at that level in the user's distance unit.
     */
    class ViewPagerAdapter(private val settings: Settings) : PagerAdapter() {

        companion object {
            const val ITEMS_PER_PAGE = 5
        }

        /**
         * With the initial value 0, getCount still reports one page, holding only level 0, until
         * setData supplies the real count.
         */
        private var availableAssistLevels = 0
        private var distanceByAssistLevel = SparseArray<Float>()

        /**
         * Replaces both values and calls notifyDataSetChanged so the pager asks getCount again.
         */
        fun setData(availableAssistLevels: Int, distanceByAssistLevel: SparseArray<Float>) {
            this.availableAssistLevels = availableAssistLevels
            this.distanceByAssistLevel = distanceByAssistLevel
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        /**
         * Counts level 0 plus every available level, then rounds up to whole pages. With 3 levels
         * there are 4 items and 1 page; with 5 levels, 6 items and 2 pages; with 9 levels, 10
         * items and 2 pages.
         */
        override fun getCount(): Int {
            return Math.ceil((availableAssistLevels + 1) / ITEMS_PER_PAGE.toDouble()).toInt()
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            var viewGroup: ViewGroup

            // Example with 9 levels on page 1: startLevel = 5 and endLevel = min(10, 10) = 10, so
            // the page shows levels 5 to 9.
            val startLevel = position * ITEMS_PER_PAGE
            // endLevel is exclusive; availableAssistLevels + 1 also includes level 0
            val endLevel = Math.min(startLevel + ITEMS_PER_PAGE, availableAssistLevels + 1)

            // The first page uses a ConstraintLayout chain to spread its chips across the width.
            // Later pages use a LinearLayout with the same computed gap between chips, so their
            // chips space out like a full first page.
            if (position == 0) {
                // first page
                val constraintLayout = ConstraintLayout(context)
                constraintLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val spacingStartEnd = container.context.resources.getDimensionPixelSize(R.dimen.content_padding)
                constraintLayout.setPadding(spacingStartEnd, 0, spacingStartEnd, 0)
                viewGroup = constraintLayout

                val viewIds: MutableList<Int> = ArrayList()
                for (i in startLevel until endLevel) {
                    val colorItem = createAssistLevelView(context, i, constraintLayout)
                    colorItem.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    val currentId = View.generateViewId()
                    colorItem.id = currentId
                    viewIds.add(currentId)
                    constraintLayout.addView(colorItem)
                }

                // A single chip gets no chain and no constraints, so it stays at the layout's
                // start.
                if (viewIds.size > 1) {
                    // aligning the views if there are 2 or more
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)

                    // The value is passed as the chain style argument. In ConstraintSet, 2 is
                    // CHAIN_PACKED and 1 is CHAIN_SPREAD_INSIDE. With fewer than five chips they
                    // are packed together with the five-chip gap between them. With five chips,
                    // spread-inside pushes the outer chips to the padded edges.
                    val horizontalBias = if (viewIds.size < ITEMS_PER_PAGE) {
                        // set chain margin if all items fit one page (for indicator bar item count = 3 or 4)
                        val marginBetweenItems = calculateMargin(context, container)
                        for (i in 1 until viewIds.size) {
                            constraintSet.setMargin(viewIds[i], ConstraintSet.START, marginBetweenItems)
                        }
                        2
                    } else {
                        1
                    }
                    constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, viewIds.toIntArray(), null, horizontalBias)
                    constraintSet.applyTo(constraintLayout)
                }
            } else {
                val linearLayout = LinearLayout(context)
                linearLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val spacingStartEnd = container.context.resources.getDimensionPixelSize(R.dimen.content_padding)
                linearLayout.setPadding(spacingStartEnd, 0, spacingStartEnd, 0)
                viewGroup = linearLayout
                val additionalMarginStart = calculateMargin(context, container)
                for (i in startLevel until endLevel) {
                    val colorItem = createAssistLevelView(context, i, linearLayout)
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    if (i > startLevel) {
                        layoutParams.marginStart = additionalMarginStart
                    }
                    colorItem.layoutParams = layoutParams
                    linearLayout.addView(colorItem)
                }
            }

            // The same view is added to the container and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem can remove the key directly.
            container.addView(viewGroup)
            return viewGroup
        }

        /**
         * Measures one chip with unspecified size (measure(0,0)), subtracts five chip widths and
         * both paddings from the pager parent's width, and splits the rest over the four gaps.
         * Example: parent width 1080, chip 180, padding 48 gives 900 + 96 = 996, so the margin is
         * (1080 - 996) / 4 = 21 px. The parent must already be laid out; at width 0 the result is
         * negative.
         */
        private fun calculateMargin(context: Context, container: ViewGroup): Int {
            val assistLevelView = createAssistLevelView(context, 0, null)
            assistLevelView.measure(0,0)
            val spacingStartEnd = container.context.resources.getDimensionPixelSize(R.dimen.content_padding)
            val totalWidthItems = assistLevelView.measuredWidth * ITEMS_PER_PAGE + spacingStartEnd * 2
            return (((container.parent as ViewGroup).width - totalWidthItems) / (ITEMS_PER_PAGE - 1))
        }

        /**
         * Color and icon arrays are chosen by the level count: 3, 4 and 5 have their own arrays,
         * and any other count uses the nine-level arrays. Both arrays are indexed directly by
         * assist level, with level 0 at index 0.
         */
        private fun createAssistLevelView(context: Context, assistLevel: Int, parent: ViewGroup?): View {
            val layoutInflater = LayoutInflater.from(context)
            val colorResources = when(availableAssistLevels) {
                3 -> AssistLevel.COLORS_THREE_LEVELS
                4 -> AssistLevel.COLORS_FOUR_LEVELS
                5 -> AssistLevel.COLORS_FIVE_LEVELS
                else -> AssistLevel.COLORS_NINE_LEVELS
            }
            val itemColor = ContextCompat.getColor(context, colorResources[assistLevel])

            val assistLevelView = layoutInflater.inflate(R.layout.view_assist_level_distance, parent, false)

            val iconResources = when(availableAssistLevels) {
                3 -> AssistLevel.ICONS_THREE_LEVELS
                4 -> AssistLevel.ICONS_FOUR_LEVELS
                5 -> AssistLevel.ICONS_FIVE_LEVELS
                else -> AssistLevel.ICONS_NINE_LEVELS
            }
            assistLevelView.findViewById<ImageView>(R.id.icon).setImageDrawable(ContextCompat.getDrawable(context, iconResources[assistLevel]))

            // A level that is missing from the SparseArray reads as 0 meters.
            val distanceMeters = distanceByAssistLevel.get(assistLevel, 0f).toDouble()

            // format the distance number with the current user preferences
            val distance = assistLevelView.findViewById<TextView>(R.id.distance)
            distance.setTextColor(itemColor)
            // Distances are stored in meters. They are converted to miles when the setting is MILE
            // and to kilometers for every other unit, and 2 is passed to Formatter.format.
            distance.text = if (settings.distanceUnit == LengthUnit.Factory.MILE) {
                Formatter.format(distanceMeters.meters.miles.amount, 2)
            } else {
                Formatter.format(distanceMeters.meters.kilometers.amount, 2)
            }

            // format the unit with the current user preferences
            val unit = assistLevelView.findViewById<TextView>(R.id.unit)
            val unitText = if (settings.distanceUnit == LengthUnit.Factory.MILE) {
                context.getString(R.string.unit_mile).uppercase(Locale.US)
            } else {
                context.getString(R.string.unit_km).uppercase(Locale.US)
            }
            unit.setTextColor(itemColor)
            // SRC_ATOP tints the label background's opaque pixels with the level color, so the
            // badge matches the distance text.
            unit.background.setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP)
            unit.text = unitText
            return assistLevelView
        }

    }

    /**
     * Callback to the host, used only by the close button.
     */
    interface TripMapFragmentListener {

        fun onMapClose()
    }

    /**
     * Set to null in onDestroyView, which is why every access goes through ?. or an explicit !!.
     */
    private var binding: FragmentTripOverviewMapBinding? = null

    private lateinit var mapFragment: SupportMapFragment

    private lateinit var listener: TripMapFragmentListener

    private lateinit var viewModel: TripMapViewModel

    private lateinit var viewPagerAdapter: ViewPagerAdapter

    /**
     * Holds the low, medium and high map gradient colors. The range bar and the gradient overlays
     * use this order; battery uses it reversed.
     */
    private lateinit var gradientColors: Array<Int>

    /**
     * Set once by the map view's first global layout. renderTrip requires it, together with
     * dataLoaded, mapReady and a non-null googleMap.
     */
    private var isMapLayoutFinished = false

    private var dataLoaded = false

    private var mapReady = false

    private var googleMap: GoogleMap? = null
    /**
     * One overlay per value mode, so switching back to a mode only toggles visibility. renderTrip
     * empties this map right after googleMap.clear(), because clear removes the overlays from the
     * map.
     */
    private val tileOverlays = HashMap<ValueMode, TileOverlay>()
    /**
     * The single marker that follows the chart selection. renderTrip resets it to null because
     * googleMap.clear() has already removed it.
     */
    private var currentMarkerOnMap: Marker? = null

    /**
     * The "#" pattern formats whole numbers only, so for example 28.8 is shown as "29".
     */
    private val decimalFormat = DecimalFormat("#")

    private lateinit var chartBaseValueListener: OnSharedPreferenceChangeListener


    /**
     * register to local broadcast to add and remove a marker depending the onCLick event in the line chart
     */
    private val updateMarkerOnMap: BroadcastReceiver = object : BroadcastReceiver() {
        // A missing extra, or one that is not a LatLng, yields null and is ignored. The point
        // (0.0, 0.0) is the signal to remove the marker; any other point moves or creates it.
        override fun onReceive(context: Context?, intent: Intent?) {
            val selectedMapMarkerLatLong = intent?.extras?.get(MAP_MARKER_INTENT_LAT_LONG) as? LatLng
            selectedMapMarkerLatLong?.let {
                if (it.latitude == 0.0 && it.longitude == 0.0) {
                    removeMarkerFromMap()
                } else {
                    setPointOnPath(it)
                }
            }
        }
    }

    override fun getTitleResId(): Int? = null

    /**
     * Fails fast with a clearer message when the host does not implement the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as TripMapFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement TripMapFragmentListener")
        }
    }

    /**
     * The ViewModel is scoped to this fragment and built by a factory that receives the
     * repository. It therefore outlives view recreation, and its loaded data stays available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataRepository = DataRepository.getInstance(requireContext())
        viewModel = ViewModelProvider(this, TripMapViewModelFactory(dataRepository)).get(TripMapViewModel::class.java)

        // Reacts only to the BASE_VALUE_DISTANCE key. Changes to other preferences are ignored.
        this.chartBaseValueListener = OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences?, key: String? ->
            if (sharedPreferences == sharedPreferences && key == Prefs.BASE_VALUE_DISTANCE) {
                updateChartBaseValue()
            }
        }
        // The preference listener is created here. It is registered in onViewCreated and removed
        // again in onDestroyView.

        gradientColors = arrayOf(
            ContextCompat.getColor(requireContext(), R.color.map_gradient_low),
            ContextCompat.getColor(requireContext(), R.color.map_gradient_medium),
            ContextCompat.getColor(requireContext(), R.color.map_gradient_high))
    }

    /**
     * ChartsCache.clear(TAG) runs when the fragment is destroyed rather than in onDestroyView, so
     * whatever it holds is kept across view recreation within the same fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChartsCache.clear(TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTripOverviewMapBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Undoes both registrations made in onViewCreated while requireContext() is still valid, and
     * before binding is set to null.
     */
    override fun onDestroyView() {
        removeSharedPrefsChangeListener()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateMarkerOnMap)
        super.onDestroyView()
        binding = null
    }

    /**
     * SharedPreferences keeps no strong reference to its listeners, so chartBaseValueListener is
     * held in a field to keep it alive while registered. Registering and unregistering use that
     * same object.
     */
    private fun setSharedPrefsChangedListener() {
        val sharedPreferences = Prefs(requireContext()).getSharedPreferences()
        sharedPreferences.registerOnSharedPreferenceChangeListener(chartBaseValueListener)
    }

    private fun removeSharedPrefsChangeListener() {
        val sharedPreferences = Prefs(requireContext()).getSharedPreferences()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(chartBaseValueListener)
    }

    /**
     * setupUi runs first, so the async map request and the layout listener are in place before
     * data loading starts. The receivers are registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        // Runs on each data load event. It builds the data-driven views and then tries to render.
        // renderTrip may still return until the map layout has finished, in which case onMapLayout
        // renders later.
        viewModel.dataLoadedEvent.observe(viewLifecycleOwner) {
            dataLoaded = true
            setupAssistLevelView()
            setupValueModeSpinner()
            updateChartBaseValue()
            if (mapReady) {
                renderTrip()
            } else {
                // preset location so the map does not start at the north pole when ready for rendering
                viewModel.mapData?.let { mapData ->
                    googleMap?.let { googleMap ->
                        getPath(mapData.points).let {
                            if (it.isNotEmpty()) {
                                MapUtils.focusTripLocation(googleMap, it[0])
                            }
                        }
                    }
                }
            }
            // The chart and the icon do not depend on the map, so they are drawn whether or not
            // the map is ready.
            drawLineChart()
            setIcon(viewModel.valueMode)
        }

        // getLong returns 0 when the key is absent. With no arguments bundle at all, nothing is
        // loaded and dataLoadedEvent never fires.
        arguments?.getLong(ARGUMENT_TRIP_ID) ?. let {
            viewModel.loadTripData(it)
        }
        registerLocalBroadcast()
        setSharedPrefsChangedListener()
    }

    private fun registerLocalBroadcast() {
        val intentFilter = IntentFilter(MAP_MARKER_BROADCAST_IDENTIFIER)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            updateMarkerOnMap,
            intentFilter
        )
    }

    /**
     * The global layout listener removes itself on its first call, so onMapLayout runs once per
     * view. This needs the child map fragment's view to exist at this point; without it,
     * isMapLayoutFinished stays false.
     */
    private fun setupUi() {
        mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)

        mapFragment.view?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    onMapLayout()
                }
            })
        }

        // The left-to-right gradient matches the low-to-high order of the overlay colors. The
        // range labels are placed at its two ends.
        val rangeBarGradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.toIntArray())
        binding?.rangeBar?.background = rangeBarGradient

        // Stays hidden until setupValueModeSpinner fills the spinner after the data loads.
        binding?.valueModeSpinner?.visibility = View.GONE

        binding?.closeButton?.setOnClickListener {
            listener.onMapClose()
        }

        binding?.focusButton?.setOnClickListener {
            focusPath()
        }
    }

    /**
     * add a marker on the map to follow to selected point on the line chart
     */
    fun setPointOnPath(position: LatLng) {
        // The first call creates the marker and later calls only move it. If the map is not ready
        // yet, addMarker is not called, the field stays null, and the next call tries again.
        if (currentMarkerOnMap == null) {
            val selectedMarkerDrawable = resources.getDrawable(
                R.drawable.ic_map_marker_circle,
                null
            )
            val mapMarker = MapUtils.createMapMarker(position, "", selectedMarkerDrawable)
            currentMarkerOnMap = googleMap?.addMarker(mapMarker)
        } else {
            currentMarkerOnMap!!.setPosition(position)
        }
    }

    /**
     * remove the marker from the map
     */
    fun removeMarkerFromMap() {
        // Removes the marker from the map and clears the field, so the next setPointOnPath creates
        // a new marker.
        if (currentMarkerOnMap != null) {
            currentMarkerOnMap!!.remove()
            currentMarkerOnMap = null
        }
    }

    /**
     * A trip with no assist levels leaves the pager unset and the assist level bar untouched.
     * addColoredTileOverlay then falls back to the nine-level colors.
     */
    private fun setupAssistLevelView() {
        viewModel.mapData?.let {
            val availableAssistLevels = it.availableAssistLevels
            val distanceByAssistLevel = it.distanceByAssistLevel

            if (availableAssistLevels == 0) {
                return
            }

            val settings = viewModel.settings

            viewPagerAdapter = ViewPagerAdapter(settings)
            binding?.viewPager?.adapter = viewPagerAdapter

            // The page indicator is attached only when the items need more than one page. For
            // example, 5 levels give 6 items, which is more than 5, so the indicator is shown; 4
            // levels give exactly 5 items and no indicator.
            if (availableAssistLevels + 1 > ViewPagerAdapter.ITEMS_PER_PAGE) { // +1 for "assist off" level
                binding?.pageIndicator?.setViewPager(binding?.viewPager)
                binding?.pageIndicator?.setFillColor(Color.LTGRAY)
                binding?.pageIndicator?.setRadius(10f)
            }

            // addColoredTileOverlay reads this value from the bar to pick its colors. It is set
            // here, in the data callback, before renderTrip builds any overlay.
            binding?.assistLevelBar?.availableAssistLevels = availableAssistLevels
            viewPagerAdapter.setData(availableAssistLevels, distanceByAssistLevel)
        }
    }

    /**
     * The selection is set to index 0 before the listener is assigned. Each later selection writes
     * the chosen mode into the ViewModel and then refreshes the views through onValueModeChanged.
     */
    private fun setupValueModeSpinner() {
        val adapter = ValueModeAdapter(requireContext(), viewModel.valueModes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.valueModeSpinner?.adapter = adapter
        binding?.valueModeSpinner?.visibility = View.VISIBLE
        binding?.valueModeSpinner?.setSelection(0, false)
        binding?.valueModeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.valueMode = viewModel.valueModes[position]
                onValueModeChanged(viewModel.valueMode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing to do
            }

        }
    }

    /**
     * Stores the map and caps zoom at 18. The map is stored before mapReady is set, so the
     * googleMap null check in renderTrip and the flag agree.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // move compass button up
        mapFragment.view?.let { moveCompass(it) }
        googleMap.uiSettings.isMapToolbarEnabled = false
        mapReady = true
        googleMap.setMaxZoomPreference(18f)
        renderTrip()
    }

    /**
     * Runs inside post so the map's own controls have been laid out before they are read. The new
     * params pin the moved view to the parent's top right, keeping its top margin and using its
     * left margin as the right margin. Exceptions inside are printed instead of crashing.
     */
    private fun moveCompass(mapView: View) {
        val compassButton = mapView.findViewWithTag<View>("GoogleMapMyLocationButton")
        val container = compassButton.parent as? ViewGroup
        if (container != null) {
            container.post {
                try {
                    // the button to move is the child at index 4
                    val compassButton = container.getChildAt(4)
                    // It's possible to reuse the margin of another button here.
                    val leftMargin = (compassButton.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
                    val topMargin = (compassButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    // set location button on layout params
                    val myLocParams =
                        RelativeLayout.LayoutParams(compassButton.width, compassButton.height)
                    myLocParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    myLocParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    myLocParams.topMargin = topMargin // keep margin of compass button
                    myLocParams.rightMargin = leftMargin // align by left of location button
                    compassButton.layoutParams = myLocParams
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called once from the global layout listener in setupUi. It marks the layout as finished and
     * retries the render.
     */
    internal fun onMapLayout() {
        isMapLayoutFinished = true
        renderTrip()
    }

    /**
     * Assist mode shows the pager panel and hides the chart. Every other mode refreshes the range
     * labels and the chart. The icon and the overlay change in every case.
     */
    private fun onValueModeChanged(valueMode: ValueMode) {
        when (valueMode) {
            ValueMode.ASSIST_LEVEL -> {
                binding?.lineChartContainer?.visibility = View.GONE
                binding?.assistLevelContainer?.visibility = View.VISIBLE
            }
            else -> {
                binding?.lineChartContainer?.visibility = View.VISIBLE
                binding?.assistLevelContainer?.visibility = View.GONE
                setRangeValues()
                drawLineChart()
            }
        }
        setIcon(valueMode)
        drawOverlay()
    }

    /**
     * The full redraw starts from googleMap.clear(), so calling this again from any of its three
     * triggers gives the same result instead of stacking markers or overlays.
     */
    private fun renderTrip() {
        if (googleMap == null || !isMapLayoutFinished || !dataLoaded || !mapReady) {
            // wait for all requirements
            return
        }

        viewModel.mapData?.let {
            // This return comes before clearing, so an empty trip leaves the map as it was.
            // addMarkers also calls first() and last(), which throw on an empty list.
            if (it.points.size == 0) {
                // no data points
                return
            }

            googleMap?.clear()
            tileOverlays.clear()
            currentMarkerOnMap = null

            addMarkers()
            drawOverlay()

            // In assist mode the range bar is not shown, so its labels are not updated.
            if (viewModel.valueMode != ValueMode.ASSIST_LEVEL) {
                setRangeValues()
            }

            focusPath()
        }
    }

    /**
     * Fits the camera to the track's bounds with 25 dp padding. It is used after rendering and by
     * the focus button. Failures are logged and reported to Crashlytics instead of crashing; for
     * example, newLatLngBounds with padding throws if the map has not been laid out.
     */
    private fun focusPath() {
        viewModel.mapData?.let { mapData ->
            getPath(mapData.points).let { path ->
                val padding = convertDpToPixel(requireContext(), 25)
                try {
                    if (path.isNotEmpty()) {
                        MapUtils.calculatePathBounds(path)?.let {
                            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngBounds(it, padding))
                        }
                    }
                } catch(e: Exception) {
                    val message = e.localizedMessage ?: ""
                    Log.e(TAG, message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Copies each point's position into a new LatLng, keeping the recorded order.
     */
    private fun getPath(mapPoints: List<TripMapViewModel.MapPoint>): List<LatLng> {
        val path = mutableListOf<LatLng>()
        for (mapPoint in mapPoints) {
            path.add(LatLng(mapPoint.position.latitude, mapPoint.position.longitude))
        }
        return path
    }

    /**
     * Adds start and end markers with the same circle drawable. A trip with a single point places
     * both markers on the same spot.
     */
    private fun addMarkers() {
        viewModel.mapData?.let { mapData ->
            mapData.points.let { mapPoints ->
                val startPosition = mapPoints.first().position
                val selectedMarkerDrawable = resources.getDrawable(
                    R.drawable.ic_map_marker_circle,
                    null
                )
                val mapMarker = MapUtils.createMapMarker(startPosition, "Start", selectedMarkerDrawable)
                val endPosition = mapPoints.last().position
                val startMarkerDrawable = resources.getDrawable(
                    R.drawable.ic_map_marker_circle,
                    null
                )
                val mapEndMarker = MapUtils.createMapMarker(endPosition, "End", startMarkerDrawable)

                googleMap!!.addMarker(mapMarker)
                googleMap!!.addMarker(mapEndMarker)
            }
        }
    }

    /**
     * Hides every cached overlay and then shows or builds the one for the current mode. Example:
     * going from SPEED to ALTITUDE and back to SPEED builds two overlays; the second visit to
     * SPEED only makes the cached one visible again.
     */
    private fun drawOverlay() {
        // Before the map is ready there is nothing to draw on; renderTrip draws it then.
        if (googleMap == null) return
        for (tileOverlay in tileOverlays.values) {
            tileOverlay.isVisible = false
        }

        val cachedTileOverlay = tileOverlays[viewModel.valueMode]
        if (cachedTileOverlay != null) {
            // use cached tile overlay
            cachedTileOverlay.isVisible = true
            return
        }

        val tileOverlay = if (viewModel.valueMode == ValueMode.ASSIST_LEVEL) {
            addColoredTileOverlay()
        } else {
            addGradientTileOverlay()
        }
        tileOverlays[viewModel.valueMode] = tileOverlay
    }

    /**
     * Each point's value is its assist level, which is used with the color array chosen by the
     * level count. The line width is 6.
     */
    private fun addColoredTileOverlay(): TileOverlay {
        val points = mutableListOf<ColoredPolylineTileProvider.PointHolder>()

        viewModel.mapData?.let { mapData ->
            for (point in mapData.points) {
                points.add(object : ColoredPolylineTileProvider.PointHolder {
                    override fun getLatLng(): LatLng {
                        return point.position
                    }

                    override fun getValue(): Int {
                        return point.assistLevel
                    }
                })
            }
        }

        val colors = when(binding?.assistLevelBar?.availableAssistLevels) {
            3 -> AssistLevel.COLORS_THREE_LEVELS
            4 -> AssistLevel.COLORS_FOUR_LEVELS
            5 -> AssistLevel.COLORS_FIVE_LEVELS
            else -> AssistLevel.COLORS_NINE_LEVELS
        }

        val tileProvider = ColoredPolylineTileProvider(requireContext(), points, 6, colors)
        return googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))
    }

    /**
     * Builds a gradient line provider from the raw values of the current mode, colored across the
     * range from getTileOverlayRange.
     */
    private fun addGradientTileOverlay(): TileOverlay {
        val range = getTileOverlayRange()
        val tileProvider = GradientPolylineTileOverlay.Builder<PointHolder>(requireContext())
            .points(PointCollection(getTileOverlayPoints()))
            .lineWidth(6)
            .colors(getTileOverlayColors().toIntArray())
            .range(range)
            .build()

        return googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))
    }

    /**
     * The range runs from 0 to the trip maximum, in the same raw units as the point values from
     * getTileOverlayPoints. Battery is fixed to 0 to 100. Missing map data gives (0, 0), and
     * assist mode throws, so this may only be called for gradient modes.
     */
    private fun getTileOverlayRange(): Range<Double> {
        val mapData = viewModel.mapData ?: return Range<Double>(0.0, 0.0)

        return when (viewModel.valueMode) {
            ValueMode.SPEED -> {
                Range<Double>(0.0, (mapData.maximumSpeed).toDouble())
            }
            ValueMode.ALTITUDE -> {
                Range<Double>(0.0, mapData.maximumAltitude.toDouble())
            }
            ValueMode.HEARTRATE -> {
                Range<Double>(0.0, mapData.maximumHeartrate.toDouble())
            }
            ValueMode.BATTERY -> {
                Range<Double>(0.0, 100.0)
            }
            else -> {
                throw IllegalArgumentException("Unsupported value mode ${viewModel.valueMode}")
            }
        }
    }

    /**
     * Maps each point to its raw value for the current mode, without unit conversion. Assist mode
     * throws here as well.
     */
    private fun getTileOverlayPoints(): List<PointHolder> {
        val points = mutableListOf<PointHolder>()
        viewModel.mapData?.let { mapData ->
            for (point in mapData.points) {
                val value = when (viewModel.valueMode) {
                    ValueMode.SPEED -> {
                        point.speed.toDouble()
                    }
                    ValueMode.ALTITUDE -> {
                        point.altitude.toDouble()
                    }
                    ValueMode.HEARTRATE -> {
                        point.heartrate.toDouble()
                    }
                    ValueMode.BATTERY -> {
                        point.batteryLevel.toDouble()
                    }
                    else -> {
                        throw IllegalArgumentException("Unsupported value mode ${viewModel.valueMode}")
                    }
                }
                points.add(PointHolder(point.position, value))
            }
        }
        return points
    }

    /**
     * Battery gets the reversed array, so its values are colored in the opposite order from the
     * other modes. setRangeValues matches this by printing 100 at the left end and 0 at the right.
     */
    private fun getTileOverlayColors(): Array<Int> {
        return if (viewModel.valueMode == ValueMode.BATTERY) {
            gradientColors.reversedArray()
        } else {
            gradientColors
        }
    }

    /**
     * Maximum speed is in m/s and is converted to km/h or mph; maximum altitude is in millimeters
     * and is converted to meters or feet. Example: 8.0 m/s is 28.8 km/h, shown as "29". Any other
     * unit leaves both labels blank apart from the separating space. Both labels use the same unit
     * text.
     */
    private fun setRangeValues() {
        val mapData = viewModel.mapData ?: return
        val settings = viewModel.settings
        var minimumValue: String
        var maximumValue: String
        var maximumValueUnit: String
        when (viewModel.valueMode) {
            ValueMode.SPEED -> {
                val unit = settings.speedUnit
                if (unit == SpeedUnit.Factory.KMH) {
                    minimumValue = decimalFormat.format(0.0)
                    maximumValue = decimalFormat.format(mapData.maximumSpeed.mps.kmh.amount)
                    maximumValueUnit = getString(R.string.unit_kmh).uppercase(Locale.US)
                } else if (unit == SpeedUnit.Factory.MPH) {
                    minimumValue = decimalFormat.format(0.0)
                    maximumValue = decimalFormat.format(mapData.maximumSpeed.mps.mph.amount)
                    maximumValueUnit = getString(R.string.unit_mph).uppercase(Locale.US)
                } else {
                    minimumValue = ""
                    maximumValue = ""
                    maximumValueUnit = ""
                }
            }
            ValueMode.ALTITUDE -> {
                val unit = settings.altitudeUnit
                if (unit == LengthUnit.Factory.METER) {
                    minimumValue = decimalFormat.format(0.0)
                    maximumValue = decimalFormat.format(mapData.maximumAltitude.millimeters.meters.amount)
                    maximumValueUnit = getString(R.string.unit_m).uppercase(Locale.US)
                } else if (unit == LengthUnit.Factory.FEET) {
                    minimumValue = decimalFormat.format(0.0)
                    maximumValue = decimalFormat.format(mapData.maximumAltitude.millimeters.feet.amount)
                    maximumValueUnit = getString(R.string.unit_ft).uppercase(Locale.US)
                } else {
                    minimumValue = ""
                    maximumValue = ""
                    maximumValueUnit = ""
                }
            }
            ValueMode.HEARTRATE -> {
                minimumValue = decimalFormat.format(0.0)
                maximumValue = decimalFormat.format(mapData.maximumHeartrate.toDouble())
                maximumValueUnit = getString(R.string.unit_bpm).uppercase(Locale.US)
            }
            ValueMode.BATTERY -> {
                minimumValue = decimalFormat.format(100.0)
                maximumValue = decimalFormat.format(0.0)
                maximumValueUnit = getString(R.string.unit_percent)
            }
            else -> {
                Log.d(TAG, "Unsupported value mode ${viewModel.valueMode}")
                minimumValue = ""
                maximumValue = ""
                maximumValueUnit = ""
            }
        }

        binding?.rangeLeftTextView?.text = String.format("%s %s", minimumValue, maximumValueUnit)
        binding?.rangeRightTextView?.text = String.format("%s %s", maximumValue, maximumValueUnit)
    }

    /**
     * Tells the ViewModel the new x axis base and then moves the cached chart highlight onto that
     * axis, keeping its y value. When the base is now distance, the old x was time: the loop takes
     * the first entry whose trainingTimeAbsolute / 100 is at least the old x and uses that entry's
     * distance as the new x. The other branch does the reverse. Example: with the old x at 30 and
     * entries at 2900 and 3100, the entry at 3100 (31) is chosen.
     */
    private fun updateChartBaseValue() {
        viewModel.updateXValues(Prefs(requireContext()).baseValueDistance)
        // loop through trip entries and update the highlighted marker values
        var marker : Highlight? = null
            if (ChartsCache.currentMarkerPosition != null) {
            for(trainingEntry in viewModel!!.trip!!.tripEntries) {
                if (Prefs(requireContext()).baseValueDistance) {
                    val trainingTimeFormatted : Float = trainingEntry.trainingTimeAbsolute?.toFloat()?.div(100) ?: 0f
                    if (trainingTimeFormatted >= ChartsCache.currentMarkerPosition!!.x) {
                        Log.d(TAG, "distance Marker found")
                        marker = Highlight(trainingEntry.distanceAbsolute?:0f, ChartsCache.currentMarkerPosition!!.y,0)
                        break
                    }
                } else {
                    if ((trainingEntry.distanceAbsolute ?: 0.0f) >= ChartsCache.currentMarkerPosition!!.x) {
                        Log.d(TAG, "trainingTime Marker found")
                        marker = Highlight(trainingEntry.trainingTimeAbsolute?.toFloat()?.div(100) ?: 0f, ChartsCache.currentMarkerPosition!!.y, 0)
                        break
                    }
                }
            }
        }
        // The cache is cleared even when no matching entry is found. In that case the highlight is
        // dropped.
        ChartsCache.clear(TAG)
        if (marker != null) {
            ChartsCache.currentMarkerPosition = marker
        }

        drawLineChart()
    }

    /**
     * Picks the chart series for the current mode. Assist mode has no chart and returns before
     * ChartsCache.fragment is set. This requires a live binding, because bottomContainer is
     * force-unwrapped.
     */
    private fun drawLineChart() {
        val chartData = viewModel.chartData
        val valuePoints = when (viewModel.valueMode) {
            ValueMode.SPEED -> {
                chartData.speedPoints
            }
            ValueMode.ALTITUDE -> {
                chartData.altitudePoints
            }
            ValueMode.HEARTRATE -> {
                chartData.heartratePoints
            }
            ValueMode.BATTERY -> {
                chartData.batteryLevelPoints
            }
            ValueMode.ASSIST_LEVEL -> {
                return
            }
            else -> {
                throw IllegalArgumentException("Unsupported value mode ${viewModel.valueMode}")
            }
        }
        ChartsCache.fragment = TAG

        ChartingUtils.drawTripEntriesLineChart(
            TAG,
            binding?.bottomContainer!!,
            viewModel.settings,
            valuePoints,
            viewModel.valueMode,
            R.layout.linechart_marker_heatmap)
    }

    private fun setIcon(valueMode: ValueMode) {
        binding?.icon?.setImageResource(
            when (valueMode) {
                ValueMode.ASSIST_LEVEL -> R.drawable.ic_assist_level
                ValueMode.SPEED -> R.drawable.ic_trip_chart_speed
                ValueMode.ALTITUDE -> R.drawable.ic_trip_chart_altitude
                ValueMode.HEARTRATE -> R.drawable.ic_trip_chart_heart_rate
                ValueMode.BATTERY -> R.drawable.ic_battery
                else -> throw IllegalArgumentException("Unsupported value mode ${viewModel.valueMode}")
            }
        )
    }

    /**
     * Wraps the point list in the collection type the gradient overlay builder expects.
     */
    class PointCollection(private val points: List<PointHolder>) : GradientPolylineTileOverlay.PointCollection<PointHolder> {
        override fun getPoints(): List<PointHolder> {
            return points
        }
    }

    /**
     * Pairs a position with the one numeric value the gradient overlay colors.
     */
    class PointHolder(private val latLng: LatLng, private val value: Double) : GradientPolylineTileOverlay.PointHolder {
        override fun getLatLng(): LatLng {
            return latLng
        }

        override fun getValue(): Double {
            return value
        }
    }

}
