/*
 * Wraps the fused location provider client so that other code can subscribe to position updates
 * without touching Play Services directly. The setters change priority or intervals and, while
 * updates are running, restart the subscription so the new request takes effect.
 * startLocationUpdates builds a request from the current settings and registers one internal
 * callback, which passes every reported location to the registered listeners in the order they
 * were added. The isStarted flag keeps start and stop from registering or removing that callback
 * twice, and getLastKnownLocation is a separate one-shot query.
 */
package com.mirizo.ebikeapp.backend

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LocationManager(context: Context) {

    companion object {
        private const val TAG = "LocationManager"

        /**
         * Both intervals are in milliseconds, so 1000 asks for about one update per second.
         */
        private const val DEFAULT_INTERVAL: Long = 1000
        private const val DEFAULT_FASTEST_INTERVAL: Long = 1000
        private const val DEFAULT_PRIORITY: Int = PRIORITY_HIGH_ACCURACY

        fun toLatLng(location: Location) : LatLng{
            return LatLng(location.latitude, location.longitude)
        }
        /**
         * Only latitude and longitude are copied; every other Location field keeps its default.
         */
        fun toLocation(latLng: LatLng) : Location{
            return Location("").apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
        }
    }
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context.applicationContext)

    private var isStarted = false

    private var interval = DEFAULT_INTERVAL
    private var fastestInterval = DEFAULT_FASTEST_INTERVAL
    private var priority = DEFAULT_PRIORITY
    /**
     * Setting the value already in use returns at once and skips the restart, and every setter
     * returns this so calls can be chained.
     */
    fun setPriority(priority: Int): LocationManager {
        if (priority == this.priority) return this
        this.priority = priority
        restartIfNeeded()
        return this
    }
    fun setInterval(interval: Long): LocationManager {
        if (interval == this.interval) return this
        this.interval = interval
        restartIfNeeded()
        return this
    }
    fun setFastestInterval(fatestInterval: Long): LocationManager {
        if (fatestInterval == fastestInterval) return this
        fastestInterval = fatestInterval
        restartIfNeeded()
        return this
    }
    /**
     * Stop must run before start, because startLocationUpdates returns early while isStarted is
     * still true and would keep the old request.
     */
    private fun restartIfNeeded() {
        if (!isStarted) return
        stopLocationUpdates()
        startLocationUpdates()
    }

    interface LocationCallback {
        fun onLocationUpdate(location: Location)
    }

    private val callbacks = mutableListOf<LocationCallback>()
    /**
     * A listener added twice is stored once, so it is notified once per location.
     */
    fun addCallback(callback: LocationCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }
    fun removeCallback(callback: LocationCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * A single instance is kept so that removeLocationUpdates receives the same object that was
     * registered.
     */
    private val locationCallback = object : com.google.android.gms.location.LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // A result can carry a batch of locations, and each one is passed on in order.
            result ?: return
            for (location in result.locations) {
                notifyLocationUpdate(location)
            }
        }
    }
    fun notifyLocationUpdate(location: Location){
        for (callback in callbacks){
            callback.onLocationUpdate(location)
        }
    }
    /**
     * Returns true if updates are already running. Returns false if location permission is
     * missing, after logging and reporting the exception; isStarted stays false, so a later call
     * tries again.
     */
    fun startLocationUpdates(): Boolean {
        if (isStarted) return true
        val locationRequest : LocationRequest = LocationRequest()
            .setPriority(priority)
            .setInterval(interval)
            .setFastestInterval(fastestInterval)
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        } catch (ex: SecurityException) {
            Log.e(TAG, ex.message ?: "error")
            FirebaseCrashlytics.getInstance().recordException(ex)
            isStarted = false
            return false
        }
        isStarted = true
        return true
    }

    fun stopLocationUpdates() {
        if (!isStarted) return
        fusedLocationClient.removeLocationUpdates(locationCallback)
        isStarted = false
    }
    /**
     * Passes null when permission is missing; the provider itself may also report null when it has
     * no last location.
     */
    fun getLastKnownLocation(callback: (location: Location?) -> Unit){
        try {
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                callback(location)
            }
        } catch (ex: SecurityException) {
            Log.e(TAG, ex.message ?: "error")
            FirebaseCrashlytics.getInstance().recordException(ex)
            callback(null)
        }
    }
}
