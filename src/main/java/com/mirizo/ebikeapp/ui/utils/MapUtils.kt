/*
 * Draws markers and ride paths on a GoogleMap and moves its camera. The two focus functions clear
 * the map before framing a single point. renderPath adds a polyline and markers on top of whatever
 * the map already shows. createMapMarker turns any Drawable into a centered bitmap marker.
 * calculatePathBounds gives the box that renderPath fits the camera to for a finished ride.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.mirizo.ebikeapp.R

object MapUtils {
    private const val TAG = "MapUtils"
    /**
     * A color resource id, resolved to a color value with ContextCompat.getColor each time a path
     * is drawn.
     */
    private val PATH_LINE_COLOR = R.color.sigmaRed
    /**
     * This value and MAP_PADDING are in dp and pass through convertDpToPixel before use.
     */
    const val PATH_LINE_WIDTH = 6
    const val MAP_PADDING = 25

    /**
     * Removes every existing marker and polyline and places the start marker at location. It then
     * animates to zoom 16 with no tilt or rotation.
     */
    fun focusUserLocation(context: Context, googleMap: GoogleMap, location: LatLng) {
        val locationLatLng = LatLng(location.latitude, location.longitude)

        val position = CameraPosition
            .Builder()
            .target(locationLatLng)
            .zoom(16f)
            .tilt(0f)
            .bearing(0f)
            .build()

        val startTitle = context.resources.getString(R.string.trip_map_view_start_marker)
        val startIcon = context.resources.getDrawable(R.drawable.ic_map_marker_circle, null)
        val pathStartMarker = createMapMarker(location, startTitle, startIcon)

        googleMap.clear()
        googleMap.addMarker(pathStartMarker)

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    fun focusTripLocation(googleMap: GoogleMap, location: LatLng) {
        val locationLatLng = LatLng(location.latitude, location.longitude)

        val position = CameraPosition
            .Builder()
            .target(locationLatLng)
            .zoom(10f)
            .tilt(0f)
            .bearing(0f)
            .build()

        // Clears the map and jumps to zoom 10 without animation. Any exception from these map
        // calls is logged and swallowed.
        try {
            googleMap.clear()
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        } catch (e: Exception) {
            Log.d(TAG, "exception focusTripLocation: ${ e.message }")
        }
    }

    /**
     * Does not clear the map, so earlier lines and markers stay unless the caller clears them.
     * With liveData it follows the rider's last point; otherwise it frames the whole ride between
     * start and end markers.
     */
    fun renderPath(context: Context, googleMap: GoogleMap, path: List<LatLng>, liveData: Boolean = false, bearing: Float = 0f) {
        // An empty path draws nothing and leaves the camera alone; first() and last() below need
        // at least one point.
        if (path.isEmpty()) {
            return
        }

        // Add padding to render the whole ride
        val mapPadding = convertDpToPixel(context,MAP_PADDING)
        val pathLineWidth = convertDpToPixel(context, PATH_LINE_WIDTH).toFloat()
        val color = ContextCompat.getColor(context, PATH_LINE_COLOR)

        val polylineOptions = PolylineOptions()
            .width(pathLineWidth)
            .color(color)
            .addAll(path)

        googleMap.addPolyline(polylineOptions)

        if (liveData) {
            val startTitle = context.resources
                .getString(R.string.trip_map_view_start_marker)
            val startIcon = context.resources.getDrawable(R.drawable.ic_map_marker_circle, null)
            val pathStartMarker = createMapMarker(path.first(), startTitle, startIcon)
            googleMap.addMarker(pathStartMarker)
            // The arrow is flat, so it lies on the map turned by bearing. Its zIndex of 1000 keeps
            // it above the start marker where the two overlap.
            VectorDrawableCompat.create(context.resources, R.drawable.ic_map_marker_arrow, null)?.let {
                val pathEndMarker = createMapMarker(
                    position = path.last(),
                    title = null,
                    drawable = it,
                    flat = true,
                    rotation = bearing
                )
                pathEndMarker.zIndex(1000f)
                googleMap.addMarker(pathEndMarker)
            }

            val locationLatLng = LatLng(path.last().latitude, path.last().longitude)

            val position = CameraPosition
                .Builder()
                .target(locationLatLng)
                .zoom(18f)
                .tilt(60f)
                .bearing(bearing)
                .build()
            // With fewer than three points the default animation duration is used; after that,
            // each update animates over 500 ms.
            if (path.size < 3) {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 500, null)
            }
            Log.d(TAG, "bearing: $bearing")
        } else {
            val startTitle = context.resources
                .getString(R.string.trip_map_view_start_marker)
            val startIcon = context.resources.getDrawable(R.drawable.ic_map_marker_circle, null)
            val pathStartMarker = createMapMarker(path.first(), startTitle, startIcon)

            val endTitle = context.resources.getString(R.string.trip_map_view_end_marker)
            val endIcon = context.resources.getDrawable(R.drawable.ic_map_marker_circle, null)
            val pathEndMarker = createMapMarker(path.last(), endTitle, endIcon)

            googleMap.addMarker(pathStartMarker)
            googleMap.addMarker(pathEndMarker)

            val bounds = calculatePathBounds(path)

            // newLatLngBounds with a padding needs the map view already laid out, and the padding
            // here is in pixels.
            if (bounds != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapPadding), 500, null)
            } else {
                Log.d(TAG, "bounds is null")
            }
        }


    }

    /**
     * An anchor of 0.5, 0.5 centers the icon on position instead of the default bottom-center
     * point.
     */
    fun createMapMarker(position: LatLng, title: String?, drawable: Drawable, flat: Boolean = false, rotation: Float = 0f): MarkerOptions {
        return MarkerOptions().position(position)
            .anchor(0.5f, 0.5f)
            .title(title)
            .flat(flat)
            .rotation(rotation)
            .icon(getMarkerIconFromDrawable(drawable))
    }

    /**
     * Paints the drawable at its intrinsic size into a new ARGB_8888 bitmap. A drawable without a
     * positive intrinsic width and height makes createBitmap throw.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Grows a box from the first point by including each later one. A single point gives a
     * zero-size box, and an empty path gives null.
     */
    fun calculatePathBounds(path: List<LatLng>): LatLngBounds? {
        if (path.isEmpty()) {
            return null
        }

        var bounds = LatLngBounds(path[0], path[0])

        for (i in 1 until path.size) {
            bounds = bounds.including(path[i])
        }

        return bounds
    }
}
