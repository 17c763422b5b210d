/*
 * Sets up a CommonOAuth subclass for one provider and adds a FIT upload and a revoking logout. The
 * init block fills the endpoints, client credentials, redirect URI, scope and the way the secret
 * is sent. shareToStrava builds a multipart form inside a lambda that shareInBackground runs on an
 * IO coroutine, and the parsed answer comes back on the main thread. doLogout first starts the
 * revocation and then runs the base class's logout without waiting for the server.
 */
package com.mirizo.android.auth.oauth2

import android.content.Context

import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.android.auth.RequestHeader
import com.mirizo.android.auth.http.MultipartUploader
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.http.revokeAtServer
import com.mirizo.android.auth.http.shareInBackground

import java.io.File
import java.net.HttpURLConnection

/**
 * Sign-in to Strava and the upload of a trip's FIT file as an activity.
 */
class StravaOAuth(context: Context) : CommonOAuth(context) {

    /**
     * Each URL goes through ServerHosts.url, so setting the mirizo.server property sends all four
     * to one server, and leaving it unset keeps them as written.
     */
    init {
        className = "StravaOAuth"
        authorizeUrl = ServerHosts.url("$HOST/oauth/mobile/authorize")
        tokenUrl = ServerHosts.url("$HOST/oauth/token")
        logoutUrl = ServerHosts.url("$HOST/oauth/deauthorize")
        uploadUrl = ServerHosts.url("$HOST/api/v3/uploads")
        clientId = "STRAVA_CLIENT_ID_PLACEHOLDER"
        clientSecret = "STRAVA_CLIENT_SECRET_PLACEHOLDER"
        redirectUri = REDIRECT_URI
        scope = "activity:write,read"
        requestHeader = RequestHeader.CLIENT_SECRET_POST
    }

    /**
     * Strava answers an upload with 201 Created.
     */
    override fun isCompleteHTTPStatus(status: Int): Boolean? =
        status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED

    /**
     * Reports the upload id to onSharingComplete(Long), on the main thread.
     */
    fun shareToStrava(listener: ISharingStatusListener, fitFile: File, name: String) {
        // The default result key "id" applies, so an answer without "id" goes to onSharingError
        // with the server's message.
        shareInBackground(listener, {
            MultipartUploader(uploadUrl, listOf(urlRequestHeaderBearer)).run {
                setOAuth(this@StravaOAuth)
                addFormFieldText("name", name)
                addFormFieldText("data_type", "fit")
                addFormFieldText("external_id", fitFile.name)
                addFilePart("file", fitFile)
                // finish() is the last expression in run, so its string becomes the answer that
                // shareInBackground parses as JSON. An exception thrown here turns into an error
                // message instead.
                finish()
            }
        }) { listener.onSharingComplete(it.getLong("id")) }
    }

    /**
     * revokeAtServer reads logoutUrl and the bearer header before it launches its coroutine, so
     * they are captured before super.doLogout runs.
     */
    override fun doLogout() {
        revokeAtServer()
        super.doLogout()
    }

    companion object {
        private const val HOST = "https://www.strava.com"
    }
}
