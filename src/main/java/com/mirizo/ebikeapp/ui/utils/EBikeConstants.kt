/*
 * Holds the action and extra key of the map-marker broadcast, plus the preferred label count.
 */
package com.mirizo.ebikeapp.ui.utils

val CRASHLITICS_BUILD_ID = "CRASHLYTICS_BUILD_ID_PLACEHOLDER"
/**
 * CustomLineChart uses this as the action of its local broadcast that removes the map marker.
 */
val MAP_MARKER_BROADCAST_IDENTIFIER = "com.mirizo.ebikeapp.mapmarker"
val MAP_MARKER_INTENT_LAT_LONG = "latlng"
/**
 * getAxisScale uses this count once the x range exceeds the two-label and three-label bands.
 */
val TRIP_CHART_PREFFERED_X_AXIS_LABEL_COUNT = 4
