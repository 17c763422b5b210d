/*
 * Describes one trip attribute value by category, id and optional icon, string and color
 * resources; companion lookups return the first list entry matching category plus id or key name.
 */
package com.mirizo.ebikeapp.backend

open class TripPropertyType(var category: String,var id:Int,  var iconId:Int?=null, var stringId:Int?=null,
                            var color:Int?=null, var selectable:Boolean=true, var internalKeyName:String="unknown"){


    companion object{

        /**
         * Null propertyId matches nothing.
         */
        fun resolveById(propertyId: Int?, category: String, types: List<TripPropertyType>): TripPropertyType? {
            return types.find { it.id == propertyId && it.category == category }
        }
        fun resolveByKeyName(propertyKeyName: String, category:String, types: List<TripPropertyType>): TripPropertyType? {
            return types.find { it.internalKeyName == propertyKeyName && it.category == category }
        }
    }
}
