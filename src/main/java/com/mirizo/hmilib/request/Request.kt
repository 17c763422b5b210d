/*
 * Base for requests sent through HmiManager. Subclasses supply the bytes, callers attach callbacks
 * and call enqueue, and the manager reports the outcome through the notify methods.
 */
package com.mirizo.hmilib.request

import com.mirizo.hmilib.ble.HmiManager

abstract class Request<T>(private val hmiManager: HmiManager) {

    abstract fun getBytes(): ByteArray

    private var responseCallback: ((T) -> Unit)? = null
    private var failCallback: ((Int) -> Unit)? = null

    /**
     * Makes the first outcome win: once a response or failure has been reported, later
     * notifications are ignored.
     */
    protected var finished = false

    fun enqueue() {
        hmiManager.enqueue(this)
    }

    fun sucess(responseCallback: (T) -> Unit): Request<T> {
        this.responseCallback = responseCallback
        return this
    }

    fun fail(failCallback: (Int) -> Unit): Request<T> {
        this.failCallback = failCallback
        return this
    }

    open fun notifyStarted() {
    }

    open fun notifyResponseReceived(response: T) {
        if (!finished) {
            finished = true
            responseCallback?.invoke(response)
        }
    }

    open fun notifyFailed(reason: Int) {
        if (!finished) {
            finished = true
            failCallback?.invoke(reason)
        }
    }
}
