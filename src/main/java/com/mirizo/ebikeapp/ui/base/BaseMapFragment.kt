package com.mirizo.ebikeapp.ui.base

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.mirizo.ebikeapp.ui.custom.CustomMapView

/**
 * Base of the screens that show a map inside their own layout: the subclass names its map view,
 * this class drives the view's lifecycle and keeps the map once it is ready.
 */
abstract class BaseMapFragment : BaseFragment(), OnMapReadyCallback {

    protected var googleMap: GoogleMap? = null

    protected lateinit var mapView: CustomMapView
        private set

    /** The map view of the fragment's layout. */
    abstract fun onCreateMapView(view: View): CustomMapView

    /** Draws the trip once the map is ready. */
    abstract fun renderTrip()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = onCreateMapView(view)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        mapView.onDestroy()
        googleMap = null
        super.onDestroyView()
    }
}
