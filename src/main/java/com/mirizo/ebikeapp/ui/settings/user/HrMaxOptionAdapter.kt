/*
 * Shows each HrMaxOption as a localized label. It inflates or reuses a row, casts it to TextView
 * and picks the string for MANUAL or CALCULATED, so the row layout's root must be a TextView.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.HrMaxOption
import com.mirizo.ebikeapp.R

class HrMaxOptionAdapter(
    context: Context,
    private val resource: Int,
    objects: List<HrMaxOption>
) : ArrayAdapter<HrMaxOption>(context, resource, objects) {

    /**
     * The when is exhaustive over HrMaxOption, so adding an option needs a new label branch. A
     * null item skips the text, and a reused row keeps its previous label.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        if (mConvertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mConvertView = vi.inflate(resource, null, true)
        }
        val view = mConvertView as TextView
        val hrMaxOption = getItem(position)
        if (hrMaxOption != null) {
            view.text = when (hrMaxOption) {
                HrMaxOption.MANUAL -> context.getString(R.string.user_hr_max_manual)
                HrMaxOption.CALCULATED -> context.getString(R.string.user_hr_max_automatic)
            }
        }
        return mConvertView
    }

}
