/*
 * A picker screen that lists every weather type, marks the current one and reports the chosen
 * weather to its host. The hosting context must implement WeatherChangedCallback, which is checked
 * in onAttach. newInstance stores the current id in arguments, and onCreateView builds one row per
 * type with dividers between them. onPropertyChanged forwards only selections that resolve to a
 * weather type.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.WeatherType

class SaveTripWeatherFragment : SaveTripPropertyBaseFragment() {

    private lateinit var callback: WeatherChangedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A wrong host is rethrown with a message naming the required interface, so it fails at
        // attach time rather than on the first selection.
        callback = try {
            context as WeatherChangedCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SaveTripWeatherFragment.WeatherChangedCallback")
        }
    }

    override fun getTitleResId() = R.string.trip_weather

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackNavigation = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_edit_trip_property, container, false)
        // Without arguments, as when newInstance got null, 0 is passed as the selected id.
        val weatherId = arguments?.getInt(ARGUMENT_WEATHER_ID) ?: 0
        val propertyContainer = root.findViewById<LinearLayout>(R.id.propertyContainer)

        // Add generated items for all weather types
        val allWeatherTypes = WeatherType.types
        allWeatherTypes.forEachIndexed { index, type ->
            addPropertyItem(inflater, propertyContainer, type, "weather", WeatherType.types, weatherId)
            // Dividers go only between rows; for example, 3 types give 2 dividers and none after
            // the last row.
            if (index < allWeatherTypes.size - 1) {
                addGroupDivider(inflater, propertyContainer)
            }
        }

        return root
    }

    override fun onPropertyChanged(property: TripPropertyType) {
        // Only ids that resolve among WeatherType.types for this category reach the callback; any
        // other selection is ignored.
        if (TripPropertyType.resolveById(property.id, property.category, WeatherType.types) != null) {
            callback.onWeatherChanged(property.id)
        }
    }

    interface WeatherChangedCallback {
        fun onWeatherChanged(weatherId: Int)
    }

    companion object {
        fun newInstance(weatherId: Int?): SaveTripWeatherFragment {
            val fragment = SaveTripWeatherFragment()
            // A null id leaves arguments unset, so onCreateView falls back to 0.
            weatherId?.let {
                val args = Bundle()
                args.putInt(ARGUMENT_WEATHER_ID, it)
                fragment.arguments = args
            }
            return fragment
        }

        const val TAG = "SaveTripWeatherFragment"

        private const val ARGUMENT_WEATHER_ID = "weatherId"
    }
}
