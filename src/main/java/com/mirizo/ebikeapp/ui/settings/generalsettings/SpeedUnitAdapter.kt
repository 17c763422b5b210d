/*
 * Shows SpeedUnit items as TextView rows with localized unit labels, in place of ArrayAdapter's
 * default toString text.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.ebikeapp.R

internal class SpeedUnitAdapter(
    context: Context,
    private val resource: Int,
    objects: List<SpeedUnit>
) : ArrayAdapter<SpeedUnit>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is passed, otherwise inflates the layout; its root must
        // be a TextView or this cast throws.
        val view: TextView = (convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(resource, null, true)) as TextView

        getItem(position)?.let {
            // Any other unit gets null text, which leaves the row blank and also clears the label
            // left on a recycled row.
            view.text = when (it) {
                SpeedUnit.Factory.KMH -> { context.getString(R.string.unit_kmh) }
                SpeedUnit.Factory.MPH -> { context.getString(R.string.unit_mph) }
                else -> null
            }
        }

        return view
    }
}
