/*
 * A mutable NetworkState that reports each change through the constructor callback, passing itself
 * and an event holding the previous value. Assigning network fires nothing, while the other three
 * setters fire on every assignment, even when the value is unchanged.
 */
package com.mirizo.ebikeapp.backend.networkInfo

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.mirizo.ebikeapp.backend.NetworkInfo

class NetworkStateImp(callback: (NetworkState, NetworkEvent) -> Unit) : NetworkState {

    private val notify: (NetworkEvent) -> Unit = { e: NetworkEvent -> callback(this, e) }

    override var isAvailable: Boolean = false
            set(value) {
                // Old values are captured before the field is written, because the event must
                // carry what held before; the connectivity check also runs ahead of the write.
                val oldIsAvailable = field
                val oldIsConnected = NetworkInfo.isConnected()
                field = value
                notify(NetworkEvent.AvailabilityEvent(this, oldIsAvailable, oldIsConnected));
            }

    override var network: Network? = null

    override var linkProperties: LinkProperties? = null
        set(value) {
            val oldNetworkProperties = field
            field = value
            notify(NetworkEvent.LinkPropertyChangeEvent(this, oldNetworkProperties));
        }

    override var networkCapabilities: NetworkCapabilities? = null
        set(value) {
            val oldNetworkCapabilities = field
            field = value
            notify(NetworkEvent.NetworkCapabilityEvent(this, oldNetworkCapabilities));
        }
}
