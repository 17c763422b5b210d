package com.mirizo.ebikeapp.ui.main

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.recordtrip.RecordTripActivity
import com.mirizo.ebikeapp.ui.savetrip.SaveTripActivity
import com.mirizo.ebikeapp.ui.settings.connections.ConnectionsActivity
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsActivity
import com.mirizo.ebikeapp.ui.settings.goals.GoalsActivity
import com.mirizo.ebikeapp.ui.settings.helpandfeedback.HelpAndFeedbackActivity
import com.mirizo.ebikeapp.ui.settings.hrsensor.HrSensorDeviceListActivity
import com.mirizo.ebikeapp.ui.settings.myDevices.MyDevicesActivity
import com.mirizo.ebikeapp.ui.settings.privacypolicy.PrivacyPolicyActivity
import com.mirizo.ebikeapp.ui.settings.user.UserActivity
import com.mirizo.ebikeapp.ui.setupwizard.SetupWizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The app as a user opens it: MainActivity from the launcher intent, the stand-in server behind it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own AppOnServer, closed
     * in the After hook.
     */
    private val on = AppOnServer()
    private val prefs = Prefs(on.app)
    /**
     * Taken once, so the trips' start dates and modification dates share a single reference time.
     */
    private val now = System.currentTimeMillis()

    @After
    fun close() = on.close()

    /**
     * Returns the id from insertTripSync, which the tests use for recordingTripId and
     * loadTripSync. trainingTime is stored in hundredths of a second, so 1800 seconds becomes
     * 180000.
     */
    private fun store(name: String, startDate: Long, meters: Float, seconds: Int) = on.io {
        on.repository.insertTripSync(Trip(guid = name, modificationDate = now, sportId = SportType.EBI.id,
            startDate = startDate, distance = meters, trainingTime = seconds * 100, name = name))
    }

    /**
     * Starts the app the way a launcher would. The package's launch intent must name MainActivity.
     */
    private fun start(): MainActivity {
        val launch = on.app.packageManager.getLaunchIntentForPackage(on.app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component?.className)
        // setup takes the activity through create, start and resume, and runFor gives the app time
        // to settle before the test inspects views.
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get().also { on.runFor(300) }
    }

    /**
     * Collects the text of every TextView, buttons and edit fields included, in depth-first child
     * order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list's row at [position], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // RecyclerView binds only rows near the visible area, so an unscrolled position has no
        // holder and the !! below would fail.
        list.scrollToPosition(position)
        on.runFor(100)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun title(list: RecyclerView, position: Int) =
        row(list, position).itemView.findViewById<TextView>(R.id.tripItemTitle).text.toString()

    /**
     * Each call takes the next intent from the application's queue of started activities, so
     * repeated calls return successive starts.
     */
    private fun nextStarted() = shadowOf(on.app).nextStartedActivity

    /**
     * Walks through the first screen once trips are stored: week totals in the header, this week's
     * trips in the list, and the record button.
     */
    @Test
    fun launcherShowsTheStoredTripsWithTheirWeekTotals() {
        prefs.isFirstAppStart = false
        prefs.showSetupGoals = false
        // Morning (12 km, 1800 s) and Evening (8.6 km, 2700 s) fall in this week. Long ago lies 40
        // days back.
        store("Morning", now - 1_000, 12_000f, 1800)
        store("Evening", now - 2_000, 8_600f, 2700)
        store("Long ago", now - 40L * 24 * 3600_000, 50_000f, 9000)
        val main = start()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)

        row(list, 0).itemView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        on.runFor(300)
        val header = row(list, 0).itemView
        // The header's expected values: 12 + 8.6 = 20.6 km shown as 20, two trips, and 1800 + 2700
        // = 4500 s = 75 minutes shown as 1:15.
        assertTrue(texts(header).containsAll(listOf("This week", "20", "km", "2", "1:15")))
        assertEquals(listOf("Morning", "Evening"), (1..2).map { title(list, it) })
        // The list holds the header and the two trips of this week.
        assertEquals(3, list.adapter!!.itemCount)
        // A header right above the trips sits flush on them.
        assertEquals(0, list.layoutManager!!.getBottomDecorationHeight(header))

        main.findViewById<View>(R.id.recordButton).performClick()
        assertEquals(RecordTripActivity::class.java.name, nextStarted().component?.className)
    }

    /**
     * Switches the header to its chart view, taps the altitude value, then moves to the previous
     * time range.
     */
    @Test
    fun theChartedHeaderShowsAltitudeOnATapAndDistanceInAWeekWithout() {
        prefs.isFirstAppStart = false
        prefs.showSetupGoals = false
        on.io { on.repository.insertTripSync(Trip(guid = "Hills", modificationDate = now, sportId = SportType.EBI.id,
            startDate = now - 1_000, distance = 12_000f, trainingTime = 180_000, name = "Hills", altitudeDifferencesUphill = 300)) }
        val list = start().findViewById<RecyclerView>(R.id.recyclerView)
        // Looks the header row up again on every call, because clicks can rebind the holder at
        // position 0.
        fun header(id: Int) = row(list, 0).itemView.findViewById<View>(id)

        header(R.id.summaryViewModeToggle).performClick()
        on.runFor(300)
        header(R.id.altitude).performClick()
        on.runFor(300)
        // The tapped altitude value is fully opaque while distance is dimmed to 0.3.
        assertEquals(listOf(1f, 0.3f), listOf(header(R.id.altitude).alpha, header(R.id.distance).alpha))

        header(R.id.prevTimeRange).performClick()
        on.runFor(300)
        // The previous range has no trips, and there distance shows fully opaque again.
        assertEquals(1f, header(R.id.distance).alpha)
    }

    /**
     * Leaves the first-start flag unset, so the start goes to the setup wizard and MainActivity
     * finishes.
     */
    @Test
    fun firstRunLandsInTheSetupWizard() {
        val main = start()
        val next = nextStarted()
        assertEquals(SetupWizardActivity::class.java.name, next.component?.className)
        // A resolved intent means the wizard is declared in the manifest.
        assertNotNull(on.app.packageManager.resolveActivity(next, 0))
        assertTrue(main.isFinishing)
    }

    @Test
    fun unfinishedTripIsResumedSavedOrDeleted() {
        prefs.isFirstAppStart = false
        val tripId = store("Unfinished", now - 60_000, 3_000f, 600)
        // A stored recordingTripId makes the start show UnfinishedTripDialog for that trip.
        prefs.recordingTripId = tripId
        // Starts a new MainActivity on each call, so every choice is made from a freshly shown
        // dialog.
        fun choose(button: Int) {
            val dialog = start().supportFragmentManager.findFragmentByTag(UnfinishedTripDialog.TAG) as UnfinishedTripDialog
            dialog.dialog!!.findViewById<Button>(button).performClick()
            on.runFor(100)
        }

        choose(R.id.resumeButton)
        val resume = nextStarted()
        assertEquals(RecordTripActivity::class.java.name, resume.component?.className)
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(tripId, resume.getLongExtra(RecordTripActivity.EXTRA_TRIP_ID, -1))

        choose(R.id.saveButton)
        val save = nextStarted()
        assertEquals(SaveTripActivity::class.java.name, save.component?.className)
        assertEquals(tripId, save.getLongExtra(SaveTripActivity.EXTRA_TRIP_ID, -1))

        // Delete removes the row entirely, so loadTripSync returns null. The list deletions below
        // only mark the trip isDeleted.
        choose(R.id.deleteButton)
        on.waitFor { on.io { on.repository.loadTripSync(tripId) } == null }
        assertNull(prefs.recordingTripId)
        // With the trip gone and the flag cleared, a later start shows no dialog.
        assertNull(start().supportFragmentManager.findFragmentByTag(UnfinishedTripDialog.TAG))
    }

    /** Drags [row] sideways across the list as a finger does. */
    private fun swipe(list: RecyclerView, row: View) {
        // Every event of the gesture shares one down time. Y is the middle of the row in list
        // coordinates.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, row.top + row.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 20f)
        // Makes twenty moves of 20 px each, from x 20 to x 420, pausing between them so the events
        // arrive spread over time like a drag.
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 20f + 20 * step).also { on.runFor(20) }
        touch(MotionEvent.ACTION_UP, 420f)
        // Gives the swipe animation and the confirmation dialog time to finish.
        on.runFor(1000)
    }

    private fun confirmDelete() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun tripsDeletedFromTheListLeaveTheDatabase() {
        prefs.isFirstAppStart = false
        prefs.showSetupGoals = false
        // Rows are ordered newest first: header at 0, then Swiped, Selected and Kept.
        val swiped = store("Swiped", now - 1_000, 5_000f, 600)
        val selected = store("Selected", now - 2_000, 7_000f, 900)
        val kept = store("Kept", now - 3_000, 9_000f, 1200)
        val main = start()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)

        swipe(list, row(list, 1).itemView)
        confirmDelete()
        // Swiping only marks the trip isDeleted, and the list drops to the header plus two trips.
        on.waitFor { on.io { on.repository.loadTripSync(swiped) }!!.isDeleted && list.adapter!!.itemCount == 3 }

        // A long click selects the row, and the delete_item action deletes the selection after
        // confirmation.
        row(list, 1).itemView.performLongClick()
        main.findViewById<View>(R.id.delete_item).performClick()
        confirmDelete()
        on.waitFor { on.io { on.repository.loadTripSync(selected) }!!.isDeleted && list.adapter!!.itemCount == 2 }
        assertFalse(on.io { on.repository.loadTripSync(kept) }!!.isDeleted)
        assertEquals("Kept", title(list, 1))
    }

    /**
     * Opens the Settings tab and clicks each of its entries in order.
     */
    @Test
    fun eachSettingsEntryOpensItsScreen() {
        prefs.isFirstAppStart = false
        val main = start()
        main.findViewById<View>(R.id.tabSettings).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val screens = listOf(MyDevicesActivity::class.java, HrSensorDeviceListActivity::class.java,
            GeneralSettingsActivity::class.java, UserActivity::class.java, ConnectionsActivity::class.java,
            GoalsActivity::class.java, PrivacyPolicyActivity::class.java, HelpAndFeedbackActivity::class.java)

        // The list has exactly one entry per expected screen, in this order.
        assertEquals(screens.size, list.adapter!!.itemCount)
        screens.forEachIndexed { position, screen ->
            val entry = row(list, position).itemView
            entry.performClick()
            val next = nextStarted()
            assertEquals(screen.name, next.component?.className)
            // Resolving the intent confirms that each screen is declared in the manifest.
            assertNotNull(on.app.packageManager.resolveActivity(next, 0))
            val opened = Robolectric.buildActivity(screen, next).setup().get() as AppCompatActivity
            // The opened screen's action bar title must match the first text of the entry that
            // opened it.
            assertEquals(texts(entry)[0], opened.supportActionBar?.title)
        }
    }
}
