/*
 * Shows each LightMode in a list row as its localised label. It inflates the given layout only
 * when no recycled row is passed in.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.R

class LightModeAdapter(context: Context, private val resource: Int, objects: List<LightMode>) : ArrayAdapter<LightMode>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView ?: (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(resource, null, true)
        // The root of the row layout must be a TextView, or this cast throws.
        val textView = rowView as TextView
        val item = getItem(position)
        if (item != null) {
            context?.let {
                // The when is exhaustive over LightMode, so a new mode will not compile until it
                // gets a label here.
                textView.text = when (item) {
                    LightMode.MANUAL -> it.getString(R.string.light_mode_manual)
                    LightMode.AUTO_NORMAL -> it.getString(R.string.light_mode_auto_normal)
                    LightMode.AUTO_DAYTIME -> it.getString(R.string.light_mode_auto_daytime)
                }
            }
        }
        return rowView
    }
}
