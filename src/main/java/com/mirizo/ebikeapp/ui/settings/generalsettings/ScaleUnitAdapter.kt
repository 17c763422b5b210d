/*
 * Shows each ScaleUnit as a TextView row with a localized label, instead of the toString text that
 * ArrayAdapter would show by default.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.ScaleUnit
import com.mirizo.ebikeapp.R

internal class ScaleUnitAdapter(
    context: Context,
    private val resource: Int,
    objects: List<ScaleUnit>
) : ArrayAdapter<ScaleUnit>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is passed, otherwise inflates the layout resource; the
        // layout's root must be a TextView or this cast throws.
        val view: TextView = (convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(resource, null, true)) as TextView

        getItem(position)?.let {
            // There is no else branch, so this when must cover every ScaleUnit value; a new value
            // fails to compile until it gets a label here.
            view.text = when (it) {
                ScaleUnit.METRIC -> { context.getString(R.string.general_settings_scale_unit_metric) }
                ScaleUnit.IMPERIAL -> { context.getString(R.string.general_settings_scale_unit_imperial) }
                ScaleUnit.CUSTOM -> { context.getString(R.string.general_settings_scale_unit_custom)}
            }
        }

        return view
    }
}
