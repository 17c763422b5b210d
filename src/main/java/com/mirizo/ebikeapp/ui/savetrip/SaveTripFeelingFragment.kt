/*
 * Lists the selectable feelings as single-choice rows, with the trip's current feeling checked,
 * and reports a tap to the host through FeelingChangedCallback. Row building and radio selection
 * come from SaveTripPropertyBaseFragment. This class only chooses the feeling types, the
 * preselected id and where the result goes. The host must implement the callback, which is checked
 * in onAttach.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.TripPropertyType

/**
 * SaveTripFeelingFragment shows the trip feeling options to the user and returns the selected option as callback.
 */
class SaveTripFeelingFragment : SaveTripPropertyBaseFragment() {

    private lateinit var callback: FeelingChangedCallback

    interface FeelingChangedCallback {
        fun onFeelingChanged(feelingId: Int)
    }

    override fun getTitleResId(): Int? {
        return R.string.trip_feeling
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try { // try to get callbacks from the attached context
            callback = context as FeelingChangedCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + TAG + ".FeelingChangedCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackNavigation = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_edit_trip_property, container, false)
        val propertyContainer = fragmentView.findViewById<LinearLayout>(R.id.propertyContainer)
        // A fragment made with a null feeling has no arguments, so defaultId stays 0 and only a
        // feeling whose id is 0 would start checked.
        var defaultId = 0
        arguments?.let {
            defaultId = it.getInt(ARGUMENT_FEELING_ID)
        }
        // Types not marked selectable get no row, so they cannot be picked here.
        FeelingType.types.forEach { property ->
            if (property.selectable) {
                addPropertyItem(inflater, propertyContainer, property, "feeling", FeelingType.types, defaultId)
                addGroupDivider(inflater, propertyContainer)
            }
        }
        return fragmentView
    }

    override fun onPropertyChanged(property: TripPropertyType) {
        // SaveTripActivity passes this id on to SaveTripFragment and then pops this picker.
        callback.onFeelingChanged(property.id)
    }

    companion object {
        const val TAG = "SaveTripFeelingFragment"
        const val ARGUMENT_FEELING_ID = "feelingId"

        /**
         * Constructor, creates a new instance of SaveTripFeelingFragment.
         * @param feelingId the id of the feeling used for filter/marking
         * @return new instance of SaveTripFeelingFragment
         */
        fun newInstance(feelingId: Int?): SaveTripFeelingFragment {
            return SaveTripFeelingFragment().apply {
                // Arguments are set only for a non-null id; see the defaultId fallback in
                // onCreateView.
                feelingId?.let {
                    arguments = Bundle().apply {
                        putInt(ARGUMENT_FEELING_ID, it)
                    }
                }
            }
        }
    }
}
