/*
 * A read-only view of the current network: availability, the network handle, its link properties
 * and its capabilities. The transport and interface helpers return false or null while no data is
 * set.
 */
package com.mirizo.ebikeapp.backend.networkInfo

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

interface NetworkState {
    val isAvailable: Boolean

    val network: Network?
    val linkProperties: LinkProperties?
    val networkCapabilities: NetworkCapabilities?

    val isWifi: Boolean
        get() = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

    val isMobile: Boolean
        get() = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false

    val interfaceName: String?
        get() = linkProperties?.interfaceName
}
