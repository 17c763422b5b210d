/*
 * Walks the settings flows that reach the bike through AppWithDisplay: My devices, My bike with
 * its display settings, diagnostics and display values, the general units and heart-rate sensor
 * pairing. Each test connects the display and opens a screen by tapping rows as the user does. It
 * then changes something and reads the result back from the display's settings, its page
 * definition or the repository. Changes made in My bike are checked only after leave has finished
 * the activity. Several tests recreate a screen to check that open pages and lists are restored.
 */
package com.mirizo.ebikeapp.ui.settings

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.core.type.ScaleUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.hrsensor.HrSensorConnectedFragment
import com.mirizo.ebikeapp.ui.settings.myDevices.NoDevicesFragment
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.EBCValuesAdapter
import com.mirizo.hmilib.model.GeneralInformation.EbcType
import com.mirizo.hmilib.model.GeneralInformation.HmiModel
import com.mirizo.hmilib.model.HrSensorInformation
import com.mirizo.stubs.display.StandInDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** My devices, My bike, the display values, the heart-rate sensor and the units, from the settings menu. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyBikeTest {
    /**
     * Every test calls connectDisplay itself. Values a test sets on run.display before that call
     * are what the app reads on connecting.
     */
    private val run = AppWithDisplay()

    @After
    fun stop() = run.close()

    /** Leaves My bike as the user does; changed display settings are synced before it closes. */
    private fun leave(myBike: FragmentActivity) {
        myBike.onBackPressed()
        // Waiting on isFinishing, not on a fixed run time, lets the activity take as long as its
        // closing needs.
        run.on.waitFor { myBike.isFinishing }
    }

    @Test
    fun theStoredDisplayIsListedAndAnotherIsAddedThroughTheSearch() {
        run.connectDisplay()
        // A second display with its own address and serial is put in range but not connected. At
        // first only the display stored by connectDisplay is listed.
        StandInDisplay("D0:5E:1B:00:00:02", "EOXV1300").apply {
            generalInformation = generalInformation.copy(serialNumber = 4712, hmiModel = HmiModel.UNKNOWN, ebcType = EbcType.V1300)
            install(run.app)
        }
        // Turned once: the screen lives on with the fragment it restored.
        val myDevices = run.openSettingsItem(R.string.title_my_bike).recreate().get()
        run.on.runFor(300)
        val displays = myDevices.findViewById<RecyclerView>(R.id.recyclerViewBC)
        // text joins a row's visible texts with spaces, so each row is compared as one string.
        assertEquals(listOf("View 1200"), run.rowViews(displays).map(run::text))
        assertEquals(listOf("Remote 500"), run.rowViews(myDevices.findViewById(R.id.recyclerViewRemote)).map(run::text))

        myDevices.findViewById<View>(R.id.fabEdit).performClick()
        // Edit mode shows the add button, and tapping it starts the bike search.
        myDevices.findViewById<View>(R.id.fabAdd).performClick()
        val search = run.next(myDevices).get()
        // Four seconds let the search list the displays in range before its row is tapped.
        run.on.runFor(4000)
        run.click(search.findViewById(R.id.recyclerView), "View 1300")
        // Tapping the navigation bar button, once shown, returns to My devices with the picked
        // display stored, as the rows below show.
        run.on.waitFor { search.findViewById<View>(R.id.navigationBarButton).isShown }
        search.findViewById<View>(R.id.navigationBarButton).performClick()
        run.on.runFor(1000)

        val rows = run.rowViews(displays)
        assertEquals(listOf("View 1200", "View 1300"), rows.map(run::text))
        // Only the last row goes without its divider, also when a former last row is bound again.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.listLine).visibility })
    }

    @Test
    fun aDisplayIsRenamedAndDeleted() {
        // A display added just now is renamed.
        run.connectDisplay()
        val myDevices = run.openSettingsItem(R.string.title_my_bike).get()
        run.click(myDevices.findViewById(R.id.recyclerViewBC), "View 1200")
        run.on.runFor(1000)
        val myBike = run.next(myDevices).get() as FragmentActivity
        // The name row is a composite view; its EditText has the id input.
        val name = myBike.findViewById<View>(R.id.name).findViewById<EditText>(R.id.input)
        name.requestFocus()
        name.setText("Commuter")
        // Focus is cleared after typing, as leaving the field does, and only then is My bike left.
        name.clearFocus()
        leave(myBike)
        // The row shows the new name before the model, joined by text.
        run.on.waitFor { run.rowViews(myDevices.findViewById(R.id.recyclerViewBC)).map(run::text) == listOf("Commuter View 1200") }

        myDevices.findViewById<View>(R.id.fabEdit).performClick()
        myDevices.findViewById<View>(R.id.fabDelete).performClick()
        run.click(myDevices.findViewById(R.id.recyclerViewBC), "Commuter")
        // After the edit and delete buttons, the row tap marks the display and the delete_devices
        // menu item opens a dialog; its negative button is the one tapped here.
        shadowOf(myDevices).clickMenuItem(R.id.delete_devices)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        run.on.waitFor { run.fragment(myDevices) is NoDevicesFragment }
        // With the only display gone, the screen shows NoDevicesFragment, and the repository, read
        // through on.io, holds no devices.
        assertTrue(run.on.io { run.on.repository.loadDevicesSync(false) }.isEmpty())
    }

    @Test
    fun theViewShowsTheDisplaysSettingsAndChangesReachTheDisplay() {
        // Set before connecting, so the app first sees contrast 2 and French.
        run.display.settings = run.display.settings.copy(displayContrast = 2, language = Language.FRENCH)
        run.connectDisplay()
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1200").get() as FragmentActivity
        assertEquals("Display contrast 2", run.text(myBike.findViewById(R.id.displayContrast)))
        assertEquals("Language French", run.text(myBike.findViewById(R.id.language)))

        myBike.findViewById<View>(R.id.displayContrast).performClick()
        run.on.runFor(300)
        // The contrast dialog is a DialogFragment under the tag "dialog fragment"; its single
        // NumberPicker is found by walking the dialog's view tree with all.
        val contrast = (myBike.supportFragmentManager.findFragmentByTag("dialog fragment") as DialogFragment).dialog as AlertDialog
        run.all(contrast.window!!.decorView).filterIsInstance<NumberPicker>().single().value = 4
        contrast.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        myBike.findViewById<View>(R.id.language).performClick()
        run.on.runFor(300)
        // Position 0 of the language list is German, as the later assertions show.
        myBike.findViewById<ListView>(R.id.selectionListView).run { performItemClick(this, 0, 0) }
        run.on.runFor(300)
        // The rows share a parent. substringAfter cuts at the first "Display ", which comes before
        // the contrast row, so the kept text still starts with that row's label and stops before
        // the pop-up rows.
        assertEquals("Display contrast 4 Language German", run.text(myBike.findViewById<View>(R.id.displayContrast).parent as View)
            .substringAfter("Display ").substringBefore(" Pop-ups"))

        leave(myBike)
        // Checked after leave, once the changed settings have been synced to the display.
        assertEquals(4, run.display.settings.displayContrast)
        assertEquals(Language.GERMAN, run.display.settings.language)
    }

    @Test
    fun tappingASwitchRowChangesTheSettingOnTheDisplay() {
        run.connectDisplay()
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1200").get() as FragmentActivity
        // One tap on the row flips its switch; the display's lightStatusPopup is then expected to
        // be off.
        myBike.findViewById<View>(R.id.lightStatus).performClick()
        run.on.runFor(300)
        leave(myBike)
        assertFalse(run.display.settings.lightStatusPopup)
    }

    /** General settings: Metric or Imperial, picked from its list. */
    private fun pickScaleUnit(screen: Activity, unit: ScaleUnit) {
        screen.findViewById<View>(R.id.scaleUnit).performClick()
        run.on.runFor(100)
        // The list position is the enum's ordinal, so the list must show units in ScaleUnit's
        // order. Waiting on the display means the call returns only once the unit has reached it.
        screen.findViewById<ListView>(R.id.selectionListView).performItemClick(null, unit.ordinal, 0)
        run.on.waitFor { run.display.settings.scaleUnit == unit }
    }

    /**
     * Reads the stored app settings through on.io; !! fails if none are stored.
     */
    private fun settings() = run.on.io { run.on.repository.loadSettingsSync()!! }

    @Test
    fun unitsChangedInTheAppReachTheDisplayAndStay() {
        run.connectDisplay()
        pickScaleUnit(run.openSettingsItem(R.string.title_general_settings).get(), ScaleUnit.IMPERIAL)
        // After two more seconds, both the stored setting and the display must still hold
        // Imperial.
        run.on.runFor(2000)
        assertEquals(ScaleUnit.IMPERIAL, settings().unitSetting)
        assertEquals(ScaleUnit.IMPERIAL, run.display.settings.scaleUnit)
    }

    @Test
    fun switchingUnitsThereAndBackKeepsHeightAndWeight() {
        run.connectDisplay()
        val screen = run.openSettingsItem(R.string.title_general_settings).get()
        pickScaleUnit(screen, ScaleUnit.IMPERIAL)
        pickScaleUnit(screen, ScaleUnit.METRIC)
        // Floats are compared exactly, so a round trip through Imperial that rounded would change
        // 178 or 75000.
        assertEquals(listOf(178f, 75000f), settings().run { listOf(bodyHeight, bodyWeight) })
    }

    @Test
    fun theRemotesLightModeReachesTheDisplayAndItsTotalsComeFromIt() {
        // Traced to the screens below: 1234560 / 1000 = 1,234.56 km, 7384 s = 2 h 3 min 4 s, and
        // 1,500 km minus 1,234.56 km leaves 265 km.
        run.display.diagnostics = run.display.diagnostics.copy(totalDistance = 1234560, totalTime = 7384, nextServiceDistance = 1500000)
        run.connectDisplay()
        val screen = run.openMyBike(R.id.recyclerViewRemote, "Remote 500")
        val myBike = screen.get() as FragmentActivity
        myBike.findViewById<View>(R.id.itemDiagnosticData).performClick()
        run.on.runFor(1000)
        assertTrue(run.text(myBike), run.text(myBike).contains("Total distance 1,234.56 km Total ride time 2:03:04 h"))
        // Back from the diagnostics page stays in the same activity, so the next row is tapped on
        // myBike.
        myBike.onBackPressed()
        myBike.findViewById<View>(R.id.itemServiceIntervalInfo).performClick()
        run.on.runFor(1000)
        assertTrue(run.text(myBike), run.text(myBike).contains("1,500 km OK 265 km left"))
        myBike.onBackPressed()

        myBike.findViewById<View>(R.id.itemLightMode).performClick()
        run.on.runFor(300)
        // Turned once: the light modes come back with the screen.
        val turned = screen.recreate().get() as FragmentActivity
        // Position 0 of the restored light modes is MANUAL, as the last assertion shows.
        turned.findViewById<ListView>(R.id.selectionListView).run { performItemClick(this, 0, 0) }
        run.on.runFor(300)
        leave(turned)
        assertEquals(LightMode.MANUAL, run.display.settings.lightMode)
    }

    @Test
    fun displayValuesReorderedAddedAndRemovedAreSentAsPageDefinitions() {
        run.connectDisplay()
        val screen = run.openMyBike(R.id.recyclerViewBC, "View 1200")
        screen.get().findViewById<View>(R.id.customizeEBC).performClick()
        run.on.runFor(300)
        // Turned once: the values come back with the screen.
        val myBike = screen.recreate().get() as FragmentActivity
        run.on.runFor(300)
        val list = run.fragment(myBike).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Only the first three rows are compared; the list holds more, such as Maximum speed.
        assertEquals(listOf("Trip distance", "Ride time", "Average speed"), run.rowViews(list).take(3).map(run::text))

        // As the touch helper reports a swipe of the first row and a drop of the then first row on
        // the third; each change is synced to the display a second after it, before the next.
        val adapter = list.adapter as EBCValuesAdapter
        // Swiping row 0 removes Trip distance and leaves Ride time first; two seconds cover the
        // sync delay.
        adapter.onViewSwiped(0)
        run.on.runFor(2000)
        // Moving position 0 to 2 puts Ride time third, so Average speed and then Maximum speed
        // move up.
        adapter.onViewMoved(list.findViewHolderForAdapterPosition(0)!!, 0, 2, false)
        run.on.runFor(2000)
        shadowOf(myBike).clickMenuItem(R.id.add_item)
        run.on.runFor(300)
        // Item 0 of the add list is Trip distance, the value removed before. check_item confirms
        // the pick, and the value is appended at the end of the list.
        myBike.findViewById<ListView>(R.id.selectionListView).run { performItemClick(getChildAt(0), 0, 0) }
        shadowOf(myBike).clickMenuItem(R.id.check_item)
        run.on.runFor(2000)
        val rows = run.rowViews(run.fragment(myBike).requireView().findViewById(R.id.recyclerView)).map(run::text)
        assertEquals(listOf("Average speed", "Maximum speed", "Ride time"), rows.take(3))
        assertEquals("Trip distance", rows.last())

        // The first back closes the values page; leave then closes My bike.
        myBike.onBackPressed()
        run.on.runFor(300)
        leave(myBike)
        // Read back from the display.
        with(run.display.pageDefinition) {
            // The display's positions follow the list order from 1; Trip distance at the end has
            // 18.
            assertEquals(listOf(1, 2, 3, 18), listOf(averageSpeedPos, maximumSpeedPos, rideTimePos, tripDistancePos))
        }
    }

    @Test
    fun aHeartRateSensorFoundByTheDisplayIsConnected() {
        // The sensor name ends in a space. text trims each view's text, so the row reads "HR belt"
        // and the address joined by one space.
        run.display.hrSensors += HrSensorInformation("HR belt ", "C0:FF:EE:00:00:01", 1, -50)
        run.connectDisplay()
        val devices = run.openSettingsItem(R.string.title_hr_sensor).get()
        // Pairing is reached through a device row, here Remote 500 on the HR sensor screen.
        run.click(devices.findViewById(R.id.recyclerView), "Remote 500")
        run.on.runFor(1000)
        val pairing = run.next(devices).get()
        pairing.findViewById<View>(R.id.navigationBarButton).performClick()
        // A second after the navigation bar button lets the sensor list fill before its row is
        // tapped.
        run.on.runFor(1000)
        run.click(run.fragment(pairing).requireView().findViewById(R.id.recyclerView), "HR belt C0:FF:EE:00:00:01")
        run.on.waitFor { run.fragment(pairing) is HrSensorConnectedFragment }
        // Once HrSensorConnectedFragment shows, the display must report the sensor's address as
        // connected.
        assertEquals("C0:FF:EE:00:00:01", run.display.connectedHrSensor)
    }
}
