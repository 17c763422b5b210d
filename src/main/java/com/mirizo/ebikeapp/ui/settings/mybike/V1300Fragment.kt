/*
 * Shows and edits the settings of a View1300 bike display and links to its sub-screens. Once the
 * view exists, it combines the device list and the device settings from a MyBikeViewModel shared
 * with the activity, and each combined value redraws the rows through updateUI. User edits to the
 * name, contrast, assist-mode pop-up and product-for-recording switch go back to the view model.
 * Navigation rows pass new screens to the host activity through IFragmentListener. The root view
 * stays hidden from onViewCreated until the first updateUI call, and the binding exists only
 * between onCreateView and onDestroyView.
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
import android.widget.NumberPicker
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.Language
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.databinding.FragmentV1300Binding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NumberPickerDialog
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.CustomizeEBCValuesFragment
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.FirmwareUpdateFragment
import com.mirizo.ebikeapp.utils.extensions.zipLiveData

class V1300Fragment : BaseFragment() {

    override fun getTitleResId() = R.string.my_bike_view1300

    /**
     * This is null outside the view lifecycle, which is why every access uses safe calls.
     */
    private var binding: FragmentV1300Binding? = null

    private lateinit var listener: IFragmentListener
    private lateinit var viewModel: MyBikeViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any failed cast is rethrown as a ClassCastException, so a host that does not implement
        // IFragmentListener fails at attach time rather than on the first click.
        try {
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException(context.toString() + " must implement IFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The view model comes from the activity, so the sub-screens opened from here can
            // share the same device state.
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            // The second value of the pair must be non-null, or the !! throws.
            zipLiveData(viewModel.getDevices(), viewModel.getDeviceSettings()).observe(viewLifecycleOwner) { (devices, deviceSettings) ->
                updateUI(devices, deviceSettings!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentV1300Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.name?.title?.text = getString(R.string.my_bike_name)
        // Saving happens when the field loses focus, not on each keystroke.
        binding?.name?.input?.onFocusChangeListener = onNameFocusChange
        binding?.name?.input?.imeOptions = EditorInfo.IME_ACTION_DONE

        binding?.headerCustomization?.label?.text = getString(R.string.ebc_customization)
        // The display's name is put into the template text.
        binding?.customizeEBC?.label?.text = String.format(getString(R.string.ebc_customize_templates), getString(R.string.my_bike_view1300))
        binding?.customizeEBC?.root?.setOnClickListener(customizeEBCClickListener)

        binding?.headerDisplay?.label?.text = getString(R.string.ebc_display)
        binding?.displayContrast?.title?.text = getString(R.string.ebc_display_contrast)
        binding?.displayContrast?.root?.setOnClickListener(contrastClickListener)
        binding?.language?.title?.text = getString(R.string.ebc_language)
        binding?.language?.root?.setOnClickListener(languageClickListener)

        binding?.headerPopUps?.label?.text = getString(R.string.ebc_pop_ups)
        binding?.assistLevel?.label?.text = getString(R.string.ebc_assist_mode)
        binding?.assistLevel?.switchValue?.setOnCheckedChangeListener(assistLevelPopUpCheckedChanged)

        binding?.headerDiagnosticData?.label?.text = getString(R.string.my_bike_diagnostic_data)
        binding?.itemDiagnosticData?.label?.text = getString(R.string.my_bike_total_values)
        binding?.itemDiagnosticData?.root?.setOnClickListener(onDiagnosticDataClicked)
        binding?.itemServiceIntervalInfo?.label?.text = getString(R.string.my_bike_service_interval)
        binding?.itemServiceIntervalInfo?.root?.setOnClickListener(onServiceIntervalInformationClicked)

        binding?.headerFirmwareUpdate?.label?.text = getString(R.string.my_bike_firmware)
        binding?.itemFirmwareUpdate?.label?.text = getString(R.string.my_bike_firmware_update)
        binding?.itemFirmwareUpdate?.root?.setOnClickListener(onFirmwareUpdateClicked)
        binding?.itemProductForRecording?.label?.text = getString(R.string.my_bike_product_for_recording)
        // Hidden until updateUI receives the first data
        view.visibility = View.GONE
    }

    /**
     * On focus, the cursor is placed at the end of the text. On losing focus, an empty name or the
     * default device name is saved as null. For example, clearing the field stores null, and
     * updateUI then shows EoxDeviceType.VIEW1300.deviceName again.
     */
    private val onNameFocusChange = View.OnFocusChangeListener { view, hasFocus ->
        (view as EditText).let { editText ->
            val name = editText.text.toString()
            if(hasFocus) {
                editText.setSelection(name.length)
            } else {
                if (name.isNotEmpty() && name != EoxDeviceType.VIEW1300.deviceName) {
                    viewModel.onNameChanged(name)
                } else {
                    viewModel.onNameChanged(null)
                }
            }
        }
    }

    private val onProductForRecordingClickListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.setCurrentDeviceIsProductForRecording(isChecked)
    }

    private val onFirmwareUpdateClicked = View.OnClickListener {
        // The firmware screen opens only with a network connection. Otherwise a long toast reports
        // the error.
        if(NetworkInfo.isConnected()) {
            listener.showFragment(FirmwareUpdateFragment.newInstance(EoxDeviceType.VIEW1300), "FirmwareUpdateFragment")
        } else {
            Toast.makeText(context, getString(R.string.connections_error_no_network), Toast.LENGTH_LONG).show()
        }
    }

    private val customizeEBCClickListener = View.OnClickListener {
        // A current device with a non-null eoxView is required here. If either is null, the !!
        // throws on click.
        val device = viewModel.device!!
        listener.showFragment(CustomizeEBCValuesFragment.newInstance(device.guid, device.eoxView!!), "CustomizeEBCValuesFragment")
    }

    private val languageClickListener = View.OnClickListener {
        listener.showFragment(LanguageFragment.newInstance())
    }

    private val contrastClickListener = View.OnClickListener {
        // The picker's range comes from integer resources. The current value is preset only if the
        // settings have already loaded.
        val numberPickerDialog = NumberPickerDialog().apply {
            minValue = resources.getInteger(R.integer.contrast_min)
            maxValue = resources.getInteger(R.integer.contrast_max)
            viewModel.getDeviceSettings().value?.let { deviceSettings -> currentValue = deviceSettings.contrast }
            // The onContrastChanged property is declared below this one. It is read only when the
            // click runs, by which time all property initializers have completed.
            valueChangeListener = onContrastChanged
            title = context?.getString(R.string.ebc_display_contrast)
            message = context?.getString(R.string.number_picker_choose_value)
        }
        listener.showDialogFragment(numberPickerDialog)
    }

    /**
     * Only the new value is forwarded to the view model, and the old value is ignored.
     */
    private val onContrastChanged = NumberPicker.OnValueChangeListener { _, _, newValue ->
        viewModel.onContrastChanged(newValue)
    }

    /**
     * The isPressed check ignores changes made in code, such as updateUI setting isChecked. This
     * keeps redraws from writing the same value back to the view model.
     */
    private val assistLevelPopUpCheckedChanged = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (button.isPressed) {
            viewModel.onAssistLevelPopUpChanged(isChecked)
        }
    }

    private val onDiagnosticDataClicked = View.OnClickListener {
        listener.showFragment(TotalValuesFragment.newInstance())
    }

    private val onServiceIntervalInformationClicked = View.OnClickListener {
        listener.showFragment(ServiceIntervalFragment.newInstance())
    }

    /**
     * This method runs on every combined emission, so each step must be safe to repeat.
     */
    private fun updateUI(devices: List<Device>, deviceSettings: DeviceSettings) {
        // The recording switch and its description appear only when more than one device is known.
        // With two devices they are visible, and with one they are gone.
        val productForRecordingVisibility = if (devices.size > 1) View.VISIBLE else View.GONE
        // Text is not replaced while the field has focus, so a redraw does not overwrite a name
        // the user is typing.
        if (binding?.name?.input?.hasFocus() != true)
            binding?.name?.input?.setText(viewModel.device?.name ?: EoxDeviceType.VIEW1300.deviceName)
        binding?.itemProductForRecording?.root?.visibility = productForRecordingVisibility
        binding?.itemProductForRecordingDescription?.visibility = productForRecordingVisibility
        binding?.itemProductForRecording?.switchValue?.isChecked = viewModel.currentDeviceIsProductForRecording
        // The listener is attached after isChecked is set. On the first call, setting isChecked
        // therefore triggers no write back to the view model.
        binding?.itemProductForRecording?.switchValue?.setOnCheckedChangeListener(onProductForRecordingClickListener)
        binding?.displayContrast?.subtitle?.text = deviceSettings.contrast.toString()
        binding?.assistLevel?.switchValue?.isChecked = deviceSettings.assistLevelPopup
        // Languages without a case here leave the subtitle empty.
        binding?.language?.subtitle?.text = when (deviceSettings.language) {
            Language.GERMAN -> context?.getString(R.string.general_settings_language_german)
            Language.ENGLISH -> context?.getString(R.string.general_settings_language_english)
            Language.FRENCH -> context?.getString(R.string.general_settings_language_french)
            Language.SPANISH -> context?.getString(R.string.general_settings_language_spanish)
            Language.ITALIAN -> context?.getString(R.string.general_settings_language_italian)
            Language.DUTCH -> context?.getString(R.string.general_settings_language_dutch)
            Language.POLISH -> context?.getString(R.string.general_settings_language_polish)
            Language.CZECH -> context?.getString(R.string.general_settings_language_czech)
            else -> null
        }
        // This reveals the root view that onViewCreated hid, once real data has been applied.
        if (view?.visibility == View.GONE) {
            view?.visibility = View.VISIBLE
        }
    }

    private val lightModeClickListener = View.OnClickListener {
        listener.showFragment(LightModeFragment.newInstance(viewModel.device!!.eoxView!!))
    }

    companion object {
        /**
         * This tag names the fragment when it is shown or looked up through the host.
         */
        const val TAG = "V1300Fragment"

        fun newInstance(): V1300Fragment {
            return V1300Fragment()
        }
    }
}
