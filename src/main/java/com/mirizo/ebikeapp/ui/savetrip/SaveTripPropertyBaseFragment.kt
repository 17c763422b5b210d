/*
 * Builds single-choice lists of trip properties for the picker fragments. Each row shows a
 * property's name and icon and carries the property id as its view id. A tap checks the row's
 * radio button, unchecks the others of the same category and passes the property to the subclass's
 * onPropertyChanged.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.CustomRadioButton

abstract class SaveTripPropertyBaseFragment : BaseFragment() {

    /**
     * Holds every radio button of the current view, so siblings can be unchecked. It is cleared
     * with the view so a recreated view does not keep the old buttons.
     */
    private val radioButtons = mutableListOf<CustomRadioButton>()

    abstract fun onPropertyChanged(property: TripPropertyType)

    override fun onDestroyView() {
        super.onDestroyView()
        radioButtons.clear()
    }

    protected fun addPropertyItem(inflater: LayoutInflater, container: LinearLayout, property: TripPropertyType, category: String, types: List<TripPropertyType>, defaultId: Int = 0) {
        val view = inflater.inflate(R.layout.item_trip_property_setting, container, false)
        // The property must have a string and an icon, otherwise the !! throws.
        view.findViewById<TextView>(R.id.propertyName).text = getString(property.stringId!!)
        view.findViewById<ImageView>(R.id.propertyIcon).setImageResource(property.iconId!!)
        view.setOnClickListener {
            // The clicked row's id is the property id set below, so the click resolves back to
            // this row's property.
            val clickedProperty = TripPropertyType.resolveById(it.id, category, types)
            val radioButton = it.findViewById<View>(R.id.propertyRadioButton) as? CustomRadioButton
            if (radioButton != null && clickedProperty != null) {
                selectRadioButton(radioButton)
                onPropertyChanged(clickedProperty)
            }
        }
        // the view id carries the property id for the click handler
        view.id = property.id
        (view.findViewById<View>(R.id.propertyRadioButton) as? CustomRadioButton)?.let { radioButton ->
            radioButton.groupName = category
            radioButton.propertyId = property.id
            radioButton.isChecked = property.id == defaultId
            // A row without a CustomRadioButton is never added to the container.
            container.addView(view)
            radioButtons += radioButton
        }
    }

    private fun selectRadioButton(btn: CustomRadioButton) {
        radioButtons.forEach { radioButton ->
            if (radioButton.groupName == btn.groupName) {
                // Only buttons of the same group change, and exactly the tapped one ends up
                // checked.
                radioButton.isChecked = radioButton.propertyId == btn.propertyId
            }
        }
    }

    protected fun addGroupDivider(inflater: LayoutInflater, container: LinearLayout) {
        container.addView(inflater.inflate(R.layout.divider, container, false))
    }
}
