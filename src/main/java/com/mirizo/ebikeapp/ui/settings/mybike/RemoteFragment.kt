/*
 * Shows and edits the settings of a handlebar remote: its name, links to diagnostic and
 * service-interval screens, firmware update, light mode and a product-for-recording switch. The
 * MyBikeViewModel comes from the activity scope and supplies the device list and device settings.
 * These two streams are zipped and passed into updateUI on each change. User actions go back to
 * the view model, or open child fragments through the host's IFragmentListener. The root view
 * starts hidden in onViewCreated, and the first updateUI call shows it.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.databinding.FragmentRemoteBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.hmi
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.FirmwareUpdateFragment
import com.mirizo.ebikeapp.utils.extensions.zipLiveData

class RemoteFragment : BaseFragment() {

    companion object {
        const val TAG = "RemoteFragment"

        fun newInstance(): RemoteFragment {
            return RemoteFragment().apply { }
        }
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView; outside that window it is
     * null, and every binding?. call does nothing.
     */
    private var binding: FragmentRemoteBinding? = null
    private lateinit var listener: IFragmentListener
    private lateinit var viewModel: MyBikeViewModel

    /**
     * On gaining focus the cursor moves to the end of the text. On losing focus, an empty entry or
     * one equal to the default REMOTE500 device name is sent as null, so no custom name is stored;
     * any other text is passed on as typed.
     */
    private val onNameFocusChange = View.OnFocusChangeListener { view, hasFocus ->
        val editText = view as EditText
        val editTextEntry = editText.text.toString()
        if (hasFocus) {
            editText.setSelection(editTextEntry.count())
        } else if (!hasFocus) {
            val entry = editTextEntry.isNotEmpty() &&
                editTextEntry != EoxDeviceType.REMOTE500.deviceName
            if (!entry) {
                viewModel.onNameChanged(null)
            } else {
                viewModel.onNameChanged(editTextEntry)
            }
        }
    }

    private val onProductForRecordingClickListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.setCurrentDeviceIsProductForRecording(isChecked)
        }

    /**
     * Opens firmware update only when NetworkInfo reports a connection; otherwise the only effect
     * is a long toast.
     */
    private val onFirmwareUpdateClicked = View.OnClickListener {
        if (NetworkInfo.isConnected()) {
            listener.showFragment(
                FirmwareUpdateFragment.newInstance(EoxDeviceType.REMOTE500),
                "FirmwareUpdateFragment")
        } else {
            Toast.makeText(context,
                getString(R.string.connections_error_no_network),
                Toast.LENGTH_LONG).show()
        }
    }

    private val onDiagnosticDataClicked = View.OnClickListener {
        listener.showFragment(TotalValuesFragment.newInstance())
    }

    private val onServiceIntervalInformationClicked = View.OnClickListener {
        listener.showFragment(ServiceIntervalFragment.newInstance())
    }

    /**
     * The view model's current device and its hmi must both be non-null when this is tapped, since
     * both are force-unwrapped.
     */
    private val lightModeClickListener = View.OnClickListener {
        val hmiState = viewModel.device!!.hmi!!
        listener.showFragment(LightModeFragment.newInstance(hmiState))
    }

    override fun getTitleResId(): Int? {
        return R.string.my_bike_hmi_basic
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement IFragmentListener fails here at attach time, with the
        // context in the message, rather than on the first click that uses listener.
        try {
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Activity scope gives every fragment of the same activity one shared view model
            // instance, and observing with viewLifecycleOwner stops delivery after onDestroyView.
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            zipLiveData(
                viewModel.getDevices(),
                viewModel.getDeviceSettings()
            )
                .observe(viewLifecycleOwner) {
                    // Only the settings half of the pair is force-unwrapped, so a null
                    // DeviceSettings reaching this observer throws, while the device list is
                    // passed as is.
                    updateUI(it.first, it.second!!)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.name?.title?.text = getString(R.string.my_bike_name)
        binding?.name?.input?.onFocusChangeListener = onNameFocusChange
        // The Done action only changes the keyboard key; the name is saved solely by the focus
        // listener when the field loses focus.
        binding?.name?.input?.imeOptions = EditorInfo.IME_ACTION_DONE

        binding?.headerDiagnosticData?.label?.text = getString(R.string.my_bike_diagnostic_data)
        binding?.itemDiagnosticData?.label?.text = getString(R.string.my_bike_total_values)
        binding?.itemDiagnosticData?.root?.setOnClickListener(onDiagnosticDataClicked)
        binding?.itemServiceIntervalInfo?.label?.text = getString(R.string.my_bike_service_interval)
        binding?.itemServiceIntervalInfo?.root?.setOnClickListener(onServiceIntervalInformationClicked)

        binding?.headerFirmwareUpdate?.label?.text = getString(R.string.my_bike_firmware)
        binding?.itemFirmwareUpdate?.label?.text = getString(R.string.my_bike_firmware_update)
        binding?.itemFirmwareUpdate?.root?.setOnClickListener(onFirmwareUpdateClicked)

        binding?.itemLightMode?.label?.text = getString(R.string.my_bike_automatic_light)
        binding?.itemLightMode?.root?.setOnClickListener(lightModeClickListener)

        binding?.itemProductForRecording?.label?.text =
            getString(R.string.my_bike_product_for_recording)

        //show UI elements only after data from DB are ready
        view.visibility = View.GONE
    }

    private fun updateUI(devices: List<Device>, deviceSettings: DeviceSettings) {
        /**
         * hide or show handlebar-remote-related ui elements
         */
        //show for multiple devices only
        val isVisible = if (devices.count() > 1) View.VISIBLE else View.GONE

        // Rewritten on every data update, unless a name is being typed in the field.
        if (binding?.name?.input?.hasFocus() != true)
            // When no name is stored, the field falls back to the REMOTE500 default name, which is
            // the same value the focus listener maps back to null.
            binding?.name?.input?.setText(viewModel.device?.name
                ?: EoxDeviceType.REMOTE500.deviceName)

        // For example, one device gives GONE and two devices give VISIBLE, for both the switch row
        // and its description.
        binding?.itemProductForRecording?.root?.visibility = isVisible
        binding?.itemProductForRecordingDescription?.visibility = isVisible
        // The checked state is set before the listener is attached, so on the first update
        // restoring the stored value does not call back into the view model.
        binding?.itemProductForRecording?.switchValue?.isChecked = viewModel.currentDeviceIsProductForRecording
        binding?.itemProductForRecording?.switchValue?.setOnCheckedChangeListener(onProductForRecordingClickListener)

        // This when has no else branch, so it must cover every LightMode constant; adding a
        // constant stops it compiling until a label is added here.
        binding?.itemLightMode?.value?.text = when (deviceSettings.lightMode) {
            LightMode.MANUAL -> getString(R.string.light_mode_manual)
            LightMode.AUTO_NORMAL -> getString(R.string.light_mode_auto_normal)
            LightMode.AUTO_DAYTIME -> getString(R.string.light_mode_auto_daytime)
        }

        // The visibility check makes only the first data update reveal the view hidden in
        // onViewCreated; later updates leave visibility alone.
        if (view?.visibility == View.GONE) {
            view?.visibility = View.VISIBLE
        }

    }
}
