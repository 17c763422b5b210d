/*
 * Shows Celsius and Fahrenheit as a single-choice list and checks the unit stored in the
 * activity-scoped GeneralSettingsViewModel. A tap writes the chosen unit to that view model, then
 * tells the host activity through TemperatureUnitFragmentListener. The adapter is set in
 * onViewCreated and the settings observer in onActivityCreated, so the list is filled before the
 * first row is checked.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider

import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class TemperatureUnitFragment : BaseFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, where it is set to null so no
     * destroyed view is kept; every use therefore goes through ?.
     */
    private var binding: FragmentSelectionListBinding? = null

    interface TemperatureUnitFragmentListener {
        fun onTemperatureUnitChanged()
    }

    companion object {
        const val TAG = "TemperatureUnitFragment"

        fun newInstance() = TemperatureUnitFragment()
    }

    private lateinit var listener: TemperatureUnitFragmentListener
    private lateinit var viewModel: GeneralSettingsViewModel

    /**
     * Fixes the row order, with Celsius at row 0 and Fahrenheit at row 1; setSelection finds the
     * row to check by looking the stored unit up in this list.
     */
    private var temperatureUnits = listOf(TemperatureUnit.CELSIUS,TemperatureUnit.FAHRENHEIT)

    override fun getTitleResId(): Int? {
        return R.string.general_settings_temperature_unit
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement TemperatureUnitFragmentListener; a failed cast is
        // rethrown with a message naming that context.
        try {
            listener = context as TemperatureUnitFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement TemperatureUnitFragmentListener")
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
            // Tied to the view lifecycle so updates stop at onDestroyView; each Settings value
            // emitted checks its matching row again.
            viewModel.getSettings().observe(viewLifecycleOwner) { generalSettings ->
                setSelection(generalSettings)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = TemperatureUnitAdapter(requireContext(),R.layout.item_single_selection, temperatureUnits)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Stores the tapped unit in the view model first and only then notifies the host; the item is
     * cast back to TemperatureUnit because the adapter holds only those.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onTemperatureUnitChanged(binding?.selectionListView?.getItemAtPosition(position) as TemperatureUnit)
        listener.onTemperatureUnitChanged()
    }

    private fun setSelection(generalSettings: Settings) {
        // A unit missing from temperatureUnits gives indexOf -1, and that index is passed on
        // unchanged.
        val selectedIndex = temperatureUnits.indexOf(generalSettings.temperatureUnit)
        binding?.selectionListView?.setItemChecked(selectedIndex, true)
    }
}
