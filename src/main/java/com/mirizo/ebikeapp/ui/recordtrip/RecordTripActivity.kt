/*
 * Hosts the trip-recording screen and switches among the fragments its callbacks ask for. On first
 * creation it builds the view model and adds RecordTripFragment; that fragment's callbacks put the
 * map or the rating fragment on top of it, and the rating step then either hands the trip to
 * SaveTripActivity or deletes it. `currentTrip` is filled by `onTripChanged` and read by the back
 * handling, the map and the save step. The chart marker and x-axis base are saved into fields by
 * `showTripMapFragment` and restored into ChartsCache by `onMapClose`, so the two calls must come
 * in that order. Play Services are checked on every resume, and the activity closes if the problem
 * cannot be resolved.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.content.Intent
import android.os.Bundle
import android.app.Dialog
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.LocationManager
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.databinding.ActivityRecordTripBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseActivity
import com.mirizo.ebikeapp.ui.base.BaseTripFragment
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel
import com.mirizo.ebikeapp.ui.savetrip.DeleteTripDialogFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripActivity
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.tripmap.TripMapFragment
import com.mirizo.ebikeapp.ui.utils.ChartsCache

class RecordTripActivity : FragmentListenerActivity(), BaseTripFragment.BaseTripFragmentListener, RecordTripFragment.Callback,
        RateTripDialogFragment.Callback, TripMapFragment.TripMapFragmentListener, DeleteTripDialogFragment.Callback {

    /**
     * Stays null until the first `onTripChanged`; while it is null, the map is opened with trip id
     * 0 and Continue does nothing.
     */
    private var currentTrip: BaseTripUIModel? = null
    private var tripMapFragmentVisible = false

    private var currentSettings: Settings? = null

    private lateinit var viewModel: RecordTripViewModel
    private var playServicesDialog: Dialog? = null
    private lateinit var binding: ActivityRecordTripBinding

    // reset the visibility flag once a fragment is detached
    private val fragmentDetachCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Registered recursively, so the detach of any fragment in this manager or its children
        // clears the flag, not only the map's.
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            tripMapFragmentVisible = false
        }
    }

    /**
     * Snapshot of `Prefs.baseValueDistance`, taken when the map opens and compared again in
     * `onMapClose`.
     */
    private var xAxisBaseDistanceInRecordFragment: Boolean = true
    private var currentMarkerPositionInRecordFragment: Highlight? = null

    companion object {
        const val TAG = "RecordTripActivity"
        const val EXTRA_TRIP_ID = "tripId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordTripBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // view model
        val prefs = Prefs(this)
        val hmiManager = (application as EBikeApplication).hmiManager
        val repository = DataRepository.getInstance(this)
        val locationManager = LocationManager(this)
        viewModel = ViewModelProvider(this, RecordTripViewModelFactory(this, hmiManager, repository, locationManager, prefs)).get(RecordTripViewModel::class.java)

        // After a recreation the fragment manager restores the existing fragment itself, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            // record trip
            showRecordTripFragment()
        }
    }

    private fun showRecordTripFragment() {
        // The -1 default is never returned, because `hasExtra` is checked first; when there is no
        // extra, the fragment gets null.
        val tripId = if (intent.hasExtra(EXTRA_TRIP_ID)) intent.getLongExtra(EXTRA_TRIP_ID, -1) else null
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, RecordTripFragment.newInstance(tripId), "RecordTripFragment")
                .commit()
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // The visible fragment gets the first chance at the press; if it consumes the press,
        // nothing else runs.
        if ((fragment as? BaseActivity.OnBackPressedListener)?.onBackPressed() == true) return

        if (fragment is TripMapFragment) {
            super.onBackPressed()
        } else if (fragment is RateTripDialogFragment) {
            // While the rating fragment is on top, Back asks whether to delete the trip instead of
            // popping the rating step.
            showDialogFragment(DeleteTripDialogFragment())
        } else if (!(currentTrip != null && currentTrip!!.tripEntries.isNotEmpty())) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Applied on every exit path, including the Play Services failure and the hand-off to
        // SaveTripActivity.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
    }

    override fun onResume() {
        super.onResume()
        // Runs again on each resume, so an error dialog is dismissed once the user returns with
        // the problem resolved.
        checkPlayServices()
    }

    private fun checkPlayServices(): Boolean {
        val api = GoogleApiAvailability.getInstance()
        val resultCode = api.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(resultCode)) {
                showErrorDialog(api, resultCode)
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show()
                finish()
            }
            return false
        }
        hideErrorDialog()
        return true
    }

    private fun showErrorDialog(api: GoogleApiAvailability, resultCode: Int) {
        // Repeated resumes would otherwise stack a new error dialog each time.
        if (playServicesDialog != null) return

        // If `getErrorDialog` returns null, nothing is shown and the field stays null, so the next
        // resume tries again.
        playServicesDialog = api.getErrorDialog(this, resultCode, 0)?.apply {
            setOnCancelListener {
                finish()
            }
            setOnDismissListener {
                playServicesDialog = null
            }
        }

        playServicesDialog?.show()
    }

    private fun hideErrorDialog() {
        // dismiss() also lets the dismiss listener clear the field; it is cleared here as well.
        playServicesDialog?.dismiss()
        playServicesDialog = null
    }

    override fun onTripChanged(trip: BaseTripUIModel) {
        // Only the first trip update can reopen the map; later updates just replace the reference.
        if (currentTrip == null) {
            currentTrip = trip
            if (tripMapFragmentVisible) {
                showTripMapFragment()
            }
        } else {
            currentTrip = trip
        }
    }

    override fun onTripNotStarted() {
        finish()
    }

    override fun showTripMapFragment() {
        //save current recordFragment state:
        currentMarkerPositionInRecordFragment = ChartsCache.currentMarkerPosition
        xAxisBaseDistanceInRecordFragment = getCurrentXAxisBase()

        val currentFragmentInStack = supportFragmentManager.findFragmentByTag("RecordTripFragment")
        (currentFragmentInStack as? RecordTripFragment)?.removeSharedPrefsChangeListener()
        ChartsCache.fragment = "TripMapFragment"
        ChartsCache.currentMarkerPosition = null

        val fragment = TripMapFragment.newInstance(currentTrip?.trip?.id ?: 0L)
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragment, "TripMapFragment")
                .addToBackStack(fragment.tag)
                .commit()

        // reset the visibility flag once a fragment is detached
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentDetachCallback)
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentDetachCallback, true)
    }

    override fun onMapClose() {
        ChartsCache.clear("TripMapFragment")
        ChartsCache.fragment = "RecordTripFragment"
        supportFragmentManager.popBackStack()

        // The record fragment was added once and the map only on top of it, so it is still found
        // by tag after the pop.
        val currentfragment = supportFragmentManager.findFragmentByTag("RecordTripFragment")
        (currentfragment as? RecordTripFragment)?.setSharedPrefsChangedListener()

        // Example: the map opened with the distance base (true) and the user switched to time
        // (false). The values differ, so the marker is restored and the chart is rebuilt with the
        // new base; when they match, only a non-null marker is restored.
        if(xAxisBaseDistanceInRecordFragment != getCurrentXAxisBase()) {
            ChartsCache.currentMarkerPosition = currentMarkerPositionInRecordFragment
            (currentfragment as? RecordTripFragment)?.updateChartBaseValue()
        } else if(currentMarkerPositionInRecordFragment != null) {
            ChartsCache.currentMarkerPosition = currentMarkerPositionInRecordFragment
        }
        // Cleared so that a later close does not reuse a stale marker.
        currentMarkerPositionInRecordFragment = null
    }

    private fun getCurrentXAxisBase() : Boolean {
        return Prefs(this).baseValueDistance
    }

    override fun showRateTripDialog(settings: Settings?) {
        currentSettings = settings

        // show rate trip fragment
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, RateTripDialogFragment.newInstance(), "RateTripDialogFragment")
                .addToBackStack(null)
                .commit()
    }

    override fun onContinuePressed(feeling: FeelingType) {
        currentTrip?.trip?.let { trip ->
            val intent = SaveTripActivity.newIntent(this, trip.id, feeling.id)
            // Any result that SaveTripActivity sets goes to this activity's caller, since this
            // activity finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(intent)
            finish()
        }
    }

    override fun onConfirmDelete() {
        // The activity closes right after the view model is asked to delete the trip.
        viewModel.deleteTrip()

        finish()
    }

}
