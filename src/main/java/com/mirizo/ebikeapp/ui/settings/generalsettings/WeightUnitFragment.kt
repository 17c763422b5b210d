/*
 * Offers kilograms and pounds for body weight as a single-choice list and checks the
 * bodyWeightUnit stored in the activity-scoped GeneralSettingsViewModel. A tap stores the chosen
 * unit in that view model, then notifies the host through WeightUnitFragmentListener. The binding
 * lives only while the view exists, and the observer is tied to the view lifecycle.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider

import com.mirizo.core.unit.WeightUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class WeightUnitFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView, so every access uses ?. and does nothing once the view is gone.
     */
    private var binding: FragmentSelectionListBinding? = null

    interface WeightUnitFragmentListener {
        fun onWeightUnitChanged()
    }

    companion object {
        const val TAG = "WeightUnitFragment"

        fun newInstance() = WeightUnitFragment()
    }

    private lateinit var listener: WeightUnitFragmentListener
    private lateinit var viewModel: GeneralSettingsViewModel

    /**
     * Row order for the list: KG is row 0 and LB is row 1. setSelection maps the stored unit to a
     * row through this list.
     */
    private var weightUnits = listOf(WeightUnit.KG,WeightUnit.LB)

    override fun getTitleResId(): Int? {
        return R.string.general_settings_weight_unit
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails with a ClassCastException naming the context unless the host implements
        // WeightUnitFragmentListener.
        try {
            listener = context as WeightUnitFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement WeightUnitFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let { activity ->
            viewModel = ViewModelProvider(activity).get(GeneralSettingsViewModel::class.java)
            // Each emitted Settings value checks the row for its bodyWeightUnit; observation ends
            // with the view.
            viewModel.getSettings().observe(viewLifecycleOwner) { generalSettings ->
                setSelection(generalSettings)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before onActivityCreated attaches the observer, so setSelection finds the rows
        // already in place.
        binding?.selectionListView?.adapter = WeightUnitAdapter(requireContext(),R.layout.item_single_selection, weightUnits)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Updates the view model before calling the host, so the host runs after the new unit has been
     * handed over.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onWeightUnitChanged(binding?.selectionListView?.getItemAtPosition(position) as WeightUnit)
        listener.onWeightUnitChanged()
    }

    private fun setSelection(generalSettings: Settings) {
        // A stored unit missing from weightUnits gives index -1, which is passed on unchanged.
        val selectedIndex = weightUnits.indexOf(generalSettings.bodyWeightUnit)
        binding?.selectionListView?.setItemChecked(selectedIndex, true)
    }
}
