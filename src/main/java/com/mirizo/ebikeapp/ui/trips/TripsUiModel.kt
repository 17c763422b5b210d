/*
 * Carries the trip list items and a settings-changed flag for display.
 */
package com.mirizo.ebikeapp.ui.trips

import com.mirizo.ebikeapp.ui.trips.listitems.ListItem

class TripsUiModel(
    val listItems: List<ListItem>,
    val settingsChanged: Boolean
)
