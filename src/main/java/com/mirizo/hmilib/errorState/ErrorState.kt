/*
 * Parsed error report: a numeric level plus a text code.
 */
package com.mirizo.hmilib.errorState

data class ErrorState(
    val errorLevel: Int,
    val errorCode: String,
)
