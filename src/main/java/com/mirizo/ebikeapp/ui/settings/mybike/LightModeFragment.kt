/*
 * Offers a single-choice list of light modes whose entries depend on the device type given to
 * newInstance. It checks the mode found in the device settings of the activity-scoped
 * MyBikeViewModel. A tap stores the new mode in that view model and then notifies the host through
 * LightModeFragmentListener. Create the fragment only through newInstance, because lightModes
 * reads the argument with requireArguments and casts it.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.ui.base.BaseFragment

/**
 * The device type travels in the arguments, so it survives a recreation, and decides which modes
 * are offered.
 */
class LightModeFragment : BaseFragment() {

    /**
     * Because the list is lazy, the arguments are read on first use in onViewCreated, after they
     * are attached. The same list then backs both the adapter and setSelection.
     */
    private val lightModes by lazy {
        when (requireArguments().getSerializable(ARGUMENT_EOX_DEVICE_TYPE) as EoxDeviceType) {
            EoxDeviceType.REMOTE500 -> lightModesR500
            // For VIEW1200 the list has no rows, so a tap cannot happen and setSelection never
            // finds a match.
            EoxDeviceType.VIEW1200 -> emptyList() // no selectable light modes
            EoxDeviceType.VIEW1300 -> lightModesV1300
        }
    }

    /**
     * Takes the tapped LightMode from the list position, writes it to the view model, then calls
     * the host. viewModel is set in onActivityCreated.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onLightModeChanged(binding?.selectionListView?.getItemAtPosition(position) as LightMode)
        listener.onLightModeChanged()
    }

    private lateinit var listener: LightModeFragmentListener
    private lateinit var viewModel: MyBikeViewModel
    private var binding: FragmentSelectionListBinding? = null

    companion object {
        const val TAG = "LanguageFragment"
        private const val ARGUMENT_EOX_DEVICE_TYPE = "eoxDeviceType"
        val lightModesR500 = listOf(
            LightMode.MANUAL,
            LightMode.AUTO_NORMAL,
        )
        val lightModesV1300 = listOf(
            LightMode.MANUAL,
            LightMode.AUTO_NORMAL,
            LightMode.AUTO_DAYTIME,
        )
        /**
         * The device type is stored as a Serializable under ARGUMENT_EOX_DEVICE_TYPE, and
         * lightModes casts it back to EoxDeviceType.
         */
        fun newInstance(eoxDeviceType: EoxDeviceType): LightModeFragment {
            val fragment = LightModeFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARGUMENT_EOX_DEVICE_TYPE, eoxDeviceType)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getTitleResId() = R.string.my_bike_automatic_light

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here at attach time, with a
            // message naming the context.
            listener = context as LightModeFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement LightModeFragmentListener")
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
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // The observer is bound to viewLifecycleOwner, so it stops before binding is cleared
            // in onDestroyView. The !! throws if the settings arrive as null.
            viewModel.getDeviceSettings().observe(viewLifecycleOwner, { deviceSettings ->
                setSelection(deviceSettings!!)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter reads lightModes here, which resolves the lazy list from the arguments.
        binding?.selectionListView?.adapter = LightModeAdapter(
            requireContext(),
            R.layout.item_single_selection,
            lightModes,
        )
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setSelection(deviceSettings: DeviceSettings) {
        // indexOf returns -1 when the stored mode is not offered for this device type, for example
        // any mode on VIEW1200 or AUTO_DAYTIME on REMOTE500.
        val selection = lightModes.indexOf(deviceSettings.lightMode)
        binding?.selectionListView?.setItemChecked(selection, true)
    }

    interface LightModeFragmentListener {
        fun onLightModeChanged()
    }

}
