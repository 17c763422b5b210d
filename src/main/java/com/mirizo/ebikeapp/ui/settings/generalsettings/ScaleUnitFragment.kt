package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.ScaleUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

/**
 * Single-choice list of scale units. It shows the stored unit from GeneralSettingsViewModel and
 * writes clicked units back to it.
 */
class ScaleUnitFragment : BaseFragment() {

    private var binding: FragmentSelectionListBinding? = null

    private lateinit var viewModel: GeneralSettingsViewModel
    private lateinit var listener: ScaleUnitFragmentListener //interface for callback to activity
    /**
     * The order of this list defines the row positions. The adapter, setSelection and the click
     * handler all map between position and unit through it.
     */
    private var scaleUnits: List<ScaleUnit>  = listOf(ScaleUnit.METRIC, ScaleUnit.IMPERIAL, ScaleUnit.CUSTOM)

    // ---------------------------------------------------------------------------------------------
    //   O B J E C T   L I F E C Y C L E
    // ---------------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // check activity for interface to callback
        try {
            // The host activity must implement ScaleUnitFragmentListener. If it does not,
            // attaching fails with a ClassCastException naming the context.
            listener = context as ScaleUnitFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ScaleUnitFragmentListener")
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
        binding?.selectionListView?.adapter = ScaleUnitAdapter(requireContext(), R.layout.item_single_selection, scaleUnits)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    // ---------------------------------------------------------------------------------------------
    //   I N T E R F A C E S   F O R   C A L L B A C K   T O   A C T I V I T Y
    // ---------------------------------------------------------------------------------------------

    interface ScaleUnitFragmentListener {
        fun onScaleUnitChanged()
    }

    // ---------------------------------------------------------------------------------------------
    //   S T A T I C
    // ---------------------------------------------------------------------------------------------

    companion object {
        const val TAG = "ScaleUnitFragment"
        fun newInstance() = ScaleUnitFragment()
    }

    // ---------------------------------------------------------------------------------------------
    //   P R I V A T E
    // ---------------------------------------------------------------------------------------------

    private fun setSelection(generalSettings: Settings) {
        // The index matches the adapter row because both come from scaleUnits. Example: a stored
        // IMPERIAL checks row 1.
        val position: Int = scaleUnits.indexOf(generalSettings.unitSetting)
        binding?.selectionListView?.setItemChecked(position, true)
    }

    /**
     * Updates the view model before notifying the activity, so the new unit is already requested
     * when the callback runs.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        val selectedUnit = binding?.selectionListView?.getItemAtPosition(position)
        // getItemAtPosition returns the adapter item, which is a ScaleUnit from scaleUnits.
        viewModel.onScaleUnitChanged(selectedUnit as ScaleUnit)  // initiate data update
        listener.onScaleUnitChanged()      // callback to activity
    }

    override
    fun getTitleResId(): Int {
        return R.string.general_settings_scale_unit
    }
}
