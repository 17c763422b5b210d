package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Shows each ValuesItem by its text resource in a multi-choice list; the row layout's root must be
 * a TextView (a CheckedTextView shows the list's checked state).
 */
class SelectEBCValuesAdapter(context: Context, private val resource: Int, objects: List<ValuesItem>) : ArrayAdapter<ValuesItem>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        getItem(position)?.let { (rowView as TextView).text = context.getString(it.textResId) }
        return rowView
    }
}
