/*
 * Shows a single-choice list of centimeters and inches for body height. The host activity must
 * implement HeightUnitFragmentListener, which onAttach checks. The view model is taken from the
 * activity, so this screen edits the same GeneralSettingsViewModel instance as any other fragment
 * of that activity that requests it. Its settings observer keeps the checked row in line with the
 * stored unit. A tap first hands the unit to the view model, which converts and saves it, and then
 * tells the host.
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

class HeightUnitFragment : BaseFragment() {
    private var binding: FragmentSelectionListBinding? = null
    private lateinit var listener: HeightUnitFragmentListener
    private lateinit var viewModel: GeneralSettingsViewModel

    private var bodySizeUnits = listOf(LengthUnit.CENTIMETER, LengthUnit.INCH)

    override fun getTitleResId() = R.string.general_settings_height_unit

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = context as HeightUnitFragmentListener
        } catch (e: ClassCastException) {
            // Rethrown with a message that names the required interface, so a missing
            // implementation fails when the fragment is attached rather than on the first tap.
            throw ClassCastException(
                context.toString()
                        + " must implement HeightUnitFragmentListener",
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is gone stops the fragment from holding on to it. The
        // safe calls elsewhere then do nothing.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onViewCreated, so the adapter is already set when the first settings value
        // checks a row. Observing with viewLifecycleOwner stops the updates once the view is
        // destroyed.
        activity?.let {
            viewModel = ViewModelProvider(it).get(GeneralSettingsViewModel::class.java)
            viewModel.getSettings().observe(viewLifecycleOwner) { setting -> setSelection(setting) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding?.selectionListView?.let {
            it.adapter = HeightUnitAdapter(
                requireContext(),
                R.layout.item_single_selection,
                bodySizeUnits,
            )
        }
        // selectionChanged is a property initialized when the fragment is constructed, so it
        // already exists here even though it is declared further down.
        binding?.selectionListView?.onItemClickListener = selectionChanged


        super.onViewCreated(view, savedInstanceState)
    }

    private val selectionChanged =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            val selectedUnit = binding?.selectionListView?.getItemAtPosition(position) as LengthUnit
            viewModel.onHeightUnitChanged(selectedUnit)
            // Called only after the view model has converted and saved the height.
            listener.onHeightUnitChanged()
        }

    //region Selection updater

    private fun setSelection(generalSettings: Settings) {
        // A unit that is not in bodySizeUnits gives an index of -1.
        val index = bodySizeUnits.indexOf(generalSettings.bodyHeightUnit)
        binding?.selectionListView?.setItemChecked(index, true)
    }

    interface HeightUnitFragmentListener {
        fun onHeightUnitChanged()
    }

    //endregion
    companion object {
        const val TAG = "HeightUnitFragment"

        fun newInstance(): HeightUnitFragment = HeightUnitFragment()
    }
}
