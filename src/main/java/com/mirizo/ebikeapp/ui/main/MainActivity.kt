/*
 * onCreate first leaves for another screen when the database is not ready or on a first start,
 * before any view exists. Past both checks it wires the bottom bar and the record button, then
 * observes the view model's events. These show the unfinished trip dialog with the view model as
 * its callback, or open recording or saving for a trip id. showTab and updateTabs keep the
 * container's fragment and the selected tab in step.
 */
package com.mirizo.ebikeapp.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppReviewManager
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseActivity
import com.mirizo.ebikeapp.ui.migrationerror.MigrationErrorActivity
import com.mirizo.ebikeapp.ui.recordtrip.RecordTripActivity
import com.mirizo.ebikeapp.ui.savetrip.SaveTripActivity
import com.mirizo.ebikeapp.ui.settings.SettingsFragment
import com.mirizo.ebikeapp.ui.setupwizard.SetupWizardActivity
import com.mirizo.ebikeapp.ui.trips.TripsFragment

/**
 * The launcher: My trips and Settings behind a bottom bar with a record button. A database that
 * could not be opened leads to the migration error screen, a first run to the setup wizard. On a
 * fresh start a trip left recording is offered for resume, save or delete, and the app review
 * may be asked for.
 */
class MainActivity : BaseActivity() {
    /**
     * Set only when onCreate gets past both checks; after an early return they stay unset while
     * the activity finishes.
     */
    private lateinit var prefs: Prefs
    private lateinit var viewModel: MainViewModel
    private lateinit var tabMyTrips: View
    private lateinit var tabSettings: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = application as EBikeApplication
        if (!application.dataRepositoryInitialized) {
            startNext(Intent(this, MigrationErrorActivity::class.java))
            return
        }
        prefs = Prefs(this)
        if (prefs.isFirstAppStart) {
            // Cleared before the wizard starts, so later starts of this activity go straight to
            // the tabs however the wizard ends.
            prefs.isFirstAppStart = false
            startNext(Intent(this, SetupWizardActivity::class.java))
            return
        }
        setContentView(R.layout.activity_main)
        tabMyTrips = findViewById(R.id.tabMyTrips)
        tabSettings = findViewById(R.id.tabSettings)
        tabMyTrips.setOnClickListener { showTab(TripsFragment.newInstance(), TripsFragment.TAG) }
        tabSettings.setOnClickListener { showTab(SettingsFragment.newInstance(), SettingsFragment.TAG) }
        findViewById<View>(R.id.recordButton).setOnClickListener {
            startActivity(Intent(this, RecordTripActivity::class.java))
        }

        val factory = MainViewModelFactory(DataRepository.getInstance(this), prefs, application.hmiManager, application)
        viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)
        viewModel.showUnfinishedTripDialog.observe(this) {
            val dialog = UnfinishedTripDialog.newInstance()
            dialog.callback = viewModel
            dialog.show(supportFragmentManager, UnfinishedTripDialog.TAG)
        }
        viewModel.navigateToRecordTrip.observe(this) { tripId ->
            tripId?.let { startActivity(Intent(this, RecordTripActivity::class.java).putExtra(RecordTripActivity.EXTRA_TRIP_ID, it)) }
        }
        viewModel.navigateToSaveTrip.observe(this) { tripId ->
            // Not rated yet: the rating dialog's own default feeling.
            tripId?.let { startActivity(SaveTripActivity.newIntent(this, it, FeelingType.EXCELLENT.id)) }
        }

        // Only a first creation picks the default tab and runs the trip check and review prompt; a
        // recreated activity already has its fragment back in the container, so only the tab
        // highlight is rebuilt.
        if (savedInstanceState == null) {
            showTab(TripsFragment.newInstance(), TripsFragment.TAG)
            viewModel.checkUnfinishedTrip()
            AppReviewManager.showAppReviewPopUp(prefs, this)
        } else {
            updateTabs(supportFragmentManager.findFragmentById(R.id.fragmentContainer))
        }
    }

    /**
     * finish() keeps this screen out of the back stack, so back from the next screen does not come
     * here.
     */
    private fun startNext(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private fun showTab(fragment: Fragment, tag: String) {
        // A fragment with the tag already exists when its tab is showing, e.g. tapping My trips
        // while My trips is shown does nothing and the fragment keeps its state.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .commitNow()
        updateTabs(fragment)
    }

    private fun updateTabs(fragment: Fragment?) {
        // An empty container, null here, selects neither tab.
        tabMyTrips.isSelected = fragment is TripsFragment
        tabSettings.isSelected = fragment is SettingsFragment
    }
}
