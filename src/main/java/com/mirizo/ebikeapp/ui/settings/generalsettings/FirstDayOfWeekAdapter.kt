/*
 * Renders each FirstDayOfWeek as a localized label in a single-selection row.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.ebikeapp.R

class FirstDayOfWeekAdapter(context: Context, private val resource: Int, objects: List<FirstDayOfWeek>) : ArrayAdapter<FirstDayOfWeek>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given, otherwise inflates the layout passed to the
        // constructor, whose root must be a TextView for the cast below.
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(resource, null, true)
        val textView = view as TextView

        // A null item leaves the row's text as it was.
        getItem(position)?.let {
            textView.text = when (it) {
                FirstDayOfWeek.MONDAY -> context.getString(R.string.general_settings_first_day_of_week_monday)
                FirstDayOfWeek.SUNDAY -> context.getString(R.string.general_settings_first_day_of_week_sunday)
                else -> null
            }
        }

        return view
    }
}
