/*
 * Pairs a FIT Sport with its SubSport as one value, which FitConverter.getFITSportType returns.
 */
package com.mirizo.ebikeapp.backend.fit

import com.garmin.fit.Sport
import com.garmin.fit.SubSport

data class FITSport(
    val sport: Sport,
    val subSport: SubSport
)
