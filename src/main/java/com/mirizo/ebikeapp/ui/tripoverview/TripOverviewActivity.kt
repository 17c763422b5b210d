/*
 * Hosts the overview screen for one trip and answers the callbacks of the fragments and dialogs
 * shown over it. The trip id, title and subtitle come in as intent extras. The overview fragment
 * is built from them once. The map, edit and property-picker fragments are added on top of it with
 * back-stack entries, so popping returns to it. Before the map opens, the overview's chart marker
 * and x-axis base preference are saved, and onMapClose restores them into ChartsCache. Property
 * choices go both to an open EditTripFragment and to the shared TripOverviewViewModel, which the
 * select-graphs dialog also gets from this activity.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.highlight.Highlight
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseActivity
import com.mirizo.ebikeapp.ui.base.BaseTripFragment
import com.mirizo.ebikeapp.ui.savetrip.DeleteTripDialogFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripFeelingFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripPropertyBaseFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripSportTypeFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripWeatherFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripWindFragment
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.sharetrip.SharingActivity
import com.mirizo.ebikeapp.ui.tripmap.TripMapFragment
import com.mirizo.ebikeapp.ui.utils.ChartsCache

class TripOverviewActivity : FragmentListenerActivity(),
    BaseTripFragment.BaseTripFragmentListener,
    TripMapFragment.TripMapFragmentListener,
    TripOverviewFragment.TripOverviewFragmentListener,
    TripOverviewSelectGraphsFragment.TripOverviewSelectGraphsFragmentListener,
    DeleteTripDialogFragment.Callback,
    EditTripFragment.Callback,
    SaveTripSportTypeFragment.SportTypeChangedCallback,
    SaveTripFeelingFragment.FeelingChangedCallback,
    SaveTripWeatherFragment.WeatherChangedCallback,
    SaveTripWindFragment.WindChangedCallback {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_SUBTITLE = "subtitle"
        const val EXTRA_TRIP_ID = "tripId"

        /**
         * Builds the launching intent. All three extras must be set, because validateExtras throws
         * when any one is missing.
         */
        fun newIntent(context: Context, title: String, subtitle: String, tripId: Long): Intent {
            return Intent(context, TripOverviewActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SUBTITLE, subtitle)
                putExtra(EXTRA_TRIP_ID, tripId)
            }
        }
    }

    /**
     * Chart highlight taken from ChartsCache when the map opens. It is restored when the map
     * closes and then reset to null.
     */
    private var currentMarkerPositionInOverview: Highlight? = null
    /**
     * Value of Prefs.baseValueDistance at the moment the map opened. onMapClose compares it with
     * the current value to detect a change made while the map was shown.
     */
    private var xAxisBaseDistanceInOverview: Boolean = true

    /**
     * Scoped to this activity, so TripOverviewSelectGraphsFragment, which uses
     * ViewModelProvider(requireActivity()), gets this same instance.
     */
    private lateinit var viewModel: TripOverviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_overview)

        // Only on first creation; after recreation the fragment manager restores the tagged
        // overview fragment, so it is kept rather than replaced by a fresh one.
        if (savedInstanceState == null) {
            showTripOverviewFragment()
        }

        val repository = DataRepository.getInstance(this)
        val viewModelFactory = TripOverviewViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[TripOverviewViewModel::class.java]
    }

    private fun showTripOverviewFragment() {
        validateExtras(intent)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
        // validateExtras above has already confirmed that this key is present.
        val id = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        val fragment = TripOverviewFragment.newInstance(title, subtitle, id)
        // Other callbacks find this fragment by the tag "TripOverviewFragment", so the tag must
        // match theirs.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "TripOverviewFragment")
            .commit()
    }

    /**
     * Checks title, subtitle and trip id in that order and throws a RuntimeException naming the
     * first missing key.
     */
    private fun validateExtras(intent: Intent) {
        if (!intent.hasExtra(EXTRA_TITLE)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_TITLE")
        }
        if (!intent.hasExtra(EXTRA_SUBTITLE)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_SUBTITLE")
        }
        if (!intent.hasExtra(EXTRA_TRIP_ID)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_TRIP_ID")
        }
    }

    /**
     * The marker and axis base are captured before ChartsCache.currentMarkerPosition is cleared,
     * since clearing first would lose the marker. The overview also stops listening to
     * shared-preference changes while the map is on top.
     */
    override fun showTripMapFragment() {
        currentMarkerPositionInOverview = ChartsCache.currentMarkerPosition
        xAxisBaseDistanceInOverview = getCurrentXAxisBase()
        (supportFragmentManager.findFragmentByTag("TripOverviewFragment") as? TripOverviewFragment)?.removeSharedPrefsChangeListener()
        ChartsCache.fragment = "TripMapFragment"
        ChartsCache.currentMarkerPosition = null

        // The map is added over the overview instead of replacing it. Its back-stack entry is what
        // onMapClose pops.
        val fragment = TripMapFragment.newInstance(intent.getLongExtra(EXTRA_TRIP_ID, 0))
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, fragment, "TripMapFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pops the map, re-registers the overview's preference listener and puts the saved marker back
     * into ChartsCache.
     */
    override fun onMapClose() {
        ChartsCache.clear("TripMapFragment")
        ChartsCache.fragment = "TripOverviewFragment"
        supportFragmentManager.popBackStack()

        val tripOverviewFragment = supportFragmentManager.findFragmentByTag("TripOverviewFragment")
        // True only when a fragment with that tag was found and has the right type; it does not
        // check on-screen visibility.
        val isVisible = tripOverviewFragment is TripOverviewFragment
        (tripOverviewFragment as? TripOverviewFragment)?.setSharedPrefsChangedListener()

        // If the axis base changed on the map, the marker is restored and the overview rebuilds
        // its charts for the new base. Example: opened with base true, switched to false on the
        // map, so false != true and updateChartBaseValue runs. If the base did not change, the
        // marker is restored only when one was saved, so an existing cache value is not
        // overwritten with null.
        if (xAxisBaseDistanceInOverview != getCurrentXAxisBase()) {
            ChartsCache.currentMarkerPosition = currentMarkerPositionInOverview
            if (isVisible) {
                (tripOverviewFragment as? TripOverviewFragment)?.updateChartBaseValue()
            }
        } else {
            if (currentMarkerPositionInOverview != null) {
                ChartsCache.currentMarkerPosition = currentMarkerPositionInOverview
            }
        }
        // Cleared so that the next map visit starts from a fresh capture.
        currentMarkerPositionInOverview = null
    }

    private fun getCurrentXAxisBase(): Boolean {
        return Prefs(this).baseValueDistance
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // The fragment on top of the container may consume back; default handling runs only when
        // it is not a listener or returns false.
        if (currentFragment is BaseActivity.OnBackPressedListener && currentFragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The edit fragment and the property pickers share the tag "SaveTripFragment"; the property
     * callbacks below look up that tag.
     */
    override fun showEditDialog() {
        val id = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        val fragment = EditTripFragment.newInstance(id)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, fragment, "SaveTripFragment")
            .addToBackStack(null)
            .commit()
    }

    override fun showPropertyTypeDialog(property: TripOverviewFragment.Property, id: Int) {
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        // Exhaustive when over the four properties; each picker receives id as given.
        val fragment: SaveTripPropertyBaseFragment = when (property) {
            TripOverviewFragment.Property.SPORTTYPE -> SaveTripSportTypeFragment.newInstance(id)
            TripOverviewFragment.Property.WEATHER -> SaveTripWeatherFragment.newInstance(id)
            TripOverviewFragment.Property.WIND -> SaveTripWindFragment.newInstance(id)
            TripOverviewFragment.Property.FEELING -> SaveTripFeelingFragment.newInstance(id)
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, fragment, "SaveTripFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * The cast yields null unless the fragment found under the tag is an EditTripFragment, in
     * which case that fragment is updated too. The view model is always updated, and then the top
     * back-stack entry, the picker, is popped.
     */
    override fun onSportTypeChanged(sportId: Int) {
        (supportFragmentManager.findFragmentByTag("SaveTripFragment") as? EditTripFragment)?.onSportTypeChanged(sportId)
        viewModel.onSportTypeChanged(sportId)
        supportFragmentManager.popBackStack()
    }

    /**
     * Same order as onSportTypeChanged: edit fragment if found, view model, then pop.
     */
    override fun onFeelingChanged(feelingId: Int) {
        (supportFragmentManager.findFragmentByTag("SaveTripFragment") as? EditTripFragment)?.onFeelingChanged(feelingId)
        viewModel.onFeelingChanged(feelingId)
        supportFragmentManager.popBackStack()
    }

    /**
     * Same order as onSportTypeChanged: edit fragment if found, view model, then pop.
     */
    override fun onWeatherChanged(weatherId: Int) {
        (supportFragmentManager.findFragmentByTag("SaveTripFragment") as? EditTripFragment)?.onWeatherChanged(weatherId)
        viewModel.onWeatherChanged(weatherId)
        supportFragmentManager.popBackStack()
    }

    /**
     * Same order as onSportTypeChanged: edit fragment if found, view model, then pop.
     */
    override fun onWindChanged(windId: Int) {
        (supportFragmentManager.findFragmentByTag("SaveTripFragment") as? EditTripFragment)?.onWindChanged(windId)
        viewModel.onWindChanged(windId)
        supportFragmentManager.popBackStack()
    }

    /**
     * Pops the edit fragment whether or not the trip was saved.
     */
    override fun onFinished(tripSaved: Boolean) {
        supportFragmentManager.popBackStack()
    }

    /**
     * The dialog reports back through onSelectGraphsDone when it is dismissed.
     */
    override fun showSelectGraphsDialog() {
        TripOverviewSelectGraphsFragment().show(
            supportFragmentManager,
            TripOverviewSelectGraphsFragment.TAG
        )
    }

    /**
     * Redraws the overview so that the graph on/off choices take effect.
     */
    override fun onSelectGraphsDone() {
        (supportFragmentManager.findFragmentByTag("TripOverviewFragment") as? TripOverviewFragment)?.updateUi()
    }

    override fun showDeleteDialog() {
        DeleteTripDialogFragment()
            .show(supportFragmentManager, "DeleteTripDialogFragment")
    }

    /**
     * Hands the deletion to the overview fragment; the activity finishes later, in onTripDeleted.
     */
    override fun onConfirmDelete() {
        (supportFragmentManager.findFragmentByTag("TripOverviewFragment") as? TripOverviewFragment)?.onDeleteTrip()
    }

    override fun onTripDeleted() {
        finish()
    }

    /**
     * Sharing runs in a separate activity that receives only the trip id.
     */
    override fun showSharingDialog() {
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, 0)
        startActivity(SharingActivity.newIntent(this, tripId))
    }
}
