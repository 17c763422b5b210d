/*
 * Keeps a process-wide view of whether a cellular or Wi-Fi network is available. Registration
 * creates one state object per transport, wraps each in a callback and registers it with
 * ConnectivityManager. Availability events from either transport push a fresh isConnected result
 * into a LiveData on the main thread. The query methods scan the stored states, so they return
 * false until registerConnectivityBroadcaster has run. After unregistering, the stored states are
 * gone, but the LiveData keeps its last value.
 */
package com.mirizo.ebikeapp.backend

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.backend.networkInfo.NetworkCallbackImp
import com.mirizo.ebikeapp.backend.networkInfo.NetworkEvent
import com.mirizo.ebikeapp.backend.networkInfo.NetworkState
import com.mirizo.ebikeapp.backend.networkInfo.NetworkStateImp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetworkInfo {
    private val networkStats = mutableSetOf<NetworkState>()
    private var networkCallbackImpWifi: NetworkCallbackImp? = null
    private var networkCallbackImpMobile: NetworkCallbackImp? = null


    /**
     * Computed when the object is initialised; networkStats is still empty then, so the starting
     * value is false.
     */
    internal val observableNetworkInfo: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = isConnected()
    }

    /**
     * Only availability events trigger a recompute. The write is moved to the main thread because
     * LiveData's value setter must be called there.
     */
    internal fun networkEventHandler(networkEvent: NetworkEvent) {
        if (networkEvent is NetworkEvent.AvailabilityEvent) {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    observableNetworkInfo.value = isConnected()
                }
            }
        }
    }

    /**
     * Wi-Fi and cellular each get their own request, state and callback, so each transport reports
     * on its own.
     */
    fun registerConnectivityBroadcaster(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequestMobile = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val networkStateImpMobile = NetworkStateImp({ _, event ->
            networkEventHandler(event)
        })
        networkStats.add(networkStateImpMobile)
        networkCallbackImpMobile = NetworkCallbackImp(networkStateImpMobile)
        cm.registerNetworkCallback(networkRequestMobile, networkCallbackImpMobile!!)

        val networkRequestWifi = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        val networkStateImpWifi = NetworkStateImp({ _, event ->
            networkEventHandler(event)
        })
        networkStats.add(networkStateImpWifi)
        networkCallbackImpWifi = NetworkCallbackImp(networkStateImpWifi)
        cm.registerNetworkCallback(networkRequestWifi, networkCallbackImpWifi!!)
    }

    fun unregisterConnectivityBroadcaster(context: Context) {
        // Cleared first, so the queries return false from now on even if unregistering throws
        // below.
        networkStats.clear()
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallbackImpWifi?.let {
                cm.unregisterNetworkCallback(it)
                networkCallbackImpWifi = null
            }
            networkCallbackImpMobile?.let {
                cm.unregisterNetworkCallback(it)
                networkCallbackImpMobile = null
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    fun state(): LiveData<Boolean> {
        return observableNetworkInfo
    }

    /**
     * True as soon as any stored state is available. For example, Wi-Fi unavailable and cellular
     * available gives true.
     */
    fun isConnected(): Boolean {
        if(networkStats.isEmpty()) {
            return false
        }
        networkStats.forEach { networkState ->
            if (networkState.isAvailable) {
                return true
            }
        }
        return false
    }
    /**
     * Same scan as isConnected, but counts only states flagged as Wi-Fi.
     */
    fun isWiFiConnected(): Boolean {
        if(networkStats.isEmpty()) {
            return false
        }
        networkStats.forEach { networkState ->
            if (networkState.isWifi && networkState.isAvailable) {
                return true
            }
        }
        return false
    }
    /**
     * Same scan, but counts only states flagged as mobile.
     */
    fun isMobileConnected(): Boolean {
        if(networkStats.isEmpty()) {
            return false
        }
        networkStats.forEach { networkState ->
            if (networkState.isMobile && networkState.isAvailable) {
                return true
            }
        }
        return false
    }
}
