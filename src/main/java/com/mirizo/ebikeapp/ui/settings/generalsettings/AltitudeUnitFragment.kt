/*
 * Lets the user pick the altitude unit from a single-choice list of metres and feet. onCreateView
 * inflates the binding, and onViewCreated fills the list through AltitudeUnitAdapter and installs
 * the click handler. onActivityCreated fetches the activity-scoped GeneralSettingsViewModel and
 * checks the row matching the stored altitudeUnit each time the settings change. A click sends the
 * chosen unit to the view model, then tells the host activity through
 * AltitudeUnitFragmentListener.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class AltitudeUnitFragment : BaseFragment() {
    private var binding: FragmentSelectionListBinding? = null
    private lateinit var listener: AltitudeUnitFragmentListener
    private lateinit var viewModel: GeneralSettingsViewModel
    /**
     * Fixes the row order, and setSelection maps units to rows through the same list, so METER is
     * index 0 and FEET index 1.
     */
    private var altitudeUnits: List<LengthUnit> = listOf(LengthUnit.METER, LengthUnit.FEET)

    interface AltitudeUnitFragmentListener {
        fun onAltitudeUnitChanged()
    }

    override fun getTitleResId(): Int? {
        return R.string.general_settings_altitude_unit
    }

    /**
     * The host activity must implement AltitudeUnitFragmentListener, or attaching fails with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as AltitudeUnitFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement AltitudeFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes later binding?. calls do nothing once the views are
        // gone.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Using the activity as owner gives every fragment of that activity the same view
            // model, and observing with viewLifecycleOwner stops updates when this view is
            // destroyed.
            viewModel = ViewModelProvider(it).get(GeneralSettingsViewModel::class.java)
            viewModel.getSettings().observe(viewLifecycleOwner) { setSelection(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = AltitudeUnitAdapter(requireContext(), R.layout.item_single_selection, altitudeUnits)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The view model receives the new unit first, and only then is the host told of the change.
     */
    private val selectionChanged =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.onAltitudeUnitChanged(binding?.selectionListView?.getItemAtPosition(position) as LengthUnit)
                listener.onAltitudeUnitChanged()
            }

    private fun setSelection(generalSettings: Settings) {
        // For example, a stored FEET gives index 1, so the second row is checked.
        val selected = altitudeUnits.indexOf(generalSettings.altitudeUnit)
        binding?.selectionListView?.setItemChecked(selected, true)
    }

    companion object {
        const val TAG = "AltitudeUnitFragment"

        fun newInstance(): AltitudeUnitFragment {
            return AltitudeUnitFragment()
        }
    }


}
