/*
 * Drives the NetworkInfo connectivity tracker through Robolectric's shadow ConnectivityManager.
 * networkUp adds a connected network with its capabilities, and the shadow then calls the
 * registered callbacks whose request matches. register turns callbacks on and registers the
 * tracker anew before each test's networks come up. The tests check that Wi-Fi and mobile are
 * reported once such networks appear, and that removing the recording service's task leaves the
 * tracked state in place.
 */
package com.mirizo.ebikeapp.backend

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkInfoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    /** A network of [transport] comes up: the system calls the callbacks whose request it matches. */
    private fun networkUp(netId: Int, type: Int, transport: Int) {
        val network = ShadowNetwork.newInstance(netId)
        // The legacy NetworkInfo is CONNECTED and available, so reads that go through it also see
        // the network.
        connectivity.addNetwork(network, ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            type, 0, true, android.net.NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(transport)
            // These capabilities make the network a usable, unrestricted internet connection, so
            // callbacks that request internet access match it.
            for (capability in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                    NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                    NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)) shadowOf(caps).addCapability(capability)
        }
        connectivity.setNetworkCapabilities(network, capabilities)
    }

    private fun register() {
        // Callbacks are enabled first, so the registration made next receives network events.
        connectivity.setNetworkCallbacksEnabled(true)
        // Unregistering first leaves a single registration even if one already exists.
        NetworkInfo.unregisterConnectivityBroadcaster(app)
        NetworkInfo.registerConnectivityBroadcaster(app)
    }

    @Test
    fun theCallbacksReportWiFiAndMobile() {
        register()
        // With no network added yet, the tracker reports no connection.
        assertEquals(false, NetworkInfo.isConnected())

        networkUp(101, ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI)
        // state() turns true once the Wi-Fi callback has run, which waitFor gives time to happen.
        waitFor { NetworkInfo.state().value == true }
        assertEquals(listOf(true, false), listOf(NetworkInfo.isWiFiConnected(), NetworkInfo.isMobileConnected()))

        networkUp(102, ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR)
        // The second network has its own id; once its callback runs, mobile is reported as well.
        waitFor { NetworkInfo.isMobileConnected() }
    }

    @Test
    fun theNetworkStateOutlivesTheRecordingServiceTaskRemoval() {
        register()
        networkUp(101, ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI)
        waitFor { NetworkInfo.isWiFiConnected() }
        // onTaskRemoved is called with no intent, as the system does when the app's task is swiped
        // away; the check right after it needs no waiting.
        Robolectric.buildService(ForegroundService::class.java).create().get().onTaskRemoved(null)
        assertEquals(true, NetworkInfo.isWiFiConnected())
    }
}
