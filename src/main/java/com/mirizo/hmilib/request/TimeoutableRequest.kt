/*
 * Adds a per-request timer and a retry count to Request. notifyStarted posts a runnable on the
 * main looper, and if the request is still unfinished when it runs, the runnable hands the request
 * to the manager's TimeoutHandler. A response or failure removes the pending runnable before the
 * base class runs the callbacks. The defaults are 1000 ms and 2 retries, and canRetry stays true
 * while retry is above zero.
 */
package com.mirizo.hmilib.request

import android.os.Handler
import android.os.Looper

import com.mirizo.hmilib.ble.HmiManager

abstract class TimeoutableRequest<T>(hmiManager: HmiManager): Request<T>(hmiManager) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The cast requires the HmiManager passed in to implement TimeoutHandler; otherwise
     * construction throws ClassCastException.
     */
    private val timeoutHandler = hmiManager as TimeoutHandler

    private var timeout: Long = DEFAULT_TIMEOUT_MILLIS
    private var timeoutCallback: ((Long) -> Unit)? = null

    private var timeoutRunnable: Runnable? = null

    var retry: Int = DEFAULT_RETRY_MAX

    val canRetry: Boolean
        get() = retry > 0

    fun timeout(timeout: Long): TimeoutableRequest<T> {
        this.timeout = timeout
        return this
    }

    fun retry(retry: Int): TimeoutableRequest<T> {
        this.retry = retry
        return this
    }

    fun timeout(timeoutCallback: (Long) -> Unit): TimeoutableRequest<T> {
        this.timeoutCallback = timeoutCallback
        return this
    }

    override fun notifyStarted() {
        // A timeout of zero or less starts no timer, so the request waits with no time limit.
        if (timeout > 0) {
            val timeoutRunnable = Runnable {
                // Cleared before the check so that a later response or failure does not try to
                // remove a runnable that has already run.
                this.timeoutRunnable = null
                if (!finished) {
                    timeoutHandler.onRequestTimeout(this)
                }
            }
            this.timeoutRunnable = timeoutRunnable
            mainHandler.postDelayed(timeoutRunnable, timeout)
        }

        super.notifyStarted()
    }

    override fun notifyResponseReceived(response: T) {
        if (!finished) {
            timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
            timeoutRunnable = null
        }

        super.notifyResponseReceived(response)
    }

    override fun notifyFailed(reason: Int) {
        if (!finished) {
            timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
            timeoutRunnable = null
        }

        super.notifyFailed(reason)
    }

    fun notifyTimeout() {
        timeoutCallback?.invoke(timeout)
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MILLIS = 1000L
        private const val DEFAULT_RETRY_MAX = 2
    }
}
