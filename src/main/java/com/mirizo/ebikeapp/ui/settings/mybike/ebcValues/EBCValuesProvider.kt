/*
 * Holds two fixed catalogs of selectable values keyed by id, each item with a string resource and
 * position 0. V1200 has ids 1 to 18. V1300 leaves out ids 8, 9, 10, 12 and 16 and adds id 19. Each
 * shared id uses the same string resource in both lists. ValuesItem equality compares id only, so
 * for example id 11 in V1200 equals id 11 in V1300.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import com.mirizo.ebikeapp.R

class EBCValuesProvider {
    companion object {
        val V1200 = listOf(
            ValuesItem(1, R.string.customize_ebc_page_trip_distance, 0),
            ValuesItem(2, R.string.customize_ebc_page_ride_time, 0),
            ValuesItem(3, R.string.customize_ebc_page_average_speed, 0),
            ValuesItem(4, R.string.customize_ebc_page_maximum_speed, 0),
            ValuesItem(5, R.string.customize_ebc_page_temperature, 0),
            ValuesItem(6, R.string.customize_ebc_page_cadence, 0),
            ValuesItem(7, R.string.customize_ebc_page_power, 0),
            ValuesItem(8, R.string.customize_ebc_page_assist_level, 0),
            ValuesItem(9, R.string.customize_ebc_page_range, 0),
            ValuesItem(10, R.string.customize_ebc_page_battery_status, 0),
            ValuesItem(11, R.string.customize_ebc_page_assist_level_range, 0),
            ValuesItem(12, R.string.customize_ebc_page_light_status, 0),
            ValuesItem(13, R.string.customize_ebc_page_actual_heartrate, 0),
            ValuesItem(14, R.string.customize_ebc_page_calories, 0),
            ValuesItem(15, R.string.customize_ebc_page_date, 0),
            ValuesItem(16, R.string.customize_ebc_page_clock, 0),
            ValuesItem(17, R.string.customize_ebc_page_power_compare, 0),
            ValuesItem(18, R.string.customize_ebc_page_komoot_navigation, 0)
        )

        val V1300 = listOf(
            ValuesItem(1, R.string.customize_ebc_page_trip_distance, 0),
            ValuesItem(2, R.string.customize_ebc_page_ride_time, 0),
            ValuesItem(3, R.string.customize_ebc_page_average_speed, 0),
            ValuesItem(4, R.string.customize_ebc_page_maximum_speed, 0),
            ValuesItem(5, R.string.customize_ebc_page_temperature, 0),
            ValuesItem(6, R.string.customize_ebc_page_cadence, 0),
            ValuesItem(7, R.string.customize_ebc_page_power, 0),
            ValuesItem(11, R.string.customize_ebc_page_assist_level_range, 0),
            ValuesItem(13, R.string.customize_ebc_page_actual_heartrate, 0),
            ValuesItem(14, R.string.customize_ebc_page_calories, 0),
            ValuesItem(15, R.string.customize_ebc_page_date, 0),
            ValuesItem(17, R.string.customize_ebc_page_power_compare, 0),
            ValuesItem(18, R.string.customize_ebc_page_komoot_navigation, 0),
            ValuesItem(19, R.string.customize_ebc_page_shift, 0)
        )
    }
}
