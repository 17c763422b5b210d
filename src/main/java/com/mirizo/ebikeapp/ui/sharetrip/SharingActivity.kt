/*
 * Hosts SharingOverviewFragment for one trip, whose id arrives as an intent extra built by
 * newIntent. On first creation the fragment is put in the container, and after recreation the
 * fragment manager restores it. Back presses are blocked with a toast while the fragment reports
 * sharing as running. When the fragment calls onFinished, a non-null URL is sent out as a
 * plain-text ACTION_SEND intent and the activity then closes.
 */
package com.mirizo.ebikeapp.ui.sharetrip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class SharingActivity : FragmentListenerActivity(), SharingOverviewFragment.SharingListener {

    companion object {
        const val EXTRA_TRIP_ID = "tripId"

        fun newIntent(context: Context, tripId: Long): Intent {
            val intent = Intent(context, SharingActivity::class.java)
            intent.putExtra(EXTRA_TRIP_ID, tripId)
            return intent;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sharing)
        // Only on a fresh start, so that a restored fragment keeps its state instead of being
        // replaced by a new one.
        if (savedInstanceState == null) {
            showSharingFragment()
        }
    }

    private fun validateExtras(intent: Intent) {
        if (!intent.hasExtra(EXTRA_TRIP_ID)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_TRIP_ID")
        }
    }

    private fun showSharingFragment() {
        validateExtras(intent)
        // The default 0 is never used, because validateExtras throws when the extra is absent.
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, 0)

        val fragment = SharingOverviewFragment.newInstance(tripId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, SharingOverviewFragment::class.java.simpleName)
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? SharingOverviewFragment
        if (fragment != null && fragment.sharingIsRunning) {
            Toast.makeText(this, getString(R.string.sharing_in_progress), Toast.LENGTH_LONG).show()
            return
        }
        super.onBackPressed()
    }

    /**
     * A null URL just closes the activity without sending anything.
     */
    override fun onFinished(url: String?) {
        if (url != null) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }
            startActivity(sendIntent)
        }
        finish()
    }

    override fun finish() {
        supportFragmentManager.popBackStack()
        super.finish()
    }
}
