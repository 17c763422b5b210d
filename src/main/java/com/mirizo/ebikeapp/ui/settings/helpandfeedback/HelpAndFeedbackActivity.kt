/*
 * Hosts the help and feedback screens and puts HelpAndFeedbackFragment into the container on first
 * creation.
 */
package com.mirizo.ebikeapp.ui.settings.helpandfeedback

import android.os.Bundle
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class HelpAndFeedbackActivity : FragmentListenerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_feedback)
        // After recreation the fragment manager restores the shown fragment itself; replacing it
        // here would discard that restored state.
        if (savedInstanceState == null) {
            showHelpAndFeedbackFragment()
        }
    }

    private fun showHelpAndFeedbackFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                HelpAndFeedbackFragment.newInstance(),
                "HelpAndFeedbackFragment"
            )
            .commit()
    }

    companion object {
        const val TAG = "HelpAndFeedbackActivity"
    }
}
