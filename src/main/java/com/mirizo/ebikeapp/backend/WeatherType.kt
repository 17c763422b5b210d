/*
 * Defines eight fixed weather conditions as TripPropertyType entries in the "weather" category,
 * with ids 0 to 7 and each with its own icon, text and color resource. It gathers them in a list
 * for the TripPropertyType companion lookups.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.ebikeapp.R

class WeatherType(category:String,id:Int, iconId:Int?, stringId: Int?, color:Int?, selectable:Boolean=true) : TripPropertyType(category,id,iconId, stringId, color,selectable){


    companion object{

        /**
         * Lookups match category and id together, so ids here need only be unique among weather
         * entries.
         */
        const val WEATHER = "weather"

        var CLOUDLESS = TripPropertyType(WEATHER, 0, R.drawable.ic_weather_cloudless, R.string.weather_cloudless, R.color.weather_cloudless)
        var LIGHT_CLOUD = TripPropertyType(WEATHER, 1, R.drawable.ic_weather_light_cloud, R.string.weather_light_cloud, R.color.weather_light_cloud)
        var CLOUDY = TripPropertyType(WEATHER, 2, R.drawable.ic_weather_cloudy, R.string.weather_cloudy, R.color.weather_cloudy)
        var LIGHT_RAIN = TripPropertyType(WEATHER, 3, R.drawable.ic_weather_light_rain, R.string.weather_light_rain, R.color.weather_light_rain)
        var RAIN = TripPropertyType(WEATHER, 4, R.drawable.ic_weather_rain, R.string.weather_rain, R.color.weather_rain)
        var STORM = TripPropertyType(WEATHER, 5, R.drawable.ic_weather_storm, R.string.weather_storm, R.color.weather_storm)
        var SNOW = TripPropertyType(WEATHER, 6, R.drawable.ic_weather_snow, R.string.weather_snow, R.color.weather_snow)
        var FOG = TripPropertyType(WEATHER, 7, R.drawable.ic_weather_fog, R.string.weather_fog, R.color.weather_fog)

        /**
         * Kept in id order, so index equals id, e.g. RAIN sits at index 4.
         */
        var types: List<TripPropertyType> = listOf(CLOUDLESS, LIGHT_CLOUD, CLOUDY, LIGHT_RAIN, RAIN, STORM, SNOW, FOG)
    }
}
