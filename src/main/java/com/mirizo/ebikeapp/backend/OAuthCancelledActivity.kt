/*
 * Handles the intent that arrives when an OAuth flow ends with an authorization error. The "oauth"
 * extra selects the Strava, Komoot or Sigma Cloud handler from the application, that handler
 * receives the error code through oAuthCancelled, and the activity finishes. Intents that carry no
 * AuthorizationException are ignored, and the activity then stays open.
 */
package com.mirizo.ebikeapp.backend

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.ebikeapp.EBikeApplication
import net.openid.appauth.AuthorizationException

class OAuthCancelledActivity : AppCompatActivity() {

    companion object {
        const val TAG = "OAuthCancelledActivity"
    }

    override fun onCreate(savedInstanceBundle: Bundle?) {
        // Runs before super.onCreate; finish() may already be called at this point.
        handleIntent()
        super.onCreate(savedInstanceBundle)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntent reads the new one rather than the intent
        // that first started the activity.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        AuthorizationException.fromIntent(intent)?.let {
            // A missing extra matches none of the class names and falls through to the logging
            // branch.
            val oauth = intent.getStringExtra("oauth") ?: ""
            // Pick the provider whose class name appears in the "oauth" extra
            val oAuth : CommonOAuth? =
                if (oauth.contains(StravaOAuth::class.java.name)) {
                    (application as EBikeApplication).stravaOAuth
                } else if (oauth.contains(KomootOAuth::class.java.name)) {
                    (application as EBikeApplication).komootOAuth
                } else if (oauth.contains(SigmaCloudOAuth::class.java.name)) {
                    (application as EBikeApplication).sigmaCloudOAuth
                } else {
                    Log.d(TAG, "Error reading OAuth provider from response")
                    null
                }
           if (oAuth != null) {
               oAuth.oAuthCancelled(it.code)
           }
           // Runs even when no provider matched, so the activity always closes after an error
           // intent.
           finish()
        }
    }
}
