/*
 * Hosts the screen for editing and saving a trip. It requires a trip id and a feeling in its
 * intent and opens SaveTripFragment under the tag "SaveTripFragment". It is the callback target
 * for the picker fragments, the map and the delete dialog. Each picker result is passed to that
 * fragment, found by tag, and then the picker is popped. The activity ends through onFinished,
 * whose result tells the caller whether the trip was saved.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.tripmap.TripMapFragment

/**
 * SaveTripActivity is responsible to edit and save a trip.
 */
class SaveTripActivity : FragmentListenerActivity(),
    DeleteTripDialogFragment.Callback,
    SaveTripFragment.Callback,
    TripMapFragment.TripMapFragmentListener,
    SaveTripSportTypeFragment.SportTypeChangedCallback,
    SaveTripFeelingFragment.FeelingChangedCallback,
    SaveTripWeatherFragment.WeatherChangedCallback,
    SaveTripWindFragment.WindChangedCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_trip)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showSaveTripFragment()
        }
    }

    override fun onBackPressed() {
        // With a single back stack entry, back opens the delete confirmation instead of leaving.
        // Deeper entries, such as a picker or the map, are popped.
        if (supportFragmentManager.backStackEntryCount == 1) { // SaveTripFragment?
            showDialogFragment(DeleteTripDialogFragment())
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun showSaveTripFragment() {
        validateExtras(intent)
        // The 0 defaults are never used, because validateExtras has already thrown if either extra
        // is missing.
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        val feelingId = intent.getIntExtra(EXTRA_FEELING, 0)
        // The tag must match the lookups in the callbacks below; with another tag they find
        // nothing and skip the update.
        showFragment(SaveTripFragment.newInstance(tripId, feelingId), "SaveTripFragment")
    }

    private fun validateExtras(intent: Intent) {
        if (!intent.hasExtra(EXTRA_TRIP_ID)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_TRIP_ID");
        }
        if (!intent.hasExtra(EXTRA_FEELING)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_FEELING");
        }
    }

    // --- Callbacks --- //
    override fun onConfirmDelete() {
        // The fragment deletes the trip and then calls onFinished(false), which ends this
        // activity.
        val saveTripFragment =
            supportFragmentManager.findFragmentByTag("SaveTripFragment") as? SaveTripFragment
        saveTripFragment?.onDeleteTrip()
    }

    override fun onSportTypeChanged(sportId: Int) {
        val saveTripFragment =
            supportFragmentManager.findFragmentByTag("SaveTripFragment") as? SaveTripFragment
        saveTripFragment?.onSportTypeChanged(sportId)
        // Pops the picker so the edit screen shows again. The three callbacks below do the same
        // for their pickers.
        supportFragmentManager.popBackStack()
    }

    override fun onFeelingChanged(feelingId: Int) {
        val saveTripFragment =
            supportFragmentManager.findFragmentByTag("SaveTripFragment") as? SaveTripFragment
        saveTripFragment?.onFeelingChanged(feelingId)
        supportFragmentManager.popBackStack()

    }

    override fun onWeatherChanged(weatherId: Int) {
        val saveTripFragment =
            supportFragmentManager.findFragmentByTag("SaveTripFragment") as? SaveTripFragment
        saveTripFragment?.onWeatherChanged(weatherId)
        supportFragmentManager.popBackStack()
    }

    override fun onWindChanged(windId: Int) {
        val saveTripFragment =
            supportFragmentManager.findFragmentByTag("SaveTripFragment") as? SaveTripFragment
        saveTripFragment?.onWindChanged(windId)
        supportFragmentManager.popBackStack()
    }

    override fun onFinished(tripSaved: Boolean) {
        // RESULT_OK only when the trip was saved; a delete reports RESULT_CANCELED.
        setResult(if (tripSaved) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    // --- Callbacks (TripMapFragment) --- //
    override fun showTripMapFragment() {
        // The map reuses the trip id extra that was validated at start.
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        showFragment(TripMapFragment.newInstance(tripId), "TripMapFragment", false)
    }

    override fun onMapClose() {
        supportFragmentManager.popBackStack()
    }

    companion object {
        const val EXTRA_TRIP_ID = "tripId"
        const val EXTRA_FEELING = "feeling"
        const val TAG = "SaveTripActivity"

        /**
         * Creates an Intent to show this Activity.
         * @param context the context
         * @param tripId the ID of the trip to be edited
         * @param feeling the ID of the default feeling
         * @return the intent
         */
        fun newIntent(context: Context, tripId: Long, feeling: Int): Intent {
            return Intent(context, SaveTripActivity::class.java).apply {
                putExtra(EXTRA_TRIP_ID, tripId)
                putExtra(EXTRA_FEELING, feeling)
            }
        }
    }
}
