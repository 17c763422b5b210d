/*
 * Shared base for screens that show one recorded trip: a route map with a movable position marker,
 * a set of line and bar charts with value boxes under them, total ride time and distance, and an
 * end-side drawer whose switches pick which charts are shown. In onViewCreated it fills in the
 * drawer options and chart headers; once the map is ready it draws any route stored earlier.
 * Subclasses set currentTrip and call initViews, initAssistLevelView and updateUi to fill and show
 * the charts. Switch states are kept in prefs, keyed by each option's view id, and read again on
 * every visibility update. While resumed, a local broadcast carrying a LatLng moves the single map
 * marker.
 */
package com.mirizo.ebikeapp.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.navigation.NavigationView
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.celsius
import com.mirizo.core.unit.feet
import com.mirizo.core.unit.fahrenheit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.core.unit.millimeters
import com.mirizo.core.unit.mph
import com.mirizo.core.unit.mps
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AssistLevel
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.backend.WeatherType
import com.mirizo.ebikeapp.backend.WindType
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.UnitMapper
import com.mirizo.ebikeapp.ui.custom.CustomMapView
import com.mirizo.ebikeapp.ui.custom.CustomScrollView
import com.mirizo.ebikeapp.ui.custom.TripPropertyView
import com.mirizo.ebikeapp.ui.utils.BarValue
import com.mirizo.ebikeapp.ui.utils.ChartingUtils
import com.mirizo.ebikeapp.ui.utils.CustomLineChart
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.ui.utils.LegendEntry
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_BROADCAST_IDENTIFIER
import com.mirizo.ebikeapp.ui.utils.MAP_MARKER_INTENT_LAT_LONG
import com.mirizo.ebikeapp.ui.utils.MapUtils
import java.util.Locale

abstract class BaseTripFragment : BaseMapFragment(), BaseActivity.OnBackPressedListener {

    /**
     * The one marker currently placed on the route by setPointOnPath; removeMarkerFromMap removes
     * it from the map before a new one is added.
     */
    private var currentMarkerOnMap : Marker? = null
    protected var chartPoints : ChartPoints? = null

    /**
     * Route points kept while the map is not ready yet; renderTrip draws them from onMapReady.
     */
    protected var mapPoints: List<LatLng>? = null

    /**
     * Trip shown on screen; updateUi reads its availability flags to decide which drawer options
     * and charts to show.
     */
    protected var currentTrip : BaseTripUIModel? = null

    private var drawerToggle: ActionBarDrawerToggle? = null
    private lateinit var drawer: DrawerLayout
    protected lateinit var navigationView: NavigationView

    /**
     * Host activity, cast in onAttach; showTripMapFragment forwards to it.
     */
    private lateinit var listener: BaseTripFragmentListener

    /**
     * Invoked only after addMapClickedListener has been called; the returned Boolean is not used
     * by this class.
     */
    abstract fun onMapClicked(position: LatLng) : Boolean
    abstract fun renderGraphs()
    abstract fun updateUiExtras()
    /**
     * Fallback count of assist levels, used for the legend when no trip model is given.
     */
    abstract fun getAvailableAssistLevels() : Int

    override fun getTitleResId(): Int? {
        return null
    }

    /**
     * Hands the layout's mapView to BaseMapFragment, which drives the map lifecycle and calls
     * onMapReady.
     */
    override fun onCreateMapView(view: View): CustomMapView {
        return view.findViewById(R.id.mapView)
    }

    /**
     * The hosting context must implement BaseTripFragmentListener; otherwise attaching fails with
     * a ClassCastException whose message names the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as BaseTripFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException(("$context must implement BaseTripFragmentListener"))
        }
    }

    /**
     * Paired with onResume: the marker receiver is registered only while the fragment is resumed,
     * so broadcasts sent while it is paused are not delivered to it.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateMarkerOnMap)
    }

    override fun onResume() {
        super.onResume()
        registerLocalBroadcast()
    }

    private fun registerLocalBroadcast(){
        val filter = IntentFilter(MAP_MARKER_BROADCAST_IDENTIFIER)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateMarkerOnMap, filter)
    }

    /**
     * Reads a LatLng stored under MAP_MARKER_INTENT_LAT_LONG. A position of exactly 0.0 latitude
     * and 0.0 longitude is treated as a request to clear the marker; any other position moves the
     * marker there.
     */
    private val updateMarkerOnMap: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val position: LatLng? = if (intent?.extras != null) {
                    intent.extras?.get(MAP_MARKER_INTENT_LAT_LONG) as? LatLng
                } else null

