/*
 * Defines thirteen wind levels, ids 0 to 12, as TripPropertyType entries in the "wind" category,
 * each pointing at its own icon, text and color resource. It collects them in a list for the
 * TripPropertyType lookups.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.ebikeapp.R

class WindType(category:String,id:Int, iconId:Int?, stringId: Int?, color:Int?, selectable:Boolean=true) : TripPropertyType(category,id,iconId, stringId, color,selectable){

    companion object{

        /**
         * Shared category tag; because lookups compare category as well as id, wind id 3 and
         * weather id 3 never collide.
         */
        const val WIND = "wind"

        /**
         * These entries leave internalKeyName and selectable at their defaults, so every level is
         * selectable.
         */
        var BTF_0 = TripPropertyType(WIND, 0, R.drawable.ic_wind_bft_0, R.string.wind_bft_0, R.color.wind_btf_0)
        var BTF_1 = TripPropertyType(WIND, 1, R.drawable.ic_wind_bft_1, R.string.wind_bft_1, R.color.wind_btf_1)
        var BTF_2 = TripPropertyType(WIND, 2, R.drawable.ic_wind_bft_2, R.string.wind_bft_2, R.color.wind_btf_2)
        var BTF_3 = TripPropertyType(WIND, 3, R.drawable.ic_wind_bft_3, R.string.wind_bft_3, R.color.wind_btf_3)
        var BTF_4 = TripPropertyType(WIND, 4, R.drawable.ic_wind_bft_4, R.string.wind_bft_4, R.color.wind_btf_4)
        var BTF_5 = TripPropertyType(WIND, 5, R.drawable.ic_wind_bft_5, R.string.wind_bft_5, R.color.wind_btf_5)
        var BTF_6 = TripPropertyType(WIND, 6, R.drawable.ic_wind_bft_6, R.string.wind_bft_6, R.color.wind_btf_6)
        var BTF_7 = TripPropertyType(WIND, 7, R.drawable.ic_wind_bft_7, R.string.wind_bft_7, R.color.wind_btf_7)
        var BTF_8 = TripPropertyType(WIND, 8, R.drawable.ic_wind_bft_8, R.string.wind_bft_8, R.color.wind_btf_8)
        var BTF_9 = TripPropertyType(WIND, 9, R.drawable.ic_wind_bft_9, R.string.wind_bft_9, R.color.wind_btf_9)
        var BTF_10 = TripPropertyType(WIND, 10, R.drawable.ic_wind_bft_10, R.string.wind_bft_10, R.color.wind_btf_10)
        var BTF_11 = TripPropertyType(WIND, 11, R.drawable.ic_wind_bft_11, R.string.wind_bft_11, R.color.wind_btf_11)
        var BTF_12 = TripPropertyType(WIND, 12, R.drawable.ic_wind_bft_12, R.string.wind_bft_12, R.color.wind_btf_12)

        /**
         * Index equals id here, e.g. BTF_7 sits at index 7. The list holds the objects read when
         * the companion initialises, so later reassigning one of the var fields does not change
         * it.
         */
        var types: List<TripPropertyType> = listOf(BTF_0, BTF_1, BTF_2, BTF_3, BTF_4, BTF_5, BTF_6, BTF_7, BTF_8, BTF_9, BTF_10, BTF_11, BTF_12)
    }
}
