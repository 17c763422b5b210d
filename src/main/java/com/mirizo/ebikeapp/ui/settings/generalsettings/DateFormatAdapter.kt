/*
 * Shows each DateFormat of a list as one text row, with US and EU labelled from their own string
 * resources. The row is cast to TextView, so the layout passed as resource must have a TextView
 * root.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.DateFormat
import com.mirizo.ebikeapp.R

class DateFormatAdapter(context: Context, private val resource: Int, objects: List<DateFormat>) :
    ArrayAdapter<DateFormat?>(context, resource, objects) {
    /**
     * Reuses a recycled row when one is given, and otherwise inflates resource with no parent.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(resource, null, true)
        }

        val textView = convertView as TextView
        val df = getItem(position)
        // A null item leaves the row's text unchanged, and the when matches both constants, so
        // every non-null format gets a label.
        df?.let {
            textView.text = when (it) {
                DateFormat.US -> context.getString(R.string.general_settings_date_format_american)
                DateFormat.EU -> context.getString(R.string.general_settings_date_format_european)
            }
        }
        return convertView
    }
}
