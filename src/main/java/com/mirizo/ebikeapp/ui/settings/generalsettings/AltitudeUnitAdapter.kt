/*
 * Shows each LengthUnit of a list as one text row, with FEET and METER labelled from their own
 * string resources. The layout passed in as resource must have a TextView as its root, because
 * getView casts the row to one.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.R

class AltitudeUnitAdapter(context: Context, private val resource: Int, objects: List<LengthUnit>) :
    ArrayAdapter<LengthUnit?>(context, resource, objects) {
    /**
     * Reuses convertView when the list hands back a recycled row, and inflates resource only when
     * there is none.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(resource, null, true)
        }

        val altitudeUnit = convertView as TextView
        val unit = getItem(position)

        if (unit != null) {
            // Any unit other than FEET or METER gets null text, which leaves the row blank; a null
            // item leaves the text as it was.
            altitudeUnit.text = if (unit == LengthUnit.FEET) {
                context.getString(R.string.unit_feet)
            } else if (unit == LengthUnit.METER) {
                context.getString(R.string.unit_meter)
            } else {
                null
            }
        }
        return convertView
    }
}
