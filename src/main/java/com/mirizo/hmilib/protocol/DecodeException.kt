/*
 * Signals a frame that fails a decode check, carrying either a message or a wrapped cause.
 */
package com.mirizo.hmilib.protocol

class DecodeException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
