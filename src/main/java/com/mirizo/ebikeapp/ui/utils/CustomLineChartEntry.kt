package com.mirizo.ebikeapp.ui.utils

import com.github.mikephil.charting.data.Entry
import com.google.android.gms.maps.model.LatLng

// mit mehr Infos je Entry
class CustomLineChartEntry(var yValue: Double, var latLng: LatLng, var distance: Double, var trainingTime: Double) :
    Entry() {
    var xBaseDistance = true

    init {
        setY(yValue.toFloat())
        // The stored x matches the base at construction; later reads go through getX, so changing
        // xBaseDistance switches x without rebuilding the entries.
        x = getX()
    }

    // x follows the current base: distance or training time
    override fun getX(): Float {
        return (if (xBaseDistance) distance else trainingTime).toFloat()
    }
}
