/*
 * Shows each Gender in a list as a localized label. getView reuses the recycled row or inflates
 * the layout, treats it as a TextView and sets text from string resources, so the layout's root
 * must be a TextView.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirizo.core.type.Gender
import com.mirizo.ebikeapp.R

class GenderAdapter(
    context: Context,
    private val resource: Int,
    objects: List<Gender>
) : ArrayAdapter<Gender>(context, resource, objects) {

    /**
     * The when covers every Gender value, so a new enum value won't compile until it gets a label
     * here. A null item leaves a recycled row showing its old text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        if (mConvertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mConvertView = vi.inflate(resource, null, true)
        }
        val view = mConvertView as TextView
        val gender = getItem(position)
        if (gender != null) {
            view.text = when (gender) {
                Gender.FEMALE -> context.getString(R.string.user_gender_female)
                Gender.MALE -> context.getString(R.string.user_gender_male)
            }
        }
        return mConvertView
    }

}
