/*
 * Event object that wraps a single ConnectResult.
 */
package com.mirizo.ebikeapp.ui.utils

data class ConnectionEvent(
        val result: ConnectResult
)
