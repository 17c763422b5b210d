/*
 * Converts coordinates between degrees and FIT semicircles, where 2^31 semicircles span 180
 * degrees, and maps an app SportType id onto a FIT sport and sub-sport pair.
 */
package com.mirizo.ebikeapp.backend.fit

import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.mirizo.ebikeapp.backend.SportType
import kotlin.math.pow

class FitConverter() {

    /**
     * Divides by 180/2^31 and truncates toward zero, so 90.0 gives 2^30 = 1073741824; 180.0 or
     * more saturates at Int.MAX_VALUE through Kotlin's toInt.
     */
    fun convertDegreeToSemicircles(degree: Double): Int {
        // Convert Degrees to Semicircles
        return (degree / (180.0 / 2.0.pow(31.0))).toInt()
    }

    fun convertSemicirclesToDegree(semicircles: Int): Double {
        // Convert Semicircles to Degrees
        return semicircles * (180 / 2.0.pow(31.0))
    }

    /**
     * Ids other than EBI, CYC, MTB and RDB fall back to cycling with a generic sub-sport, the same
     * pair that CYC gets.
     */
    fun getFITSportType(id:Int) : FITSport{
        if (id == SportType.EBI.id) {
            return FITSport(Sport.E_BIKING,SubSport.E_BIKE_FITNESS)
        } else if (id == SportType.CYC.id) {
            return FITSport(Sport.CYCLING,SubSport.GENERIC)
        } else if (id == SportType.MTB.id) {
            return FITSport(Sport.CYCLING,SubSport.MOUNTAIN)
        } else if (id == SportType.RDB.id) {
            return FITSport(Sport.CYCLING,SubSport.ROAD)
        } else {
            return FITSport(Sport.CYCLING,SubSport.GENERIC)
        }
    }
}
