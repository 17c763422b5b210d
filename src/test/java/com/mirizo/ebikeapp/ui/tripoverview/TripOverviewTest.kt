/*
 * Checks the trip overview screen against one stored trip with four entries, set up in field
 * initializers before any test body runs. The initializers depend on their order: the trip and its
 * entries are inserted, bike.main() opens the main screen, and clicking the trip's row there opens
 * TripOverviewActivity. Each test then drives that activity through its views, menu items and the
 * fragments pushed into its container. Helpers either read what is shown (chart entries, list
 * texts, the top fragment) or reload the trip from the repository to check what was stored.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.backend.WeatherType
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.BikeApp
import com.mirizo.ebikeapp.ui.custom.CustomRadioButton
import com.mirizo.ebikeapp.ui.sharetrip.SharingActivity
import com.mirizo.ebikeapp.ui.tripmap.ColoredPolylineTileProvider
import com.mirizo.ebikeapp.ui.tripmap.GradientPolylineTileOverlay
import com.mirizo.ebikeapp.ui.tripmap.TripMapFragment
import com.mirizo.ebikeapp.ui.utils.CustomLineChart
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TripOverviewTest {
    private val bike = BikeApp()
    /**
     * The four entry speeds, reused as the expected values of the speed chart and of the map's
     * chart.
     */
    private val speeds = listOf(4f, 4f, 8f, 6f)
    /**
     * Totals chosen so each shown figure can be traced: 3000 distance reads as 3.00, average speed
     * 5.0 as 18.00 (times 3.6), maximum altitude 130_000 as 130, and trainingTime 60_000 as
     * 0:10:00, the same scale as the entry times below. Assist distances 0, 1000, 2000 and 0 feed
     * the assist chart.
     */
    private val trip = Trip(guid = "trip-1", modificationDate = 1L, sportId = SportType.EBI.id, startDate = System.currentTimeMillis(),
        name = "Evening ride", distance = 3000f, trainingTime = 60_000, averageSpeed = 5.0, maximumSpeed = 8f,
        altitudeDifferencesUphill = 30_000, maximumAltitude = 130_000, averageHeartrate = 100.0, maximumHeartrate = 150,
        availableAssistLevels = 3, distanceAssistModeOff = 0f, distanceAssistMode1 = 1000f, distanceAssistMode2 = 2000f,
        distanceAssistMode3 = 0f).apply {
        // The insert returns the new row id, which the entries below reference, so it must be set
        // before they are built.
        id = bike.on.io { bike.on.repository.insertTripSync(this) }
        // Entry i sits at i km and i times 20_000 time units; for i = 3 that is 3000 m, 60_000,
        // altitude 100_000, heart rate 150, battery 97 and assist level 0.
        bike.on.io { bike.on.repository.insertTripEntries(speeds.indices.map { TripEntry(tripId = id, distanceAbsolute = it * 1000f,
            trainingTimeAbsolute = it * 20_000, latitude = 49.0 + it / 100.0, longitude = 8.0, speed = speeds[it],
            altitude = 130_000 - it * 10_000, heartrate = 75f + it * 25, batteryLevel = 100 - it, assistLevel = it % 3) }) }
    }
    /**
     * Built only after the trip is stored, so the trips list already holds its row.
     */
    private val main = bike.main()
    private val overview = run {
        bike.click(bike.tripRow(main, "Evening ride")!!)
        // The overview is opened from the row's click, and runFor lets it settle before any test
        // reads its views.
        bike.next<TripOverviewActivity>(main).also { bike.on.runFor(300) }
    }

    @After
    fun stop() = bike.close()

    private fun view(id: Int): View = overview.findViewById(id)
    private fun top(): Fragment = overview.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private fun storedTrip() = bike.on.io { bike.on.repository.loadTripSync(trip.id) }!!
    /**
     * Every chart read here has one data set; single() fails the test if a chart holds none or
     * several.
     */
    private fun values(chart: Chart<*>) = chart.data.dataSets.single().entries.map { it.x to it.y }
    /**
     * Reads the text view with the given id from each direct child of the list, in child order.
     */
    private fun texts(list: View, id: Int) = (list as ViewGroup).run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() } }
    private fun speedChart() = view(R.id.speedChart).findViewById<CustomLineChart>(R.id.lineChart)

    @Test
    fun theOverviewShowsTheTotalsAndChartsOfTheTrip() {
        fun box(parent: Int, id: Int) = view(parent).findViewById<View>(id).findViewById<TextView>(R.id.value).text.toString()
        assertEquals(listOf("3.00", "0:10:00", "18.00", "130"), listOf(box(R.id.totalsLayout, R.id.distanceLayout),
            box(R.id.totalsLayout, R.id.rideTimeLayout), box(R.id.speedChart, R.id.averageSpeed), box(R.id.altitudeChart, R.id.maximumAltitude)))
        // Speed over distance, and the kilometres ridden in each assist level.
        assertEquals(listOf(0f to 4f, 1000f to 4f, 2000f to 8f, 3000f to 6f), values(speedChart()))
        // Bar heights are kilometres: 0, 1000, 2000 and 0 m per assist level become 0, 1, 2 and 0,
        // and the legend prints the same figures with two decimals.
        assertEquals(listOf(0f, 1f, 2f, 0f), values(view(R.id.assistLevelChart).findViewById<BarChart>(R.id.barChart)).map { it.second })
        assertEquals(listOf("0.00 km", "1.00 km", "2.00 km", "0.00 km"), texts(view(R.id.chartLegend).findViewById(R.id.recyclerView), R.id.value))
    }

    @Test
    fun altitudesAreShownInTheChosenUnit() {
        bike.on.io { bike.on.repository.run { updateSettings(loadSettingsSync()!!.copy(altitudeUnit = LengthUnit.FEET)) } }
        // Only the stored setting changes; waitFor holds until the unit label reads ft, so the
        // value is read after the overview has reacted. 130 m is about 426.5 ft, shown as 426.
        bike.on.waitFor { view(R.id.maximumAltitude).findViewById<TextView>(R.id.valueUnit).text == "ft" }
        // 130 m
        assertEquals("426", view(R.id.maximumAltitude).findViewById<TextView>(R.id.value).text)
    }

    @Test
    fun graphsAndAxisChoiceChangeTheCharts() {
        // Tapping the speed option in the graphs dialog turns that graph off; once the dialog is
        // dismissed the speed chart is gone.
        shadowOf(overview).clickMenuItem(R.id.select_graphs)
        bike.on.runFor(100)
        val dialog = overview.supportFragmentManager.findFragmentByTag(TripOverviewSelectGraphsFragment.TAG) as DialogFragment
        bike.click(dialog.requireView().findViewById(R.id.showSpeedGraphOption))
        dialog.dismiss()
        bike.on.runFor(100)
        assertEquals(View.GONE, view(R.id.speedChart).visibility)

        // base_change moves the x axis from distance to time: entries 20_000 apart land 200 apart,
        // the entry times divided by 100.
        shadowOf(overview).clickMenuItem(R.id.base_change)
        bike.on.runFor(100)
        // The time axis, in seconds.
        assertEquals(listOf(0f, 200f, 400f, 600f), values(speedChart()).map { it.first })
    }

    @Test
    fun theMapColoursTheTrackByEachValueKindOfTheEntries() {
        // Tapping the map opens TripMapFragment in the container; the GoogleMap is captured from
        // its SupportMapFragment so the tile overlays can be inspected.
        bike.tap(view(R.id.mapView))
        val map = top() as TripMapFragment
        var googleMap: GoogleMap? = null
        (map.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { googleMap = it }
        val spinner = map.requireView().findViewById<Spinner>(R.id.valueModeSpinner)
        // For each spinner position: select it, let 200 run, then record the class of the one
        // visible overlay's provider, the chart values and the right-hand range label, keyed by
        // the spinner item.
        val shown = (0 until spinner.count).associate { position ->
            spinner.setSelection(position)
            bike.on.runFor(200)
            val provider = googleMap!!.tileOverlays.single { it.isVisible }.tileProvider
            val chart = map.requireView().findViewById<CustomLineChart>(R.id.lineChart)
            val range = map.requireView().findViewById<TextView>(R.id.rangeRightTextView).text
            spinner.getItemAtPosition(position) to listOf(provider.javaClass, values(chart).map { it.second }, range)
        }
        val gradient = GradientPolylineTileOverlay::class.java
        // Speed range: the maximum 8 m/s times 3.6 is 28.8, shown as 29 KM/H; altitude 130_000
        // likewise reads 130 M.
        assertEquals(listOf(gradient, speeds, "29 KM/H"), shown[ValueMode.SPEED])
        assertEquals(listOf(gradient, listOf(130_000f, 120_000f, 110_000f, 100_000f), "130 M"), shown[ValueMode.ALTITUDE])
        assertEquals(listOf(gradient, listOf(75f, 100f, 125f, 150f), "150 BPM"), shown[ValueMode.HEARTRATE])
        assertEquals(listOf(gradient, listOf(100f, 99f, 98f, 97f), "0 %"), shown[ValueMode.BATTERY])
        // Assist levels use a different tile provider from the other modes, and only its class is
        // checked.
        assertEquals(ColoredPolylineTileProvider::class.java, shown[ValueMode.ASSIST_LEVEL]!![0])
        // The kilometres ridden in each assist level, under the map.
        val levels = map.requireView().findViewById<ViewGroup>(R.id.viewPager).getChildAt(0)
        assertEquals(listOf("0.00", "1.00", "2.00", "0.00"), texts(levels, R.id.distance))
        // After every position has been chosen the map holds five overlays, though each step found
        // exactly one of them visible.
        assertEquals(5, googleMap!!.tileOverlays.size)
    }

    @Test
    fun editingStoresTheNameAndProperties() {
        shadowOf(overview).clickMenuItem(R.id.edit)
        bike.on.runFor(100)
        // The edit fragment's view is kept here, since top() turns into the property picker during
        // each pick.
        val edit = top().requireView()
        val field = edit.findViewById<EditText>(R.id.tripNameEditText)
        field.requestFocus()
        field.setText("Morning ride")
        // Opens a property row, which pushes a picker into the container, then clicks the option
        // whose view id is the property's id.
        fun pick(row: Int, id: Int) {
            bike.click(edit.findViewById(row))
            bike.click(top().requireView().findViewById<ViewGroup>(R.id.propertyContainer).findViewById(id))
        }
        // Picked while the name is still being typed: the typed name stays.
        pick(R.id.sportTypeView, SportType.MTB.id)
        assertEquals("Morning ride", field.text.toString())
        pick(R.id.weatherView, WeatherType.FOG.id)
        val toolbar = edit.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's only ImageButton is its navigation button; pressing it returns to the
        // overview fragment with the edits stored.
        bike.click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton })

        assertTrue(top() is TripOverviewFragment)
        assertEquals(listOf("Morning ride", SportType.MTB.id, WeatherType.FOG.id), storedTrip().run { listOf(name, sportId, weather) })
    }

    @Test
    fun theFeelingPickerListsTheFiveFeelingsWithTheTripsOneChecked() {
        // Each call opens a fresh picker from the overview's feeling row; its option views carry
        // the FeelingType ids as view ids.
        fun picker(): ViewGroup {
            bike.click(view(R.id.feelingView))
            return top().requireView().findViewById(R.id.propertyContainer)
        }
        bike.click(picker().findViewById(FeelingType.BAD.id))
        bike.on.runFor(300)
        assertEquals(FeelingType.BAD.id, storedTrip().feeling)
        // The second picker, opened after BAD was stored, must check BAD alone, the fourth entry
        // of FeelingType.types.
        val rows = picker().let { list -> FeelingType.types.map { list.findViewById<View>(it.id) } }
        assertEquals(listOf(false, false, false, true, false), rows.map { it.findViewById<CustomRadioButton>(R.id.propertyRadioButton).isChecked })
    }

    @Test
    fun deletingRemovesTheTrip() {
        // Confirming the dialog marks the trip deleted rather than removing its row: it still
        // loads with isDeleted set, while the overview finishes and the main list drops it.
        shadowOf(overview).clickMenuItem(R.id.delete)
        bike.on.runFor(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        bike.on.runFor(300)

        assertTrue(storedTrip().isDeleted)
        assertTrue(overview.isFinishing)
        assertNull(bike.tripRow(main, "Evening ride"))
    }

    /**
     * Opens the sharing screen from the menu, taps the option given by button, waits for the
     * sharing activity to finish and returns it so callers can check what it started.
     */
    private fun share(button: Int): SharingActivity {
        shadowOf(overview).clickMenuItem(R.id.share)
        val sharing = bike.next<SharingActivity>(overview)
        bike.click(sharing.findViewById(button))
        bike.on.waitFor { sharing.isFinishing }
        return sharing
    }

    @Test
    fun sharingToStravaAndKomootUploadsTheTrip() {
        // Both services are signed in first so that sharing to them uploads straight away.
        bike.on.signIn(bike.app.stravaOAuth)
        bike.on.signIn(bike.app.komootOAuth)
        share(R.id.sharingItemStrava)
        assertEquals(overview.getString(R.string.sharing_complete), ShadowToast.getTextOfLatestToast())
        share(R.id.sharingItemKomoot)

        // Uploads arrive in the order of the shares, Strava first, and the trip stores each
        // service's upload id.
        val (strava, komoot) = bike.on.server.uploads
        assertEquals("Evening ride", strava.fields["name"])
        assertEquals(listOf(strava.id, komoot.id), storedTrip().run { listOf(sharedToStrava, sharedToKomoot) })
    }

    @Test
    fun sharingToTheStatisticsServiceSendsTheLinkOfTheTrip() {
        val sharing = share(R.id.sharingItemMore)

        // The send intent's text must be a link whose page names the trip's guid, and the trip is
        // then flagged as shared to the statistics service.
        val send = shadowOf(sharing).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(URL(send.getStringExtra(Intent.EXTRA_TEXT)).readText().contains("Trip trip-1"))
        assertTrue(storedTrip().sharedToSigmaStatistics)
    }
}
