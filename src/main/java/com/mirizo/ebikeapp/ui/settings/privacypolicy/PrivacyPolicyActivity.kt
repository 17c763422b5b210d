/*
 * Hosts the privacy policy fragment in a single container and implements its listener callbacks.
 * The fragment is added only on a fresh start. A shared click handler flips the switch inside
 * whichever row was tapped.
 */
package com.mirizo.ebikeapp.ui.settings.privacypolicy

import android.os.Bundle
import android.view.View
import android.widget.Switch
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class PrivacyPolicyActivity : FragmentListenerActivity(), PrivacyPolicyFragment.PrivacyPolicyFragmentListener {

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        // On recreation the fragment manager restores the fragment it already holds, so replacing
        // again here would discard that restored instance and its state.
        if (savedInstanceState == null) {
            showPrivacyPolicy()
        }
    }
    //endregion

    //region Helper
    private fun showPrivacyPolicy() {
        val privacyPolicyFragment: PrivacyPolicyFragment = PrivacyPolicyFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, privacyPolicyFragment, PrivacyPolicyFragment.TAG)
            .commit()
    }
    //endregion

    //region Callback
    fun changeSwitchOnItemClicked(v: View){
        val s = v.findViewById<Switch>(R.id.switchValue)
        // If the tapped view has no switchValue child, s is null and nothing happens; otherwise
        // the switch is inverted, which fires any checked-change listener on it.
        s?.isChecked = !(s?.isChecked ?: false)
    }

    /**
     * The fragment adds its skip item only when the listener is a SetupWizardActivity, so here the
     * override only fulfils the listener contract.
     */
    override fun onSkipPressed() {
    }
    //endregion
}
