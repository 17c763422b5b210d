/*
 * Shows each Language in a list row as its localised display name. It reuses a recycled row when
 * the list hands one in and otherwise inflates the given layout.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.Language
import com.mirizo.ebikeapp.R

class LanguageAdapter(context: Context, private val resource: Int, objects: List<Language>) : ArrayAdapter<Language>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // With a null root the inflated view comes back as is and is not attached to anything, so
        // the attach flag has no effect here.
        val rowView = convertView ?: (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(resource, null, true)
        // The layout passed in must have a TextView as its root, or this cast throws.
        val textView = rowView as TextView
        val item = getItem(position)
        if (item != null) {
            context?.let {
                // The when is exhaustive over Language, so a new Language constant will not
                // compile until it is mapped to a string here.
                textView.text = when (item) {
                    Language.GERMAN -> it.getString(R.string.general_settings_language_german)
                    Language.ENGLISH -> it.getString(R.string.general_settings_language_english)
                    Language.FRENCH -> it.getString(R.string.general_settings_language_french)
                    Language.SPANISH -> it.getString(R.string.general_settings_language_spanish)
                    Language.ITALIAN -> it.getString(R.string.general_settings_language_italian)
                    Language.DUTCH -> it.getString(R.string.general_settings_language_dutch)
                    Language.POLISH -> it.getString(R.string.general_settings_language_polish)
                    Language.CZECH -> it.getString(R.string.general_settings_language_czech)
                }
            }
        }
        return rowView
    }
}
