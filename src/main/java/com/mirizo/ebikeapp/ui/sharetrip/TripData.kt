/*
 * Bundles the settings, trip UI model, chart points and map coordinates that SharingViewModel
 * publishes.
 */
package com.mirizo.ebikeapp.ui.sharetrip

import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel

class TripData(val settings: Settings, var trip: BaseTripUIModel, var chartPoints: ChartPoints, val mapPoints: List<LatLng>)
