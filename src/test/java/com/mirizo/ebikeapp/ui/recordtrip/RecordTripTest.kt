/*
 * Records trips from start to finish. As property initializers, BikeApp starts the app connected
 * to its display, opens MainActivity and taps the record button, so every test begins on
 * RecordTripActivity. Tests use the screen's buttons or the display's keys, then wait for the
 * control commands the display has received. ride feeds position fixes and live data, and
 * recordedTrip reads the trip back through Prefs.recordingTripId. recordAndRate takes a recording
 * through stop and rating to SaveTripActivity, where the last two tests save or discard the trip.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.WeatherType
import com.mirizo.ebikeapp.backend.WindType
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.BikeApp
import com.mirizo.ebikeapp.ui.custom.EstimatedRangeView
import com.mirizo.ebikeapp.ui.savetrip.SaveTripActivity
import com.mirizo.ebikeapp.ui.utils.CustomLineChart
import com.mirizo.hmilib.model.HmiKeyPressNotification.KeyInfo
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.protocol.message.ControlCommandMessage.CommandType.START_REC_MODE
import com.mirizo.hmilib.protocol.message.ControlCommandMessage.CommandType.STOP_REC_MODE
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
class RecordTripTest {
    /**
     * Initializers run in declaration order for each test instance, so record relies on main being
     * created first.
     */
    private val bike = BikeApp()
    private val main = bike.main()
    private val record = run {
        bike.click(main.findViewById(R.id.recordButton))
        bike.next<RecordTripActivity>(main).also { bike.on.runFor(300) }
    }

    /**
     * Destroys the opened screens in reverse order and closes the server.
     */
    @After
    fun stop() = bike.close()

    private fun view(activity: Activity, id: Int) = activity.findViewById<View>(id)
    private fun visible(id: Int) = view(record, id).visibility == View.VISIBLE
    /**
     * Requires a recording to have started; without a recordingTripId the !! fails.
     */
    private fun recordedTrip(): Trip = bike.on.io { bike.on.repository.loadTripSync(Prefs(bike.app).recordingTripId!!) }!!

    /**
     * commandsThen is the full list of commands the display has received since the test began, not
     * just this press's, so each call repeats the earlier ones.
     */
    private fun press(id: Int, vararg commandsThen: Any) {
        bike.click(view(record, id))
        bike.on.waitFor { bike.display.controlCommands == commandsThen.toList() }
    }

    /** A position fix and a sample of the display, [tripTime] hundredths of a second into the ride. */
    private fun ride(tripTime: Int, tripDistance: Int) {
        // Latitude rises by 0.00001 degree per unit of distance, so 500 becomes 49.005. Dividing
        // tripTime by 100 gives the seconds.
        bike.position(49.0 + tripDistance / 100_000.0, tripTime / 100)
        bike.display.sendLiveData(LiveData(5f, tripTime, tripDistance, 10, 100, 20, 70, 150, 40, 0, false, 0, 25_000, true,
            1f, 18f, 2, 1, 90, 3))
        // Waits until the stored trip carries this sample's time, so each sample is written before
        // the next one is sent.
        bike.on.waitFor { recordedTrip().trainingTime == tripTime }
        bike.on.runFor(100)
    }

    /** Records two samples, stops and rates the trip [feeling]: the save screen. */
    private fun recordAndRate(feeling: Int): SaveTripActivity {
        // Records samples at 0 and 100 hundredths, pauses, stops, picks the feeling, then
        // continues to the save screen started from record.
        press(R.id.startButton, START_REC_MODE)
        ride(0, 0)
        ride(100, 500)
        press(R.id.pauseButton, START_REC_MODE, STOP_REC_MODE)
        bike.click(view(record, R.id.stopButton))
        bike.click(view(record, feeling))
        bike.click(view(record, R.id.continueButton))
        return bike.next(record)
    }

    @Test
    fun theButtonsStartPauseResumeAndStopTheRecordingOfTheDisplay() {
        press(R.id.startButton, START_REC_MODE)
        assertTrue(visible(R.id.pauseButton))
        ride(0, 0)
        press(R.id.pauseButton, START_REC_MODE, STOP_REC_MODE)
        assertTrue(visible(R.id.pausedStateButtons))
        // Resuming sends another START_REC_MODE after the pause's STOP_REC_MODE.
        press(R.id.resumeButton, START_REC_MODE, STOP_REC_MODE, START_REC_MODE)
        assertTrue(visible(R.id.pauseButton))
        press(R.id.pauseButton, START_REC_MODE, STOP_REC_MODE, START_REC_MODE, STOP_REC_MODE)
        bike.click(view(record, R.id.stopButton))

        // Stopping shows the rating dialog in the screen's fragment container.
        assertTrue(record.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RateTripDialogFragment)
        // The recording service runs from each start or resume to the stop.
        val service = generateSequence { shadowOf(bike.app).nextStartedService }.map { it.action }.toList()
        assertEquals(listOf("start_service", "start_service", "stop_service"), service)
    }

    @Test
    fun losingTheBikePausesTheRecordingUntilItIsBack() {
        press(R.id.startButton, START_REC_MODE)
        // Once the link drops, the recording pauses by itself.
        bike.display.dropLink()
        bike.on.waitFor { visible(R.id.pausedStateButtons) }
        bike.click(view(record, R.id.resumeButton))
        // Resume without a bike shows this toast, and the next assertion shows it sends no
        // command.
        assertEquals(record.getString(R.string.record_trip_no_bike_connected), ShadowToast.getTextOfLatestToast())

        bike.app.hmiManager.connect(bike.display.address, 3000)
        bike.on.waitFor { visible(R.id.pauseButton) }
        // After the reconnect the recording resumes on its own with a second START_REC_MODE, and
        // no STOP_REC_MODE is sent in between.
        assertEquals(listOf(START_REC_MODE, START_REC_MODE), bike.display.controlCommands)
    }

    @Test
    fun liveValuesAndErrorsOfTheDisplayShow() {
        press(R.id.startButton, START_REC_MODE)
        ride(0, 0)
        // Three samples: distances 0, 750 and 1500 at times 0, 150 and 300 seconds.
        ride(15_000, 750)
        ride(30_000, 1500)

        fun box(id: Int) = view(record, id).findViewById<TextView>(R.id.value).text.toString()
        // Distance 1500 shows as 1.50, and 30000 hundredths (300 seconds) shows as 0:05:00.
        assertEquals(listOf("1.50", "0:05:00"), listOf(box(R.id.distanceLayout), box(R.id.rideTimeLayout)))
        val speed = view(record, R.id.speedChart)
        assertEquals("18.00", speed.findViewById<View>(R.id.averageSpeed).findViewById<TextView>(R.id.value).text)
        // One chart entry is recorded per sample.
        assertEquals(3, speed.findViewById<CustomLineChart>(R.id.lineChart).data.entryCount)
        var map: GoogleMap? = null
        (view(record, R.id.mapView) as MapView).getMapAsync { map = it }
        // The map callback runs during runFor.
        bike.on.runFor(50)
        // The track follows ride's latitudes: 49 + 750 / 100000 = 49.0075 and 49 + 1500 / 100000 =
        // 49.015.
        assertEquals(listOf(49.0, 49.0075, 49.015), map!!.polylines.single().points.map { it.latitude })
        val range = view(record, R.id.estimatedRangeView) as EstimatedRangeView
        assertEquals(listOf(40, "km", true), listOf(range.range, range.unit, visible(R.id.estimatedRangeLayout)))

        // A code the app does not know still gets a row, and its info dialog ends with the
        // unknown-code text.
        bike.display.sendErrorState(2, "E-01")
        bike.on.runFor(300)
        val error = (view(record, R.id.recyclerViewErrorCodes) as RecyclerView).getChildAt(0)
        assertEquals("Error E-01", error.findViewById<TextView>(R.id.errorName).text)
        bike.click(error.findViewById(R.id.moreInfo))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertTrue(message.toString(), message.endsWith(record.getString(R.string.error_code_unknown)))
    }

    @Test
    fun theDisplayKeysStartPauseAndScroll() {
        // With nothing recorded yet, releasing key B starts the recording.
        bike.display.pressKey(KeyInfo.KEY_B_RELEASE)
        bike.on.waitFor { bike.display.controlCommands == listOf(START_REC_MODE) }

        val scroll = view(record, R.id.scrollView)
        fun scrolled(key: KeyInfo): Int {
            bike.display.pressKey(key)
            bike.on.runFor(500)
            // The scroll animation moves on as the screen is drawn.
            val screen = record.window.decorView
            screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
            return scroll.scrollY
        }
        // Key C scrolls so that the speed chart sits just below the toolbar.
        val chart = view(record, R.id.speedChart).top - view(record, R.id.toolbar).height
        assertEquals(chart, scrolled(KeyInfo.KEY_C_RELEASE))
        // Key A scrolls back to the top.
        assertEquals(0, scrolled(KeyInfo.KEY_A_RELEASE))

        // A second B release pauses the recording.
        bike.display.pressKey(KeyInfo.KEY_B_RELEASE)
        bike.on.waitFor { bike.display.controlCommands == listOf(START_REC_MODE, STOP_REC_MODE) }
        assertTrue(visible(R.id.pausedStateButtons))
    }

    @Test
    fun aStoppedTripIsRatedAndSavedWithItsPropertiesThenListed() {
        val save = recordAndRate(R.id.ratingRadioButton2)
        val tripId = recordedTrip().id
        // Typed, the keyboard still open.
        (view(save, R.id.tripNameEditText) as EditText).apply { requestFocus(); setText("Evening ride") }
        // Opens the picker for a row, then clicks the child whose view id equals the property's
        // id.
        fun pick(row: Int, id: Int) {
            bike.click(view(save, row))
            val picker = save.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            bike.click(picker.findViewById<ViewGroup>(R.id.propertyContainer).findViewById(id))
        }
        pick(R.id.sportTypeView, SportType.MTB.id)
        pick(R.id.weatherView, WeatherType.RAIN.id)
        // The test expects the id of WindType.types[5] to be stored as 5.
        pick(R.id.windView, WindType.types[5].id)
        // The navigation bar button saves, which finishes with RESULT_OK, clears recordingTripId
        // and lists the trip in My trips.
        bike.click(view(save, R.id.navigationBarButton))

        assertEquals(Activity.RESULT_OK, shadowOf(save).resultCode)
        val trip = bike.on.io { bike.on.repository.loadTripSync(tripId) }!!
        assertEquals(listOf("Evening ride", SportType.MTB.id, WeatherType.RAIN.id, 5, FeelingType.GOOD.id),
            listOf(trip.name, trip.sportId, trip.weather, trip.wind, trip.feeling))
        assertNull(Prefs(bike.app).recordingTripId)
        assertTrue(bike.tripRow(main, "Evening ride") != null)
    }

    @Test
    fun aDiscardedTripIsDeleted() {
        val save = recordAndRate(R.id.ratingRadioButton1)
        val tripId = recordedTrip().id
        // Pressing back on the save screen asks for confirmation, and the positive button discards
        // the trip.
        save.onBackPressed()
        bike.on.runFor(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        bike.on.runFor(300)

        assertEquals(Activity.RESULT_CANCELED, shadowOf(save).resultCode)
        // Discarding only marks the trip isDeleted; the row stays in the database.
        assertTrue(bike.on.io { bike.on.repository.loadTripSync(tripId) }!!.isDeleted)
    }
}
