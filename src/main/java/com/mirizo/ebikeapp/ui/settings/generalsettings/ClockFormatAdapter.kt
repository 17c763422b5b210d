/*
 * Shows each ClockFormat of a list as one text row, with H24 and H12 labelled from their own
 * string resources. The row is cast to TextView, so the layout given as resource must have a
 * TextView as its root.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.ClockFormat
import com.mirizo.ebikeapp.R

class ClockFormatAdapter(context: Context, private val resource: Int, objects: List<ClockFormat>) :
    ArrayAdapter<ClockFormat?>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root the attach flag has no effect, so the row comes back unattached for
            // the ListView to place.
            convertView = inflater.inflate(resource, null, true)
        }

        val textView = convertView as TextView
        val timeFormat = getItem(position)

        // The when covers both constants, so every non-null format gets a label, while a null item
        // leaves the text unchanged.
        timeFormat?.let {
            textView.text = when (it) {
                ClockFormat.H24 -> context.getString(R.string.general_settings_time_format_hour24)
                ClockFormat.H12 -> context.getString(R.string.general_settings_time_format_hour12)
            }
        }
        return convertView
    }
}
