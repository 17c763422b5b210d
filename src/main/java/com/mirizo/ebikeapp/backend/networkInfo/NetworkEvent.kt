/*
 * Describes a change to a NetworkState. Each subclass carries the state after the change together
 * with the value or values it held before, so a listener can compare old against new.
 */
package com.mirizo.ebikeapp.backend.networkInfo

import android.net.LinkProperties
import android.net.NetworkCapabilities

sealed class NetworkEvent {
    abstract val state: NetworkState

    class AvailabilityEvent(
        override val state: NetworkState,
        val oldNetworkAvailability: Boolean,
        val oldConnectivity: Boolean,
    ) : NetworkEvent()

    class NetworkCapabilityEvent(
        override val state: NetworkState,
        val old: NetworkCapabilities?,
    ) : NetworkEvent()

    class LinkPropertyChangeEvent(
        override val state: NetworkState,
        val old: LinkProperties?,
    ) : NetworkEvent()
}
