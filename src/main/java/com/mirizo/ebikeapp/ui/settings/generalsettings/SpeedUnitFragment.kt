package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

/**
 * Single-choice list of speed units. It shows the stored unit from GeneralSettingsViewModel and
 * writes clicked units back to it.
 */
class SpeedUnitFragment : BaseFragment() {

    private var binding: FragmentSelectionListBinding? = null

    private lateinit var viewModel: GeneralSettingsViewModel
    private lateinit var listener: SpeedUnitFragmentListener //interface for callback to activity
    /**
     * The order of this list defines the row positions: KMH is row 0 and MPH is row 1. The
     * adapter, setSelection and the click handler all rely on it.
     */
    private var speedUnits: List<SpeedUnit>  = listOf(SpeedUnit.Factory.KMH, SpeedUnit.Factory.MPH)

    // ---------------------------------------------------------------------------------------------
    //   O B J E C T   L I F E C Y C L E
    // ---------------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // check activity for interface to callback
        try {
            // The host activity must implement SpeedUnitFragmentListener. If it does not,
            // attaching fails with a ClassCastException naming the context.
            listener = context as SpeedUnitFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SpeedUnitFragmentListener")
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

        activity?.let {
            // Scoped to the activity, so the fragment reads and writes the same settings instance
            // as the host.
            viewModel = ViewModelProvider(it).get(GeneralSettingsViewModel::class.java)
            // Tied to viewLifecycleOwner so updates stop at onDestroyView, when binding is
            // cleared.
            viewModel.getSettings().observe(viewLifecycleOwner) { setting ->
                setSelection(setting)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = SpeedUnitAdapter(requireContext(), R.layout.item_single_selection, speedUnits)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    // ---------------------------------------------------------------------------------------------
    //   I N T E R F A C E S   F O R   C A L L B A C K   T O   A C T I V I T Y
    // ---------------------------------------------------------------------------------------------

    interface SpeedUnitFragmentListener {
        fun onSpeedUnitChanged()
    }

    // ---------------------------------------------------------------------------------------------
    //   S T A T I C
    // ---------------------------------------------------------------------------------------------

    companion object {
        const val TAG = "SpeedUnitFragment"
        fun newInstance() = SpeedUnitFragment()
    }

    // ---------------------------------------------------------------------------------------------
    //   P R I V A T E
    // ---------------------------------------------------------------------------------------------

    private fun setSelection(generalSettings: Settings) {
        // The index matches the adapter row because both come from speedUnits. Example: a stored
        // MPH checks row 1.
        val position: Int = speedUnits.indexOf(generalSettings.speedUnit)
        binding?.selectionListView?.setItemChecked(position, true)
    }

    /**
     * Updates the view model before notifying the activity, so the new unit is already requested
     * when the callback runs.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        val selectedUnit = binding?.selectionListView?.getItemAtPosition(position)
        viewModel.onSpeedUnitChanged(selectedUnit as SpeedUnit)  // initiate data update
        listener.onSpeedUnitChanged()      // callback to activity
    }

    override
    fun getTitleResId(): Int {
        return R.string.general_settings_speed_unit
    }
}
