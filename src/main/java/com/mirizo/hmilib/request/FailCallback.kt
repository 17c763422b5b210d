/*
 * Reason codes that notifyFailed passes on to a request's fail callback.
 */
package com.mirizo.hmilib.request

const val REASON_DEVICE_DISCONNECTED = 0
const val REASON_DECODE_EXCEPTION = 1
const val REASON_REQUEST_TIMEOUT = 2
