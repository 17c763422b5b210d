/*
 * Defines only an OK or ERROR status and its one-byte length.
 */
package com.mirizo.hmilib.model

/**
 * Send My Name
 */
class SendMyName {

    enum class Status {
        OK, ERROR
    }

    companion object {
        const val STATUS_LENGTH = 1
    }
}