                if (position!!.latitude!=0.0 || position.longitude!=0.0) {
                    setPointOnPath(position)
                } else {
                    removeMarkerFromMap()
                }
            }
    }

    /**
     * Keeps at most one marker on the map by removing the previous one first. googleMap must
     * already be set, so this is only meaningful after onMapReady.
     */
    fun setPointOnPath(position : LatLng){
        removeMarkerFromMap()
        val icon = resources.getDrawable(R.drawable.ic_map_marker_circle, null)
        val options = MapUtils.createMapMarker(position, "", icon)

        currentMarkerOnMap = googleMap!!.addMarker(options)
    }

    /**
     * Removes the marker from the map; the field still holds the old Marker object, and the next
     * call removes it again.
     */
    fun removeMarkerFromMap(){
        if(currentMarkerOnMap!=null){
            currentMarkerOnMap!!.remove()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    /**
     * Order follows the layout: the drawer and navigation view are looked up before the chart
     * headers and value columns are built.
     */
    private fun setupUi() {
        initDrawer()
        initNavigationView()
        initCharts()
    }

    private fun initDrawer() {
        drawer = requireView().findViewById(R.id.drawer_layout)
    }

    /**
     * Each option row in the drawer gets its icon, title and a switch loaded from prefs; the
     * option id is also the prefs key that setLineChartVisibility and initViews read later.
     */
    private fun initNavigationView() {
        navigationView = requireView().findViewById<NavigationView>(R.id.nav_view)
        navigationView.findViewById<Toolbar>(R.id.toolbar)?.title = getString(R.string.record_trip_menu_select_graphs)

        setShowGraphOptionProperties(
            navigationView,
            R.id.showAltitudeGraphOption,
            R.drawable.ic_trip_menu_altitude,
            R.string.trip_overview_altitude_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showSpeedGraphOption,
            R.drawable.ic_trip_menu_speed,
            R.string.trip_overview_speed_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showHeartRateGraphOption,
            R.drawable.ic_trip_menu_heart_rate,
            R.string.trip_overview_heartrate_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showCadenceGraphOption,
            R.drawable.ic_trip_menu_cadence,
            R.string.trip_overview_cadence_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showPowerGraphOption,
            R.drawable.ic_trip_menu_power,
            R.string.trip_overview_power_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showTemperatureGraphOption,
            R.drawable.ic_trip_menu_temperature,
            R.string.trip_overview_temperature_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showBatteryGraphOption,
            R.drawable.ic_battery,
            R.string.trip_overview_battery_chart_title
        )
        setShowGraphOptionProperties(
            navigationView,
            R.id.showAssistLevelGraphOption,
            R.drawable.ic_assist_level,
            R.string.trip_overview_assist_level_title
        )
    }

    /**
     * Sets up the header of every chart and adds one value column for each non-null id, in the
     * given order. A null id leaves that slot out, so speed, cadence, power and temperature get
     * two columns, battery one, and altitude and heart rate three. The assist level chart gets
     * only a header.
     */
    private fun initCharts() {
        setLineChartProperties(
            R.id.altitudeChart,
            R.string.trip_overview_altitude_chart_title,
            R.drawable.ic_trip_chart_altitude,
            R.id.altitudeUphill,
            R.id.altitudeDownhill,
            R.id.maximumAltitude
        )
        setLineChartProperties(
            R.id.speedChart,
            R.string.trip_overview_speed_chart_title,
            R.drawable.ic_trip_chart_speed,
            R.id.averageSpeed,
            R.id.maximumSpeed,
            null
        )
        setLineChartProperties(
            R.id.heartRateChart,
            R.string.trip_overview_heartrate_chart_title,
            R.drawable.ic_trip_chart_heart_rate,
            R.id.averageHeartrate,
            R.id.maximumHeartrate,
            R.id.calories
        )
        setLineChartProperties(
            R.id.cadenceChart,
            R.string.trip_overview_cadence_chart_title,
            R.drawable.ic_trip_chart_cadence,
            R.id.averageCadence,
            R.id.maximumCadence,
            null
        )
        setLineChartProperties(
            R.id.powerChart,
            R.string.trip_overview_power_chart_title,
            R.drawable.ic_trip_chart_power,
            R.id.averagePower,
            R.id.maximumPower,
            null
        )
        setLineChartProperties(
            R.id.temperatureChart,
            R.string.trip_overview_temperature_chart_title,
            R.drawable.ic_trip_chart_temperature,
            R.id.averageTemperature,
            R.id.maximumTemperature,
            null
        )
        setLineChartProperties(
            R.id.batteryChart,
            R.string.trip_overview_battery_chart_title,
            R.drawable.ic_battery,
            R.id.batteryLevel,
            null,
            null
        )
        setBarChartProperties(
            R.id.assistLevelChart,
            R.string.trip_overview_assist_level_title,
            R.drawable.ic_assist_level
        )
    }

    /**
     * Returns true to consume back while the drawer is open, so the first back press only closes
     * the drawer.
     */
    override fun onBackPressed(): Boolean {
        if (isDrawerOpen()) {
            closeDrawer()
            return true
        }
        return false
    }

    /**
     * The select_chart_item menu entry toggles the drawer; every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.select_chart_item) {
            if (isDrawerOpen()) {
                closeDrawer()
            } else {
                openDrawer()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The chart drawer is always the one attached to the end edge of drawer_layout.
     */
    private fun isDrawerOpen(): Boolean {
        return drawer.isDrawerOpen(Gravity.END)
    }

    private fun closeDrawer() {
        drawer.closeDrawer(Gravity.END)
    }

    private fun openDrawer() {
        drawer.openDrawer(Gravity.END)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Locks the camera: the map toolbar and scroll and zoom gestures are turned off and zoom is
     * capped at 18. After that the stored route is drawn.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        val uiSettings = googleMap.uiSettings
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isScrollGesturesEnabled = false
        uiSettings.isZoomGesturesEnabled = false

        googleMap.setMaxZoomPreference(18.0F)

        renderTrip()

        // Returning true marks a marker click as consumed, so the map's default marker behaviour
        // does not run. Map clicks do nothing until addMapClickedListener replaces this no-op.
        googleMap.setOnMarkerClickListener { true }
        googleMap.setOnMapClickListener { }
    }

    /**
     * Always draws the stored points with isRecording false and bearing 0, whatever values were
     * passed when they were stored.
     */
    override fun renderTrip() {
        renderTripOnMap(this.mapPoints, false, bearing = 0F)
    }

    /**
     * Sends every map tap to the subclass's onMapClicked, replacing the no-op listener set in
     * onMapReady.
     */
    protected fun addMapClickedListener(){
        googleMap?.setOnMapClickListener {
           onMapClicked(it)
        }
    }

    protected fun showTripMapFragment() {
        listener.showTripMapFragment()
    }

    /**
     * Before the map exists, the points are only stored (even null or empty), and renderTrip draws
     * them later. Once the map exists, a null or empty list leaves the map as it is. Otherwise the
     * map is cleared, which also removes the position marker, and the path is drawn again.
     */
    protected fun renderTripOnMap(mapPoints: List<LatLng>?, isRecording: Boolean = false, bearing: Float = 0.0F) {
        if (googleMap == null) { //If the map (view) is not initialized yet then store the path and render it when the map is ready
            this.mapPoints = mapPoints
        } else {
            if (mapPoints == null || mapPoints.isEmpty()) return
            googleMap!!.clear()
            MapUtils.renderPath(requireContext(), googleMap!!, mapPoints, isRecording, bearing)
        }
    }

    /**
     * Tapping anywhere on the row flips the switch, saves the new state under optionId, and calls
     * updateUi so chart visibility follows at once.
     */
    private fun setShowGraphOptionProperties(
        navigationView: NavigationView,
        @IdRes optionId: Int,
        @DrawableRes iconId: Int,
        @StringRes titleId: Int) {
        val optionViewGroup = navigationView.findViewById<ViewGroup>(optionId)
        optionViewGroup.findViewById<ImageView>(R.id.imageView).setImageResource(iconId)
        optionViewGroup.findViewById<TextView>(R.id.titleTextView).text = getString(titleId)
        optionViewGroup.findViewById<Switch>(R.id.switchValue).isChecked =
            prefs.getShowGraphOption(optionId)

        optionViewGroup.setOnClickListener {
            val switch = optionViewGroup.findViewById<Switch>(R.id.switchValue)
            switch.isChecked = !switch.isChecked
            prefs.setShowGraphOption(optionId, switch.isChecked)

            this.updateUi()
        }
    }

    /**
     * Every lookup is null-safe, so a layout without this chart, or without its title, icon or
     * chart view, is skipped quietly. The line chart gets the screen's scroll view.
     */
    private fun setLineChartProperties(
        @IdRes chartId: Int,
        @StringRes titleId: Int,
        @DrawableRes iconId: Int,
        @IdRes vararg valueIds: Int?) {
        var chartViewGroup = view?.findViewById<ViewGroup>(chartId)
        if (chartViewGroup != null){
            chartViewGroup.findViewById<TextView>(R.id.chartTitle)?.text = getString(titleId)
            chartViewGroup.findViewById<ImageView>(R.id.chartIcon)?.setImageResource(iconId)

            chartViewGroup.findViewById<CustomLineChart>(R.id.lineChart)?.scrollView = requireView().findViewById<CustomScrollView>(R.id.scrollView)

            valueIds.filterNotNull()
                .forEach {
                    addLineChartValue(it, chartViewGroup)
                }
        }
    }

    /**
     * Inflates one value column and gives it valueId as its view id, so setValueBoxProperties can
     * find it later by that id. The width can only be computed once the root view has been
     * measured, so it is set in a one-shot global layout listener.
     */
    private fun addLineChartValue(@IdRes valueId: Int, chartViewGroup: ViewGroup) {

        val linearLayout = chartViewGroup.findViewById<ViewGroup>(R.id.chartValues)
        val view = layoutInflater.inflate(R.layout.trips_value_three_column, null)
        if (view != null) {
            view.id = valueId
            linearLayout?.addView(view)

            requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes the sizing run only once, not on every
                    // later layout pass.
                    requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val itemMargin = resources.getDimensionPixelSize(R.dimen.list_item_margin)
                    // Three columns share the root width minus a margin on each side; for example,
                    // a width of 1080 px and a margin of 48 px give (1080 - 96) / 3 = 328 px per
                    // column.
                    val itemWidth = (requireView().measuredWidth - itemMargin * 2) / 3
                    val itemHeight =  resources.getDimensionPixelSize(R.dimen.trips_value_three_column_height)
                    val params = LinearLayout.LayoutParams(itemWidth, itemHeight)
                    view.layoutParams = params
                }
            })
        }
    }

    /**
     * Unlike the line charts, the bar chart gets no value columns and no scroll view, only its
     * title and icon.
     */
    private fun setBarChartProperties(
        @IdRes chartId: Int,
        @StringRes titleId: Int,
        @DrawableRes iconId: Int) {
        var chartViewGroup = view?.findViewById<ViewGroup>(chartId)
        if (chartViewGroup != null){
            chartViewGroup.findViewById<TextView>(R.id.chartTitle)?.text = getString(titleId)
            chartViewGroup.findViewById<ImageView>(R.id.chartIcon)?.setImageResource(iconId)
        }
    }

    /**
     * trainingTime is divided by 100 before being passed on as seconds; for example, 360000
     * becomes 3600, shown in H_MM_SS format. A missing trip or time shows zero.
     */
    private fun showRideTimeValueBox(tripUIModel: BaseTripUIModel?) {
        val viewGroup = requireView().findViewById<View>(R.id.totalsLayout)
        val iconId = R.drawable.ic_ride_time
        val timeInSeconds = tripUIModel?.trainingTime?.toLong()?.div(100)
        val formattedTime = Formatter.formatRideTime(
            timeInSeconds ?: 0L,
            RideTimeFormat.H_MM_SS)
        val unitStringId = getString(R.string.unit_h)
        val titleId = getString(R.string.mytrips_ride_time)
        setValueBoxProperties(
            parent = viewGroup,
            childId = R.id.rideTimeLayout,
            iconResId = iconId,
            value = formattedTime,
            unit = unitStringId,
            text = titleId)
    }

    /**
     * Distance is stored in meters and converted to miles or kilometers. A missing trip shows 0.0.
     * If the distance unit is neither mile nor kilometer, the box is not touched.
     */
    private fun showDistanceValueBox(settings: Settings, tripUIModel: BaseTripUIModel?) {
        if (settings.distanceUnit == LengthUnit.Factory.MILE) {
            val viewGroup = requireView().findViewById<View>(R.id.totalsLayout)
            val iconId = R.drawable.ic_distance
            val formattedTime = Formatter.format(tripUIModel?.totalDistance?.meters?.miles?.amount ?: 0.0, 2)
            val unitStringId = getString(R.string.unit_mile)
            val titleId = getString(R.string.mytrips_distance)
            setValueBoxProperties(
                parent = viewGroup,
                childId = R.id.distanceLayout,
                iconResId = iconId,
                value = formattedTime,
                unit = unitStringId,
                text = titleId)
        } else if (settings.distanceUnit == LengthUnit.Factory.KILOMETER) {
            val viewGroup = requireView().findViewById<View>(R.id.totalsLayout)
            val iconId = R.drawable.ic_distance
            val formattedTime = Formatter.format(tripUIModel?.totalDistance?.meters?.kilometers?.amount ?: 0.0, 2)
            val unitStringId = getString(R.string.unit_km)
            val titleId = getString(R.string.mytrips_distance)
            setValueBoxProperties(
                parent = viewGroup,
                childId = R.id.distanceLayout,
                iconResId = iconId,
                value = formattedTime,
                unit = unitStringId,
                text = titleId)
        }
    }

    /**
     * Drawer options are hidden only for altitude, heart rate and temperature, the measures a trip
     * may lack. A chart is shown only if its switch is on and, where a flag applies, the trip has
     * that data. A null currentTrip counts as no data. The subclass hook runs last.
     */
    fun updateUi() {
        navigationView.findViewById<ViewGroup>(R.id.showAltitudeGraphOption).visibility =
            if (currentTrip?.altitudeAvailable == true) View.VISIBLE else View.GONE
        navigationView.findViewById<ViewGroup>(R.id.showHeartRateGraphOption).visibility =
            if (currentTrip?.heartrateAvailable == true) View.VISIBLE else View.GONE
        navigationView.findViewById<ViewGroup>(R.id.showTemperatureGraphOption).visibility =
            if (currentTrip?.temperatureAvailable == true) View.VISIBLE else View.GONE

        setLineChartVisibility(R.id.altitudeChart, R.id.showAltitudeGraphOption, currentTrip?.altitudeAvailable == true)
        setLineChartVisibility(R.id.speedChart, R.id.showSpeedGraphOption)
        setLineChartVisibility(R.id.heartRateChart, R.id.showHeartRateGraphOption, currentTrip?.heartrateAvailable == true)
        setLineChartVisibility(R.id.cadenceChart, R.id.showCadenceGraphOption)
        setLineChartVisibility(R.id.powerChart, R.id.showPowerGraphOption)
        setLineChartVisibility(R.id.temperatureChart, R.id.showTemperatureGraphOption, currentTrip?.temperatureAvailable == true)
        setLineChartVisibility(R.id.batteryChart, R.id.showBatteryGraphOption)
        setLineChartVisibility(R.id.assistLevelChart, R.id.showAssistLevelGraphOption)

        updateUiExtras()
    }

    /**
     * isDefined defaults to true, so charts without an availability flag depend only on the stored
     * switch. A missing chart view is skipped.
     */
    protected fun setLineChartVisibility(
        @IdRes chartId: Int,
        @IdRes optionId: Int,
        isDefined: Boolean = true) {
        val chartViewGroup = view?.findViewById<ViewGroup>(chartId)
        if (chartViewGroup != null) {
            chartViewGroup.visibility =
                if (prefs.getShowGraphOption(optionId) && isDefined) View.VISIBLE else View.GONE
        }
    }

    /**
     * The bar chart gets an empty value list; only the legend entries, with their colors and
     * formatted distances, carry the per-level data here.
     */
    protected fun initAssistLevelView(settings: Settings, trip: BaseTripUIModel?) {
        val chartViewGroup = requireView().findViewById<ViewGroup>(R.id.assistLevelChart)
        val legendEntries = getAssistLevelLegendEntries(trip, settings)
        ChartingUtils.drawTripEntriesBarChart(
            chartViewGroup,
            settings,
            listOf(),
            legendEntries,
            ValueMode.ASSIST_LEVEL
        )
    }

    /**
     * Fills every value box from the trip, converting to the units in settings. Altitude values
     * are stored in millimeters, speeds in m/s and temperatures in Celsius. Only the altitude and
     * heart rate charts also get their visibility set here; the rest are left to updateUi.
     */
    protected fun initViews(settings: Settings, trip: BaseTripUIModel?) {
        showRideTimeValueBox(trip)
        showDistanceValueBox(settings, trip)

        val altitudeChartViewGroup = requireView().findViewById<ViewGroup>(R.id.altitudeChart)
        val speedChartViewGroup = requireView().findViewById<ViewGroup>(R.id.speedChart)
        val heartRateChartViewGroup = requireView().findViewById<ViewGroup>(R.id.heartRateChart)
        val cadenceChartViewGroup = requireView().findViewById<ViewGroup>(R.id.cadenceChart)
        val powerChartViewGroup = requireView().findViewById<ViewGroup>(R.id.powerChart)
        val temperatureChartViewGroup = requireView().findViewById<ViewGroup>(R.id.temperatureChart)
        val batteryLevelChartViewGroup = requireView().findViewById<ViewGroup>(R.id.batteryChart)

        // Altitude boxes are filled only when the switch is on and the trip has altitude data;
        // otherwise the chart is hidden. For example, 123456 mm uphill is shown as 123.456 m
        // before formatting, or the same amount converted to feet.
        if (prefs.getShowGraphOption(R.id.showAltitudeGraphOption) && trip != null && trip.altitudeAvailable) {
            if (settings.altitudeUnit == LengthUnit.Factory.METER) {
                var value = Formatter.format(trip.altitudeDifferencesUphill.millimeters.meters.amount)
                var unitStringId = getString(R.string.unit_m)
                var titleId = getString(R.string.trip_overview_altitude_uphill)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.altitudeUphill,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)

                value = Formatter.format(trip.altitudeDifferencesDownhill.millimeters.meters.amount)
                unitStringId = getString(R.string.unit_m)
                titleId = getString(R.string.trip_overview_altitude_downhill)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.altitudeDownhill,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)

                value = Formatter.format(trip.maximumAltitude.millimeters.meters.amount)
                unitStringId = getString(R.string.unit_m)
                titleId = getString(R.string.trip_overview_value_maximum)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.maximumAltitude,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)
            } else if (settings.altitudeUnit == LengthUnit.Factory.FEET) {
                var value = Formatter.format(trip.altitudeDifferencesUphill.millimeters.feet.amount)
                var unitStringId = getString(R.string.unit_ft)
                var titleId = getString(R.string.trip_overview_altitude_uphill)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.altitudeUphill,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)

                value = Formatter.format(trip.altitudeDifferencesDownhill.millimeters.feet.amount)
                unitStringId = getString(R.string.unit_ft)
                titleId = getString(R.string.trip_overview_altitude_downhill)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.altitudeDownhill,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)

                value = Formatter.format(trip.maximumAltitude.millimeters.feet.amount)
                unitStringId = getString(R.string.unit_ft)
                titleId = getString(R.string.trip_overview_value_maximum)
                setValueBoxProperties(
                    parent = altitudeChartViewGroup,
                    childId = R.id.maximumAltitude,
                    iconResId = null,
                    value = value,
                    unit = unitStringId,
                    text = titleId)
            }
            altitudeChartViewGroup.visibility = View.VISIBLE
        } else altitudeChartViewGroup.visibility = View.GONE

        // The average and maximum speed are converted from m/s to km/h or mph. A null trip shows
        // 0.0. Any other speed unit leaves the boxes unchanged.
        if (settings.speedUnit == SpeedUnit.Factory.KMH) {
            var value = Formatter.format(trip?.averageSpeed?.mps?.kmh?.amount ?: 0.0, 2)
            var unitStringId = getString(R.string.unit_kmh)
            var titleId = getString(R.string.trip_overview_value_average)
            setValueBoxProperties(
                parent = speedChartViewGroup,
                childId = R.id.averageSpeed,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = Formatter.format(trip?.maximumSpeed?.mps?.kmh?.amount ?: 0.0, 2)
            unitStringId = getString(R.string.unit_kmh)
            titleId = getString(R.string.trip_overview_value_maximum)
            setValueBoxProperties(
                parent = speedChartViewGroup,
                childId = R.id.maximumSpeed,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)
        } else if (settings.speedUnit == SpeedUnit.Factory.MPH) {
            var value = Formatter.format(trip?.averageSpeed?.mps?.mph?.amount ?: 0.0, 2)
            var unitStringId = getString(R.string.unit_mph)
            var titleId = getString(R.string.trip_overview_value_average)
            setValueBoxProperties(
                parent = speedChartViewGroup,
                childId = R.id.averageSpeed,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = Formatter.format(trip?.maximumSpeed?.mps?.mph?.amount ?: 0.0, 2)
            unitStringId = getString(R.string.unit_mph)
            titleId = getString(R.string.trip_overview_value_maximum)
            setValueBoxProperties(
                parent = speedChartViewGroup,
                childId = R.id.maximumSpeed,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)
        }

        // A maximum heart rate of zero or less is taken as "no readings", so average, maximum and
        // calories all show "--" even though the chart is visible.
        if (prefs.getShowGraphOption(R.id.showHeartRateGraphOption) && trip != null && trip.heartrateAvailable) {
            var value = if (trip.maximumHeartrate > 0) Formatter.format(trip.averageHeartrate.toDouble()) else "--"
            var unitStringId = getString(R.string.unit_bpm)
            var titleId = getString(R.string.trip_overview_value_average)
            setValueBoxProperties(
                parent = heartRateChartViewGroup,
                childId = R.id.averageHeartrate,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = if (trip.maximumHeartrate > 0) Formatter.format(trip.maximumHeartrate.toDouble()) else "--"
            unitStringId = getString(R.string.unit_bpm)
            titleId = getString(R.string.trip_overview_value_maximum)
            setValueBoxProperties(
                parent = heartRateChartViewGroup,
                childId = R.id.maximumHeartrate,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = if (trip.maximumHeartrate > 0) Formatter.format(trip.calories.toDouble()) else "--"
            unitStringId = getString(R.string.unit_kcal)
            titleId = getString(R.string.trip_overview_calories)
            setValueBoxProperties(
                parent = heartRateChartViewGroup,
                childId = R.id.calories,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            heartRateChartViewGroup.visibility = View.VISIBLE
        } else heartRateChartViewGroup.visibility = View.GONE

        // Cadence and power always fill their boxes. The maximum acts as the gate for the average
        // too, so a trip whose maximum is 0 shows "--" in both columns.
        var value = if (trip != null && trip.maximumCadence > 0) Formatter.format(trip.averageCadence.toDouble()) else "--"
        var unitStringId = getString(R.string.unit_rpm)
        var titleId = getString(R.string.trip_overview_value_average)
        setValueBoxProperties(
            parent = cadenceChartViewGroup,
            childId = R.id.averageCadence,
            iconResId = null,
            value = value,
            unit = unitStringId,
            text = titleId)

        value = if (trip != null && trip.maximumCadence > 0) Formatter.format(trip.maximumCadence.toDouble()) else "--"
        unitStringId = getString(R.string.unit_rpm)
        titleId = getString(R.string.trip_overview_value_maximum)
        setValueBoxProperties(
            parent = cadenceChartViewGroup,
            childId = R.id.maximumCadence,
            iconResId = null,
            value = value,
            unit = unitStringId,
            text = titleId)

        value = if (trip != null && trip.maximumPower > 0) Formatter.format(trip.averagePower.toDouble()) else "--"
        unitStringId = getString(R.string.unit_watt)
        titleId = getString(R.string.trip_overview_value_average)
        setValueBoxProperties(
            parent = powerChartViewGroup,
            childId = R.id.averagePower,
            iconResId = null,
            value = value,
            unit = unitStringId,
            text = titleId)

        value = if (trip != null && trip.maximumPower > 0) Formatter.format(trip.maximumPower.toDouble()) else "--"
        unitStringId = getString(R.string.unit_watt)
        titleId = getString(R.string.trip_overview_value_maximum)
        setValueBoxProperties(
            parent = powerChartViewGroup,
            childId = R.id.maximumPower,
            iconResId = null,
            value = value,
            unit = unitStringId,
            text = titleId)

        // Temperatures are stored in Celsius and, when Fahrenheit is chosen, converted from
        // Celsius. A null trip shows 0.0. Any other temperature unit leaves the boxes unchanged.
        if (settings.temperatureUnit == TemperatureUnit.Factory.CELSIUS) {
            var value = Formatter.format(trip?.averageTemperature?.celsius?.amount ?: 0.0, 1)
            var unitStringId = getString(R.string.unit_celsius)
            var titleId = getString(R.string.trip_overview_value_average)
            setValueBoxProperties(
                parent = temperatureChartViewGroup,
                childId = R.id.averageTemperature,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = Formatter.format(trip?.maximumTemperature?.celsius?.amount ?: 0.0, 1)
            unitStringId = getString(R.string.unit_celsius)
            titleId = getString(R.string.trip_overview_value_maximum)
            setValueBoxProperties(
                parent = temperatureChartViewGroup,
                childId = R.id.maximumTemperature,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)
        } else if (settings.temperatureUnit == TemperatureUnit.Factory.FAHRENHEIT) {
            var value = Formatter.format(trip?.averageTemperature?.celsius?.fahrenheit?.amount ?: 0.0, 1)
            var unitStringId = getString(R.string.unit_fahrenheit)
            var titleId = getString(R.string.trip_overview_value_average)
            setValueBoxProperties(
                parent = temperatureChartViewGroup,
                childId = R.id.averageTemperature,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)

            value = Formatter.format(trip?.maximumTemperature?.celsius?.fahrenheit?.amount ?: 0.0, 1)
            unitStringId = getString(R.string.unit_fahrenheit)
            titleId = getString(R.string.trip_overview_value_maximum)
            setValueBoxProperties(
                parent = temperatureChartViewGroup,
                childId = R.id.maximumTemperature,
                iconResId = null,
                value = value,
                unit = unitStringId,
                text = titleId)
        }

        // The battery box shows the level of the last trip entry only. No trip, no entries, or a
        // null level on the last entry all give "--".
        val batteryValue = if (trip == null) null else {
            if (trip.tripEntries.size > 0 && trip.tripEntries.last().batteryLevel != null) {
                Formatter.format(trip.tripEntries.last().batteryLevel!!.toDouble())
            } else "--"
        }
        value = batteryValue ?: "--"
        unitStringId = getString(R.string.unit_percent)
        titleId = getString(R.string.trip_overview_battery_level)
        setValueBoxProperties(
            parent = batteryLevelChartViewGroup,
            childId = R.id.batteryLevel,
            iconResId = null,
            value = value,
            unit = unitStringId,
            text = titleId)
    }

    /**
     * Fills one value column found by childId under parent. A null iconResId clears and hides the
     * icon instead of leaving an old one in place. Every lookup is null-safe, so a missing column
     * or sub-view is skipped.
     */
    private fun setValueBoxProperties(
        parent: View,
        @IdRes childId: Int,
        @DrawableRes iconResId: Int?,
        value: String,
        unit: String,
        text: String) {

        val viewGroup = parent.findViewById<View>(childId)

        viewGroup?.findViewById<ImageView>(R.id.icon)?.let { imageView ->
            if (iconResId != null) {
                imageView.setImageResource(iconResId)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.setImageBitmap(null)
                imageView.visibility = View.GONE
            }
        }
        viewGroup?.findViewById<TextView>(R.id.value)?.text = value
        viewGroup?.findViewById<TextView>(R.id.valueUnit)?.text = unit
        viewGroup?.findViewById<TextView>(R.id.text)?.text = text
    }

    /**
     * Gives the bar for one assist mode, 0 meaning off. The color comes from the table for the
     * trip's level count: 3, 4 or 5, with any other count falling back to the nine-level table.
     * The distance comes from the matching per-mode field, with null treated as 0. The distance is
     * stored in meters and converted to the settings unit, or kept in meters for other units.
     */
    private fun getBarValue(assistMode: Int, tripUIModel: BaseTripUIModel, settings: Settings): BarValue {
        var y = when (tripUIModel.availableAssistLevels) {
            3 -> AssistLevel.COLORS_THREE_LEVELS[assistMode]
            4 -> AssistLevel.COLORS_FOUR_LEVELS[assistMode]
            5 -> AssistLevel.COLORS_FIVE_LEVELS[assistMode]
            else -> AssistLevel.COLORS_NINE_LEVELS[assistMode]
        }
        var x = when (assistMode) {
            0 -> tripUIModel.distanceAssistModeOff
            1 -> tripUIModel.distanceAssistMode1
            2 -> tripUIModel.distanceAssistMode2
            3 -> tripUIModel.distanceAssistMode3
            4 -> tripUIModel.distanceAssistMode4
            5 -> tripUIModel.distanceAssistMode5
            6 -> tripUIModel.distanceAssistMode6
            7 -> tripUIModel.distanceAssistMode7
            8 -> tripUIModel.distanceAssistMode8
            9 -> tripUIModel.distanceAssistMode9
            else -> 0.0f
        }
        if (x == null) x = 0.0f
        x = when (settings.distanceUnit) {
            LengthUnit.Factory.KILOMETER -> x.meters.kilometers.amount
            LengthUnit.Factory.MILE -> x.meters.miles.amount
            else -> x.meters.amount
        }
        return BarValue(x, y)
    }

    /**
     * Modes 0 to 3 are always included. A fourth and a fifth level are added when the trip has
     * more than 3 and more than 4 levels, and more than 5 adds modes 6 to 9. So 3 levels give 4
     * bars, 4 give 5, 5 give 6, and anything above 5 gives 10.
     */
    protected fun getAssistLevelValues(trip: BaseTripUIModel, settings: Settings): List<BarValue> {
        val values = mutableListOf(
            getBarValue(0, trip, settings),
            getBarValue(1, trip, settings),
            getBarValue(2, trip, settings),
            getBarValue(3, trip, settings))
        if (trip.availableAssistLevels > 3) {
            values.add(getBarValue(4, trip, settings))
        }
        if (trip.availableAssistLevels > 4) {
            values.add(getBarValue(5, trip, settings))
        }
        if (trip.availableAssistLevels > 5) {
            values.add(getBarValue(6, trip, settings))
            values.add(getBarValue(7, trip, settings))
            values.add(getBarValue(8, trip, settings))
            values.add(getBarValue(9, trip, settings))
        }
        return values.toList()
    }

    /**
     * Builds the label, color and distance text for one assist mode. A detached fragment (null
     * context) gives an empty label. Without a trip, the level count comes from
     * getAvailableAssistLevels and every distance is 0. For example, 2500 m with kilometers
     * becomes 2.5, followed by UnitMapper's unit label.
     */
    private fun getLegendEntry(assistMode: Int, tripUIModel: BaseTripUIModel?, settings: Settings): LegendEntry {
        val legend = when (assistMode) {
            0 -> context?.getString(R.string.assist_level_off)
            1 -> context?.getString(R.string.assist_level_mode_1)
            2 -> context?.getString(R.string.assist_level_mode_2)
            3 -> context?.getString(R.string.assist_level_mode_3)
            4 -> context?.getString(R.string.assist_level_mode_4)
            5 -> context?.getString(R.string.assist_level_mode_5)
            6 -> context?.getString(R.string.assist_level_mode_6)
            7 -> context?.getString(R.string.assist_level_mode_7)
            8 -> context?.getString(R.string.assist_level_mode_8)
            9 -> context?.getString(R.string.assist_level_mode_9)
            else -> ""
        } ?: ""

        var y = when (tripUIModel?.availableAssistLevels ?: getAvailableAssistLevels()) {
            3 -> AssistLevel.COLORS_THREE_LEVELS[assistMode]
            4 -> AssistLevel.COLORS_FOUR_LEVELS[assistMode]
            5 -> AssistLevel.COLORS_FIVE_LEVELS[assistMode]
            else -> AssistLevel.COLORS_NINE_LEVELS[assistMode]
        }
        var x = when (assistMode) {
            0 -> tripUIModel?.distanceAssistModeOff
            1 -> tripUIModel?.distanceAssistMode1
            2 -> tripUIModel?.distanceAssistMode2
            3 -> tripUIModel?.distanceAssistMode3
            4 -> tripUIModel?.distanceAssistMode4
            5 -> tripUIModel?.distanceAssistMode5
            6 -> tripUIModel?.distanceAssistMode6
            7 -> tripUIModel?.distanceAssistMode7
            8 -> tripUIModel?.distanceAssistMode8
            9 -> tripUIModel?.distanceAssistMode9
            else -> 0.0f
        }
        if (x == null) x = 0.0f
        x = when (settings.distanceUnit) {
            LengthUnit.Factory.KILOMETER -> x.meters.kilometers.amount
            LengthUnit.Factory.MILE -> x.meters.miles.amount
            else -> x.meters.amount
        }
        return LegendEntry(y, legend, "${Formatter.format(x, 2)} ${UnitMapper.format(settings.distanceUnit)}")
    }

    /**
     * Uses the same inclusion steps as getAssistLevelValues, but takes the level count from the
     * subclass when trip is null, so the legend can be built before any trip data exists.
     */
    protected fun getAssistLevelLegendEntries(trip: BaseTripUIModel?, settings: Settings): List<LegendEntry> {
        val legendEntries = mutableListOf(
            getLegendEntry(0, trip, settings),
            getLegendEntry(1, trip, settings),
            getLegendEntry(2, trip, settings),
            getLegendEntry(3, trip, settings))

        val availableAssistLevels = trip?.availableAssistLevels ?: getAvailableAssistLevels()
        if (availableAssistLevels > 3) {
            legendEntries.add(getLegendEntry(4, trip, settings))
        }
        if (availableAssistLevels > 4) {
            legendEntries.add(getLegendEntry(5, trip, settings))
        }
        if (availableAssistLevels > 5) {
            legendEntries.add(getLegendEntry(6, trip, settings))
            legendEntries.add(getLegendEntry(7, trip, settings))
            legendEntries.add(getLegendEntry(8, trip, settings))
            legendEntries.add(getLegendEntry(9, trip, settings))
        }
        return legendEntries.toList()
    }

    /**
     * The four property setters differ only in view id, label, key string and type list; a missing
     * view is skipped.
     */
    protected fun setSportType(sportTypeId: Int) {
        view?.findViewById<TripPropertyView>(R.id.sportTypeView)?.apply {
            setLeftText(getString(R.string.trip_type))
            val property = TripPropertyType.resolveById(sportTypeId, "sport", SportType.types)
            setPropertyValues(property, this)
        }
    }

    protected fun setWeather(weatherId: Int) {
        view?.findViewById<TripPropertyView>(R.id.weatherView)?.apply {
            setLeftText(getString(R.string.trip_weather))
            val property = TripPropertyType.resolveById(weatherId, "weather", WeatherType.types)
            setPropertyValues(property, this)
        }
    }

    protected fun setWind(windId: Int) {
        view?.findViewById<TripPropertyView>(R.id.windView)?.apply {
            setLeftText(getString(R.string.trip_wind))
            val property = TripPropertyType.resolveById(windId, "wind", WindType.types)
            setPropertyValues(property, this)
        }
    }

    protected fun setFeeling(feelingId: Int) {
        view?.findViewById<TripPropertyView>(R.id.feelingView)?.apply {
            setLeftText(getString(R.string.trip_feeling))
            val property = TripPropertyType.resolveById(feelingId, "feeling", FeelingType.types)
            setPropertyValues(property, this)
        }
    }

    /**
     * The center text is set only when the property has a color and is upper-cased in the default
     * locale. The icon is set only when the vector resource loads. A null property changes nothing
     * in the view beyond the left label set by the caller.
     */
    private fun setPropertyValues(property: TripPropertyType?, view: TripPropertyView) {
        val text = if (property?.stringId != null) getString(property.stringId!!) else ""
        if (property?.color != null) {
            view.setCenterTexts(*arrayOf(TripPropertyView.ColoredText(text.uppercase(Locale.getDefault()),
                ContextCompat.getColor(view.context, property.color!!))))
        }
        if (property?.iconId != null) {
            val drawable = VectorDrawableCompat.create(resources, property.iconId!!, null)
            if (drawable != null) {
                view.setIcons(*arrayOf<Drawable>(drawable))
            }
        }
    }

    /**
     * Must be implemented by the hosting activity; checked in onAttach.
     */
    interface BaseTripFragmentListener {
        fun showTripMapFragment()
    }

    companion object {
        @Suppress("unused")
        const val TAG = "BaseTripFragment"
    }
}
