/*
 * TimeoutableRequest casts its HmiManager to this type to report expired requests.
 */
package com.mirizo.hmilib.request

interface TimeoutHandler {
    fun onRequestTimeout(request: TimeoutableRequest<*>)
}
