/*
 * Defines the four sport types as TripPropertyType constants in the "sport" category, each with an
 * id, icon, label, color, selectable flag and a string code; types lists them with the e-bike
 * first.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.ebikeapp.R

class SportType(category: String, id: Int, iconId: Int?, stringId: Int?, color: Int?, selectable: Boolean = true)
    : TripPropertyType(category, id, iconId, stringId, color, selectable) {
    companion object {
        /**
         * Valid sport type properties with IDs of corresponding labels that can be found in strings.xml
         */
        var RDB: TripPropertyType = TripPropertyType(SPORT, 1, R.drawable.ic_sporttype_roadbike, R.string.sporttype_rdb, R.color.sporttype_rdb, true, "racing_bycicle")
        var MTB: TripPropertyType = TripPropertyType(SPORT, 2, R.drawable.ic_sporttype_mountainbike, R.string.sporttype_mtb, R.color.sporttype_mtb, true, "mountainbike")
        var CYC: TripPropertyType = TripPropertyType(SPORT, 3, R.drawable.ic_sporttype_cycling, R.string.sporttype_cyc, R.color.sporttype_cyc, true, "cycling")
        var EBI: TripPropertyType = TripPropertyType(SPORT, 18, R.drawable.ic_sporttype_ebike, R.string.sporttype_ebi, R.color.sporttype_ebi, true, "ebike")
        /**
         * The list is not in id order: EBI has id 18 yet comes first.
         */
        var types: List<TripPropertyType> = listOf(EBI, RDB, MTB, CYC)
        /**
         * Being const, SPORT is inlined at compile time, so the constants above can use it.
         */
        const val SPORT = "sport"
    }
}
