/*
 * Singleton that parses raw error-state bytes and fans the result out to registered callbacks on
 * the main thread, skipping level-0 reports.
 */
package com.mirizo.hmilib.errorState

import android.os.Handler
import android.os.Looper

object ErrorStateHandler {
    private var errorStateCallbacks: MutableList<ErrorStateCallback> = mutableListOf<ErrorStateCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addCallback(errorStateCallback: ErrorStateCallback) {
        // Prevents duplicate registration, so each callback hears each report once.
        if(!this.errorStateCallbacks.contains(errorStateCallback)) {
            this.errorStateCallbacks.add(errorStateCallback)
        }
    }

    fun removeCallback(errorStateCallback: ErrorStateCallback) {
        this.errorStateCallbacks.remove(errorStateCallback)
    }

    fun onErrorStateDataReceived(data: ByteArray) {
        // With no listeners, parsing is skipped entirely.
        if(this.errorStateCallbacks.isEmpty())
            return

        // Parsing and delivery run on the main looper.
        mainHandler.post {
            ErrorStateParser.parse(data)?.let {
                // Level 0 is not reported to the callbacks
                if( it.errorLevel == 0)
                    return@post

                // Iterates a copy, so a callback may remove itself without breaking the loop.
                for (errorStateCallback: ErrorStateCallback in this.errorStateCallbacks.toList()) {
                    errorStateCallback.onErrorStateReceived(it)
                }
            }
        }
    }

    interface ErrorStateCallback {
        fun onErrorStateReceived(errorState: ErrorState)
    }
}
