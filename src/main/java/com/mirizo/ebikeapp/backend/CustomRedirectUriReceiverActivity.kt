/*
 * Receives OAuth redirect intents from AppAuth and works out which provider issued each one from
 * the host of the authorization endpoint. It then passes the response and any error to that
 * provider's CommonOAuth object held on EBikeApplication.
 */
package com.mirizo.ebikeapp.backend

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.ebikeapp.EBikeApplication
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RedirectUriReceiverActivity

// Handles the OAuth redirect intent both on creation and on new intents
class CustomRedirectUriReceiverActivity : RedirectUriReceiverActivity() {
    companion object {
        const val TAG = "CustomRedirectUriReceiverActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        handleIntent()
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent:Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so handleIntent, which reads the intent property,
        // sees the new redirect and not the one that started the activity.
        setIntent(intent)
        handleIntent();
    }

    private fun handleIntent() {
        val response = AuthorizationResponse.fromIntent(intent)
        val e = AuthorizationException.fromIntent(intent)
        if (response != null) {
            var auth:CommonOAuth? = null
            var providerHost = response.request.configuration.authorizationEndpoint.authority ?: ""
            // Matching uses a substring of the endpoint authority; for example, a host containing
            // "strava" selects stravaOAuth. The checks run in order, so a host containing two of
            // the names goes to the first match.
            if(providerHost.contains("strava")) {
                auth = (application as EBikeApplication).stravaOAuth
            } else if(providerHost.contains("komoot")) {
                auth = (application as EBikeApplication).komootOAuth
            } else if(providerHost.contains("sigma")) {
                auth = (application as EBikeApplication).sigmaCloudOAuth
            } else {
                Log.d(TAG,"Error reading OAuth provider from response")
            }
            // The possibly null exception is passed along with the response. An unrecognised host
            // leaves auth null, and no state is updated.
            auth?.updateAuthStateWithAuthResponse(response, e)
        } else if (e != null) {
            Log.e(TAG, "Error on getting OAuth response: ${e.localizedMessage}")
        }
    }
}
