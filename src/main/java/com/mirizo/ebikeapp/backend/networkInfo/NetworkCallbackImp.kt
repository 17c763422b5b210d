/*
 * Copies the network from each callback into the shared NetworkStateImp and updates the one field
 * that the callback is about. The state therefore always holds the network of the most recent
 * callback.
 */
package com.mirizo.ebikeapp.backend.networkInfo

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Passes the callbacks of one registered network request on to its NetworkStateImp.
 */
class NetworkCallbackImp(private val state: NetworkStateImp) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        state.network = network
        state.isAvailable = true
    }

    /**
     * A lost network still becomes state.network, with isAvailable set to false.
     */
    override fun onLost(network: Network) {
        state.network = network
        state.isAvailable = false
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        state.network = network
        state.networkCapabilities = networkCapabilities
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        state.network = network
        state.linkProperties = linkProperties
    }
}
