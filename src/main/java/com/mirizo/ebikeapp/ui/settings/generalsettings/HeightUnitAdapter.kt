/*
 * Turns LengthUnit items into rows for a list. getView reuses a recycled view when one is given
 * and otherwise inflates the layout resource, whose root must be a TextView because of the cast.
 * It then sets the centimeter or inch label. Any other unit gets null text, which also clears the
 * text of a recycled row.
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

class HeightUnitAdapter(
    context: Context, private val resource: Int,
    objects: List<LengthUnit>
) :
    ArrayAdapter<LengthUnit>(context, resource, objects) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null parent, the layout parameters of the inflated root are not applied
            // against the list.
            convertView = inflater.inflate(resource, null, true)
        }

        val textView = convertView as TextView
        val unit = getItem(position)
        if (unit != null) {
            var titleText: CharSequence? = null
            when (unit) {
                LengthUnit.CENTIMETER -> {
                    titleText = context.getString(R.string.unit_cm)
                }
                LengthUnit.INCH -> {
                    titleText = context.getString(R.string.unit_inch)
                }
                else -> {}
            }
            textView.text = titleText
        }

        return convertView
    }
}
