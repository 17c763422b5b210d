/*
 * Outcomes of a bike connection attempt, carried by ConnectionEvent.
 */
package com.mirizo.ebikeapp.ui.utils

enum class ConnectResult {
    SUCCESS,
    FAILED,
    DISCONNECTED,
    RECONNECT_FAILED
}
