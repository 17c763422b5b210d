/*
 * Hosts the first-run setup wizard: one fragment container plus a shared NavigationBar that only
 * NavigationBarFragment steps show. It starts with PrivacyPolicyFragment, then reacts to fragment
 * attachment and back-stack changes to toggle the bar. Each NavigationFragment wires the bar's
 * buttons once its view exists. Settings and connection fragments report changes through their
 * listener interfaces, and each report is answered by popping the back stack. Skipping or
 * finishing the wizard starts MainActivity and finishes this activity, and finishing also marks
 * setup as complete first.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.settings.connections.KomootFragment
import com.mirizo.ebikeapp.ui.settings.connections.SigmaCloudFragment
import com.mirizo.ebikeapp.ui.settings.connections.StravaFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.AltitudeUnitFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.ClockFormatFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.DateFormatFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.FirstDayOfWeekFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.HeightUnitFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.ScaleUnitFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.SpeedUnitFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.TemperatureUnitFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.WeightUnitFragment
import com.mirizo.ebikeapp.ui.settings.privacypolicy.PrivacyPolicyFragment
import com.mirizo.ebikeapp.ui.settings.user.GenderFragment
import com.mirizo.ebikeapp.ui.settings.user.HrMaxOptionFragment

class SetupWizardActivity : FragmentListenerActivity(),
    KomootFragment.KomootFragmentListener,
    SigmaCloudFragment.SigmaCloudFragmentListener,
    StravaFragment.StravaFragmentListener,
    PrivacyPolicyFragment.PrivacyPolicyFragmentListener,
    WelcomeFragment.WelcomeFragmentListener,
    SetupCompleteFragment.SetupCompleteFragmentListener,
    NavigationFragmentListener,
    FragmentManager.OnBackStackChangedListener,
    AltitudeUnitFragment.AltitudeUnitFragmentListener,
    ClockFormatFragment.ClockFormatFragmentListener,
    DateFormatFragment.DateFormatFragmentListener,
    HeightUnitFragment.HeightUnitFragmentListener,
    ScaleUnitFragment.ScaleUnitFragmentListener,
    SpeedUnitFragment.SpeedUnitFragmentListener,
    TemperatureUnitFragment.TemperatureUnitFragmentListener,
    WeightUnitFragment.WeightUnitFragmentListener,
    FirstDayOfWeekFragment.FirstDayOfWeekFragmentListener,
    GenderFragment.GenderFragmentListener,
    HrMaxOptionFragment.HrMaxOptionFragmentListener {

    private lateinit var viewModel: SetupWizardViewModel
    /**
     * Null until setupUi finds it, so every use goes through ?. .
     */
    private var navigationBar: NavigationBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_wizard)
        // The view model is scoped to this activity and survives configuration changes.
        viewModel = ViewModelProvider(this).get(SetupWizardViewModel::class.java)

        // Only a fresh start adds the first step. After recreation the fragment manager restores
        // its own fragments, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PrivacyPolicyFragment.newInstance()).commit()
        }
        setupUi()
    }

    private fun setupUi() {
        navigationBar = findViewById(R.id.navigationBar)
        // Registered here and removed in onDestroy, so bar visibility follows every back-stack
        // change while the activity lives.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }


    override fun onBackPressed() {
        // Back navigation is blocked on wizard steps and on the completion screen
        if (supportFragmentManager.backStackEntryCount > 0) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (fragment is NavigationBarFragment || fragment is SetupCompleteFragment) return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)

        super.onDestroy()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Every NavigationBarFragment in this activity has its back navigation turned off, and the
        // bar is shown as it attaches, before any back-stack change reports it.
        if (fragment is NavigationBarFragment) {
            fragment.showBackNavigation = false
            updateNavigationBar(fragment)
        }
    }

    override fun onBackStackChanged() {
        // Checks the fragment now on top of the container, so popping back to a step shows the bar
        // again and leaving one hides it.
        updateNavigationBar(supportFragmentManager.findFragmentById(R.id.fragmentContainer))
    }

    private fun updateNavigationBar(fragment: Fragment?) {
        // A null fragment, as with an empty container, hides the bar.
        navigationBar?.visibility = if (fragment is NavigationBarFragment) View.VISIBLE else View.GONE
    }

    private fun showMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onFragmentViewCreated(fragment: NavigationFragment) {
        // Reset to visible first since a previous step may have hidden it. The fragment's
        // setupNavigationBar then runs and can override this.
        navigationBar?.navigationBarButton?.visibility = View.VISIBLE
        navigationBar?.let { fragment.setupNavigationBar(it) }
    }

    override fun onSkipPressed() {
        showMainActivity()
    }

    override fun onStartPressed() {
        // The completion flag is set first, then statistics are uploaded, then MainActivity
        // replaces this activity.
        Prefs(this).isSetupWizardComplete = true

        (application.applicationContext as EBikeApplication).promotionManager.uploadStatistics()
        showMainActivity()
    }

    override fun onKomootLoggedOut() {
        // Each logout or settings change below returns to the previous back-stack state.
        // popBackStack is asynchronous, so onBackStackChanged updates the bar once the pop is
        // applied.
        supportFragmentManager.popBackStack()
    }

    override fun onSigmaCloudLoggedOut() {
        supportFragmentManager.popBackStack()
    }

    override fun onStravaLoggedOut() {
        supportFragmentManager.popBackStack()
    }

    override fun onAltitudeUnitChanged() {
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

    override fun onGenderChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onHrMaxOptionChanged() {
        supportFragmentManager.popBackStack()
    }

    override fun onFirstDayOfWeekChanged() {
        supportFragmentManager.popBackStack()
    }

    fun changeSwitchOnItemClicked(v: View) {
        // Toggles the Switch with id switchValue inside the clicked view. A view without one is
        // left unchanged.
        val s: Switch? = v.findViewById(R.id.switchValue)
        s?.let {
            it.isChecked = !it.isChecked
        }
    }
}
