/*
 * Shows TemperatureUnit items as TextView rows with localized unit labels, replacing
 * ArrayAdapter's default toString text.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.ebikeapp.R

internal class TemperatureUnitAdapter(
    context: Context,
    private val resource: Int,
    objects: List<TemperatureUnit>
) : ArrayAdapter<TemperatureUnit>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is passed, otherwise inflates the layout; the layout's
        // root must be a TextView, or this cast throws.
        val view: TextView = (convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(resource, null, true)) as TextView

        getItem(position)?.let {
            // Units other than Celsius and Fahrenheit get null text, so the row shows blank and
            // any label left on a recycled row is cleared.
            view.text = when (it) {
                TemperatureUnit.Factory.CELSIUS -> { context.getString(R.string.unit_celsius) }
                TemperatureUnit.Factory.FAHRENHEIT -> { context.getString(R.string.unit_fahrenheit) }
                else -> null
            }
        }

        return view
    }
}
