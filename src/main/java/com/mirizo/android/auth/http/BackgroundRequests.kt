package com.mirizo.android.auth.http

import android.util.Log

import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.ISharingStatusListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Runs an upload on an IO coroutine and reports on the main thread: an answer with [resultKey]
 * (an "id" unless told) goes to onComplete; any other answer, or a failure, to onSharingError with
 * the server's message.
 */
internal fun shareInBackground(
    listener: ISharingStatusListener,
    upload: () -> String,
    resultKey: String = "id",
    onComplete: (JSONObject) -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        val answer = try {
            JSONObject(upload())
        } catch (e: Exception) {
            JSONObject().put("error", e.message ?: e.toString())
        }
        withContext(Dispatchers.Main) {
            if (answer.has(resultKey)) {
                onComplete(answer)
            } else {
                listener.onSharingError(answer.optString("error", answer.optString("message", answer.toString())))
            }
        }
    }
}

/**
 * Asks the provider's logoutUrl to revoke the current token, off the main thread; the local
 * logout does not wait for the answer.
 */
internal fun CommonOAuth.revokeAtServer() {
    val url = logoutUrl
    val header = urlRequestHeaderBearer
    CoroutineScope(Dispatchers.IO).launch {
        try {
            MultipartUploader(url, listOf(header), "application/x-www-form-urlencoded").receiveResponseFromServer()
        } catch (e: Exception) {
            Log.e(CommonOAuth.TAG, "logout: ${e.message}")
        }
    }
}
