/*
 * Hosts the general settings screens and acts as the callback target for each sub-screen fragment.
 * On a fresh start it places GeneralSettingsFragment in the container. Every change callback does
 * the same thing: it pops the back stack so the user returns to the previous screen after making a
 * choice. The activity also observes the activity-scoped GeneralSettingsViewModel, which is the
 * same instance that DateFormatFragment obtains through ViewModelProvider(activity).
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class GeneralSettingsActivity : FragmentListenerActivity(),
    AltitudeUnitFragment.AltitudeUnitFragmentListener,
    ClockFormatFragment.ClockFormatFragmentListener,
    DateFormatFragment.DateFormatFragmentListener,
    HeightUnitFragment.HeightUnitFragmentListener,
    ScaleUnitFragment.ScaleUnitFragmentListener,
    SpeedUnitFragment.SpeedUnitFragmentListener,
    TemperatureUnitFragment.TemperatureUnitFragmentListener,
    WeightUnitFragment.WeightUnitFragmentListener,
    FirstDayOfWeekFragment.FirstDayOfWeekFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_settings)

        // On recreation the FragmentManager restores its own fragments, so adding another one here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showGeneralSettingsFragment()
        }

        // Logs once for each settings emission while the activity is at least started.
        ViewModelProvider(this).get(GeneralSettingsViewModel::class.java).getSettings().observe(
            this
        ) { Log.println(Log.INFO, "Setting changed", "") }
    }

    private fun showGeneralSettingsFragment() {
        // Uses replace without a back-stack entry, so this screen is the base of the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, GeneralSettingsFragment.newInstance(), "GeneralSettingsFragment")
            .commit()
    }

    override fun onAltitudeUnitChanged() {
        // popBackStack is asynchronous and pops only the most recent back-stack entry; it does
        // nothing if the stack is empty.
        supportFragmentManager.popBackStack()
    }

    override fun onClockFormatChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onDateFormatChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onHeightUnitChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onScaleUnitChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onSpeedUnitChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onTemperatureUnitChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onWeightUnitChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onFirstDayOfWeekChanged() {
        supportFragmentManager.popBackStack()
    }
}
