/*
 * Holds a package count, a sequence number and data bytes, with fixed byte lengths for each field
 * and a one-byte status.
 */
package com.mirizo.hmilib.model

/**
 * Send Brand Icon.
 */
class SendBrandIcon(
    val totalPackageNumber: Int,
    val currentSequence: Int,
    val data: ByteArray
) {

    enum class Status {
        OK,
        ERROR
    }

    companion object {
        const val TOTAL_PACKAGE_NUMBER_LENGTH = 1
        const val CURRENT_SEQUENCE_LENGTH = 1
        const val DATA_LENGTH = 200
        /**
         * Sums to 1 + 1 + 200 = 202 bytes of payload.
         */
        const val PAYLOAD_LENGTH = TOTAL_PACKAGE_NUMBER_LENGTH + CURRENT_SEQUENCE_LENGTH + DATA_LENGTH

        const val STATUS_LENGTH = 1
    }
}
