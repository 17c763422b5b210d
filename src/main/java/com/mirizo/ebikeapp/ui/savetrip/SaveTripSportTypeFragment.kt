package com.mirizo.ebikeapp.ui.savetrip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType

/**
 * SaveTripSportTypeFragment shows the sport options to the user and returns the selected option as callback.
 */
class SaveTripSportTypeFragment : SaveTripPropertyBaseFragment() {

    private lateinit var callback: SportTypeChangedCallback

    interface SportTypeChangedCallback {
        fun onSportTypeChanged(sportId: Int)
    }

    override fun getTitleResId(): Int? {
        return R.string.trip_type
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try { // try to get callbacks from the attached context
            // The host activity must implement SportTypeChangedCallback, or attaching fails at
            // once.
            callback = context as SportTypeChangedCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + TAG + ".SportTypeChangedCallback")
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
        // newInstance always sets the argument, so the 0 here applies only if arguments are
        // missing.
        var defaultId = 0
        arguments?.let {
            defaultId = it.getInt(ARGUMENT_SPORT_ID)
        }

        // Add custom views for each sport type
        SportType.types.forEach { property ->
            addPropertyItem(inflater, propertyContainer, property, "sport", SportType.types, defaultId)
            // Unlike feelings, every sport type is listed. A divider follows each row, including
            // the last.
            addGroupDivider(inflater, propertyContainer)
        }

        return fragmentView
    }

    override fun onPropertyChanged(property: TripPropertyType) {
        // Only the id is forwarded; the activity then pops this fragment.
        callback.onSportTypeChanged(property.id)
    }

    companion object {
        const val TAG = "SaveTripSportTypeFragment"
        /**
         * The key is private, so this argument can only come from newInstance.
         */
        private const val ARGUMENT_SPORT_ID = "sportId"

        /**
         * Constructor, creates a new instance of SaveTripSportTypeFragment.
         * @param sportId the id of the sport type used for filter/marking
         * @return new instance of SaveTripSportTypeFragment
         */
        fun newInstance(sportId: Int): SaveTripSportTypeFragment {
            return SaveTripSportTypeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_SPORT_ID, sportId)
                }
            }
        }
    }
}
