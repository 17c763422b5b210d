package com.mirizo.android.auth.oauth2

import android.content.Context

import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.RequestHeader
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.http.revokeAtServer

/**
 * Redirect URI of all three providers; the app's manifest routes its scheme to
 * CustomRedirectUriReceiverActivity.
 */
internal const val REDIRECT_URI = "com.mirizo.ebikeapp:/oauth2redirect"

/**
 * Sign-in to the cloud whose token the cloud sync sends.
 */
class SigmaCloudOAuth(context: Context) : CommonOAuth(context) {

    init {
        className = "SigmaCloudOAuth"
        authorizeUrl = ServerHosts.url("$HOST/oauth/authorize")
        tokenUrl = ServerHosts.url("$HOST/oauth/token")
        logoutUrl = ServerHosts.url("$HOST/oauth/logout")
        clientId = "CLOUD_CLIENT_ID_PLACEHOLDER"
        clientSecret = "CLOUD_CLIENT_SECRET_PLACEHOLDER"
        redirectUri = REDIRECT_URI
        scope = "sync"
        requestHeader = RequestHeader.CLIENT_SECRET_POST
    }

    /**
     * The two-letter language of the cloud's sign-in page, e.g. "de".
     */
    fun updateLanguageShort(languageShort: String) {
        language = languageShort
    }

    override fun doLogout() {
        revokeAtServer()
        super.doLogout()
    }

    companion object {
        private const val HOST = "https://www.sigma-data-cloud.com"
    }
}
