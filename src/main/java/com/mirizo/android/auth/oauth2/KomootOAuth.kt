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
 * Sign-in to Komoot and the upload of a trip's FIT file as a tour.
 */
class KomootOAuth(context: Context) : CommonOAuth(context) {

    init {
        className = "KomootOAuth"
        authorizeUrl = ServerHosts.url("$AUTH_HOST/oauth/authorize")
        tokenUrl = ServerHosts.url("$AUTH_HOST/oauth/token")
        logoutUrl = ServerHosts.url("$AUTH_HOST/oauth/logout")
        uploadUrl = ServerHosts.url("$API_HOST/v007/tours/?data_type=fit")
        clientId = "KOMOOT_CLIENT_ID_PLACEHOLDER"
        clientSecret = "KOMOOT_CLIENT_SECRET_PLACEHOLDER"
        redirectUri = REDIRECT_URI
        scope = "profile"
        requestHeader = RequestHeader.CLIENT_SECRET_BASIC
        // A tour is a GPS track, so trips without positions are not shared.
        sharingNoGPSAllowed = false
    }

    /**
     * Komoot answers an upload with 201 Created.
     */
    override fun isCompleteHTTPStatus(status: Int): Boolean? =
        status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED

    /**
     * The FIT file is the whole request body. Reports the tour id to onSharingComplete(Long), on
     * the main thread.
     */
    fun shareToKomoot(listener: ISharingStatusListener, fitFile: File) {
        shareInBackground(listener, {
            MultipartUploader(uploadUrl, listOf(urlRequestHeaderBearer), "application/octet-stream").run {
                setOAuth(this@KomootOAuth)
                addFilePart(null, fitFile)
                receiveResponseFromServer()
            }
        }) { listener.onSharingComplete(it.getLong("id")) }
    }

    override fun doLogout() {
        revokeAtServer()
        super.doLogout()
    }

    companion object {
        private const val AUTH_HOST = "https://auth-api.main.komoot.net"
        private const val API_HOST = "https://external-api.komoot.de"
    }
}
