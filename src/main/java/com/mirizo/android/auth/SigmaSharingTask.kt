package com.mirizo.android.auth

import com.mirizo.android.auth.http.MultipartUploader
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.http.shareInBackground

import java.io.File

import org.json.JSONObject

/**
 * The upload of a trip's zipped SLF file to the statistics page, which answers with the link to
 * the trip's page.
 */
class SigmaSharingTask(private val appName: String) {

    /**
     * Reports the page's link to onSharingComplete(String), on the main thread.
     */
    fun shareToSigmaStatistics(listener: ISharingStatusListener, zippedSlf: File, tripGUID: String, unitPrefs: JSONObject) {
        shareInBackground(listener, {
            MultipartUploader(ServerHosts.url(URL)).run {
                addFormFieldText("app", appName)
                addFormFieldText("GUID", tripGUID)
                addFormFieldJSON("units", unitPrefs)
                addFilePart("file", zippedSlf)
                finish()
            }
        }, "url") { listener.onSharingComplete(it.getString("url")) }
    }

    companion object {
        private const val URL = "https://statistics.example/upload"
    }
}
