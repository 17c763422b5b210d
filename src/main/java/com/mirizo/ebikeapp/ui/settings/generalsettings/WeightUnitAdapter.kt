/*
 * Draws each WeightUnit as its localized label in a one-TextView row, built from the layout
 * resource given to the constructor.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.mirizo.core.unit.WeightUnit
import com.mirizo.ebikeapp.R

class WeightUnitAdapter(context: Context, private val resource: Int, objects: List<WeightUnit>) : ArrayAdapter<WeightUnit>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Reuses the recycled view if available, otherwise inflates a new one
        val view: View = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(resource, null, true)
        // The row layout's root must itself be a TextView, or this cast throws ClassCastException.
        val textView = view as TextView

        val item = getItem(position)

        item?.let {
            // KG and LB map to their label strings; any other unit gives null text, so that row
            // shows no label.
            val text = when(it) {
                WeightUnit.KG -> context.getString(R.string.unit_kg)
                WeightUnit.LB -> context.getString(R.string.unit_lb)
                else -> null
            }
            textView.text = text
        }
        return view
    }
}
