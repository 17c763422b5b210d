/*
 * A picker screen that lists every wind type, marks the current one and reports the chosen wind to
 * its host. The hosting context must implement WindChangedCallback, which is verified in onAttach.
 * newInstance puts the current id into arguments, and onCreateView adds one row per type with
 * dividers between them. onPropertyChanged passes on only selections that resolve to a wind type.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.WindType

class SaveTripWindFragment : SaveTripPropertyBaseFragment() {

    private lateinit var callback: WindChangedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is rethrown naming the required interface, so a wrong host fails when
        // attached instead of at the first selection.
        callback = try {
            context as WindChangedCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SaveTripWindFragment.WindChangedCallback")
        }
    }

    override fun getTitleResId() = R.string.trip_wind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackNavigation = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_edit_trip_property, container, false)
        // With no arguments, as after newInstance(null), 0 is used as the selected id.
        val windId = arguments?.getInt(ARGUMENT_WIND_ID) ?: 0
        val propertyContainer = root.findViewById<LinearLayout>(R.id.propertyContainer)

        // Add generated items for all wind types
        val allWindTypes = WindType.types
        allWindTypes.forEachIndexed { index, type ->
            addPropertyItem(inflater, propertyContainer, type, "wind", WindType.types, windId)
            // Dividers separate rows only; for example, 4 types give 3 dividers with nothing after
            // the last.
            if (index < allWindTypes.size - 1) {
                addGroupDivider(inflater, propertyContainer)
            }
        }

        return root
    }

    override fun onPropertyChanged(property: TripPropertyType) {
        // Selections that do not resolve among WindType.types for their category are dropped
        // without calling back.
        if (TripPropertyType.resolveById(property.id, property.category, WindType.types) != null) {
            callback.onWindChanged(property.id)
        }
    }

    interface WindChangedCallback {
        fun onWindChanged(windId: Int)
    }

    companion object {
        fun newInstance(windId: Int?): SaveTripWindFragment {
            val fragment = SaveTripWindFragment()
            // A null id leaves arguments unset, and onCreateView then uses 0.
            windId?.let {
                val args = Bundle()
                args.putInt(ARGUMENT_WIND_ID, it)
                fragment.arguments = args
            }
            return fragment
        }

        const val TAG = "SaveTripWindFragment"

        private const val ARGUMENT_WIND_ID = "windId"
    }
}
