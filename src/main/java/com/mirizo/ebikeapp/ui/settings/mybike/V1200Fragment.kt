/*
 * Builds a device settings screen at runtime and keeps it in step with settings held by a view
 * model shared across the activity. onAttach takes the host as the navigation listener,
 * onCreateView appends the row layouts with fixed ids, and onViewCreated finds those rows by id,
 * attaches handlers and hides the root. onActivityCreated then gets the view model and observes
 * devices and settings together; each emission runs updateUI, which fills in every row and shows
 * the view. Handlers send user edits back to the view model and open other screens through the
 * listener, so they assume onAttach and onActivityCreated have already run.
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
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.mirizo.core.type.Language
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.databinding.FragmentV1200Binding
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NumberPickerDialog
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.CustomizeEBCValuesFragment
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.FirmwareUpdateFragment
import com.mirizo.ebikeapp.utils.extensions.zipLiveData

class V1200Fragment : BaseFragment() {

    companion object {
        const val TAG: String = "V1200Fragment"

        /**
         * Takes no arguments and sets no arguments bundle, so the fragment relies only on the
         * shared view model for its data.
         */
        fun newInstance(): V1200Fragment {
            return V1200Fragment()
        }
    }

    /**
     * Comes from the activity's ViewModelProvider, so other components asking that activity for
     * MyBikeViewModel get the same instance; it is assigned in onActivityCreated, and reading it
     * earlier throws.
     */
    private lateinit var viewModel: MyBikeViewModel
    /**
     * Assigned in onAttach; every navigation and dialog request from this screen goes through it.
     */
    private lateinit var listener: IFragmentListener
    // This property is only valid between onCreateView and
    // onDestroyView.
    private var binding: FragmentV1200Binding? = null

    override fun getTitleResId(): Int? {
        return R.string.my_bike_ebc_segmented
    }

    /**
     * Attached to the name input in onViewCreated. On blur, a blank field or the unchanged default
     * device name is reported as null, so "" and the default name both store no custom name, while
     * any other text is stored as typed.
     */
    private val onNameFocusChange = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
        val textInput = view as EditText
        val currentText = textInput.text.toString()
        if (hasFocus) {
            // When focus is gained set cursor to end.
            textInput.setSelection(currentText.length)
        } else {
            if (currentText.isEmpty() || currentText == EoxDeviceType.VIEW1200.deviceName) {
                viewModel.onNameChanged(null)
            } else {
                viewModel.onNameChanged(currentText)
            }
        }
    }

    private val customizeEBCClickListener = View.OnClickListener {
        // Both !! assertions throw if no device is selected or it has no eoxView, so this row
        // expects a loaded device.
        val device = viewModel.device!!
        listener.showFragment(
            CustomizeEBCValuesFragment.newInstance(
                device.guid,
                device.eoxView!!
            ), "CustomizeEBCValuesFragment"
        )
    }

    private val firmwareClickListener = View.OnClickListener {
        // Offline, no screen opens and only a long toast is shown.
        if (NetworkInfo.isConnected()) {
            listener.showFragment(
                FirmwareUpdateFragment.newInstance(EoxDeviceType.VIEW1200),
                "FirmwareUpdateFragment"
            )
        } else {
            Toast.makeText(
                context,
                getString(R.string.connections_error_no_network),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    private val languageClickListener = View.OnClickListener {
        listener.showFragment(LanguageFragment.newInstance())
    }

    private val contrastClickListener = View.OnClickListener {
        // Builds a new dialog on each click, with its range taken from integer resources.
        val numberPickerDialog = NumberPickerDialog()
        numberPickerDialog.minValue = resources.getInteger(R.integer.contrast_min)
        numberPickerDialog.maxValue = resources.getInteger(R.integer.contrast_max)
        // The current value is preset only when settings have already loaded; otherwise the dialog
        // keeps its own starting value.
        viewModel.getDeviceSettings().value?.let {
            numberPickerDialog.currentValue = it.contrast
        }
        numberPickerDialog.valueChangeListener = onContrastChanged
        numberPickerDialog.title = context?.getString(R.string.ebc_display_contrast)
        numberPickerDialog.message = context?.getString(R.string.number_picker_choose_value)
        listener.showDialogFragment(numberPickerDialog)
    }

    /**
     * Only the new value is passed on; the picker and old value are ignored.
     */
    private val onContrastChanged = NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
        viewModel.onContrastChanged(newVal)
    }

    private val lightStatusPopUpCheckedChanged =
        CompoundButton.OnCheckedChangeListener { switch, isChecked ->
            // Only react to changes made by the user, not to the value set
            // programmatically by updateUI().
            if (switch.isPressed) {
                viewModel.onLightStatusPopUpChanged(isChecked)
            }
        }

    private val assistLevelPopUpCheckedChanged =
        CompoundButton.OnCheckedChangeListener { switch, isChecked ->
            // Only react to changes made by the user, not to the value set
            // programmatically by updateUI().
            if (switch.isPressed) {
                viewModel.onAssistLevelPopUpChanged(isChecked)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement IFragmentListener fails here at attach time, not
            // later on the first click.
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no activity, neither the view model nor the observer is set up, and the view stays
        // hidden.
        activity?.let {
            viewModel =
                ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // Merge the view model live data of the devices and the device
            // settings.
            zipLiveData(viewModel.getDevices(), viewModel.getDeviceSettings()).observe(viewLifecycleOwner) {
                // Assumes the combined value always carries non-null settings; a null second
                // element throws here.
                val deviceSettings = it.second!!
                updateUI(deviceSettings)
            }
        }
    }

    /**
     * With the default NO_ID, the header's label keeps whatever text the layout defines.
     */
    private fun addGroupHeader(
        inflater: LayoutInflater,
        groupContainer: LinearLayout,
        @StringRes titleResId: Int = View.NO_ID
    ) {
        // Inflated without attaching so the parent's layout params apply; addView then appends it
        // at the end, which makes call order the on-screen order.
        val containerView = inflater.inflate(R.layout.group_header, groupContainer, false)
        if (titleResId != View.NO_ID) {
            val label = containerView.findViewById<TextView>(R.id.label)
            label.text = getString(titleResId)
        }
        groupContainer.addView(containerView)
    }

    private fun addTwoLineItem(
        inflater: LayoutInflater,
        groupContainer: LinearLayout,
        @StringRes titleResId: Int,
        @IdRes id: Int
    ) {
        val containerView = inflater.inflate(R.layout.item_two_line, groupContainer, false)
        val label = containerView.findViewById<TextView>(R.id.title)
        label.text = getString(titleResId)
        // The row id is how onViewCreated and updateUI find this row later, because child ids such
        // as title repeat in every row.
        containerView.id = id
        groupContainer.addView(containerView)
    }

    private fun addSingleLineItem(
        inflater: LayoutInflater,
        groupContainer: LinearLayout,
        @StringRes titleResId: Int,
        @IdRes id: Int
    ) {
        // Same pattern as addTwoLineItem, but with the one-line layout, whose text view is found
        // under label instead of title.
        val containerView = inflater.inflate(R.layout.item_settings_one_line, groupContainer, false)
        val label = containerView.findViewById<TextView>(R.id.label)
        label.text = getString(titleResId)
        containerView.id = id
        groupContainer.addView(containerView)
    }

    private fun addSwitchLineItem(
        inflater: LayoutInflater,
        groupContainer: LinearLayout,
        @StringRes titleResId: Int,
        @IdRes id: Int
    ) {
        // The switch inside, found under switchValue, is wired later in onViewCreated and set in
        // updateUI.
        val containerView = inflater.inflate(R.layout.item_settings_switch, groupContainer, false)
        val label = containerView.findViewById<TextView>(R.id.label)
        label.text = getString(titleResId)
        containerView.id = id
        groupContainer.addView(containerView)
    }

    private fun addGroupDivider(inflater: LayoutInflater, groupContainer: LinearLayout) {
        val dividerContainerView = inflater.inflate(R.layout.group_divider, groupContainer, false)
        groupContainer.addView(dividerContainerView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is used only for its root; every row is reached through findViewById on the
        // ids assigned below.
        binding = FragmentV1200Binding.inflate(inflater, container, false)
        val view = binding?.root
        if (null != view) {
            // Build UI for eBC settings fragment.
            val ebcConstraintLayout = view.findViewById<LinearLayout>(R.id.ebcContainer)

            val nameContainerView =
                inflater.inflate(R.layout.item_inline_input_material, container, false)
            // Gives the inline input row the id that onViewCreated and updateUI look up.
            nameContainerView.id = R.id.name
            ebcConstraintLayout.addView(nameContainerView)

            addGroupDivider(inflater, ebcConstraintLayout)
            addGroupHeader(inflater, ebcConstraintLayout, R.string.ebc_customization)
            addSingleLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_customize_templates,
                R.id.customizeEBC
            )
            // The row was just added, so this lookup finds the view made by addSingleLineItem.
            var customizeEBCContainerView =
                view.findViewById<RelativeLayout>(R.id.customizeEBC)
            val label = customizeEBCContainerView?.findViewById<TextView>(R.id.label)
            label?.let {
                // Replaces the plain title with the template string formatted using the screen
                // title as its argument.
                it.text = String.format(
                    getString(R.string.ebc_customize_templates),
                    getString(R.string.my_bike_ebc_segmented)
                )
            }

            addGroupDivider(inflater, ebcConstraintLayout)
            addGroupHeader(inflater, ebcConstraintLayout, R.string.ebc_display)
            addTwoLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_display_contrast,
                R.id.displayContrast
            )
            addTwoLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_language,
                R.id.language
            )

            addGroupDivider(inflater, ebcConstraintLayout)
            addGroupHeader(inflater, ebcConstraintLayout, R.string.ebc_pop_ups)
            addSwitchLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_light_status,
                R.id.lightStatus
            )
            addSwitchLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_assist_mode,
                R.id.assistLevel
            )

            addGroupDivider(inflater, ebcConstraintLayout)
            addGroupHeader(inflater, ebcConstraintLayout, R.string.ebc_firmware)
            addSingleLineItem(
                inflater,
                ebcConstraintLayout,
                R.string.ebc_firmware_update,
                R.id.firmware
            )
            // A final divider closes the firmware group, so every group ends with a divider.
            addGroupDivider(inflater, ebcConstraintLayout)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every row lookup below depends on the ids set in onCreateView; a missing row is skipped
        // through the safe call.
        view.findViewById<RelativeLayout>(R.id.name)?.let {
            val title = it.findViewById<TextView>(R.id.title)
            title.text = getString(R.string.my_bike_name)

            val name = it.findViewById<TextInputEditText>(R.id.input)
            name.onFocusChangeListener = onNameFocusChange
            // Gives the keyboard a Done action; storing the name depends on the focus listener
            // when the field loses focus.
            name.imeOptions = EditorInfo.IME_ACTION_DONE
        }

        view.findViewById<RelativeLayout>(R.id.customizeEBC)?.let {
            it.setOnClickListener(customizeEBCClickListener)
        }

        view.findViewById<RelativeLayout>(R.id.firmware)?.let {
            it.setOnClickListener(firmwareClickListener)
        }

        // Set click listener for "Display contrast" entry of eBC settings.
        val displayContrastContainerView = view.findViewById<RelativeLayout>(R.id.displayContrast)
        displayContrastContainerView?.setOnClickListener(contrastClickListener)

        val lightStatusContainerView = view.findViewById<RelativeLayout>(R.id.lightStatus)
        lightStatusContainerView?.let {
            // The same switchValue id exists in both switch rows, so it is looked up inside each
            // row.
            val switch = it.findViewById<Switch>(R.id.switchValue)
            switch?.let {
                it.setOnCheckedChangeListener(lightStatusPopUpCheckedChanged)
            }
        }

        val assistLevelContainerView = view.findViewById<RelativeLayout>(R.id.assistLevel)
        assistLevelContainerView?.let {
            val switch = it.findViewById<Switch>(R.id.switchValue)
            switch?.let {
                it.setOnCheckedChangeListener(assistLevelPopUpCheckedChanged)
            }
        }

        // Set click listener for "Language" entry of eBC settings.
        val languageContainerView = view.findViewById<RelativeLayout>(R.id.language)
        languageContainerView?.setOnClickListener(languageClickListener)

        // Make the whole view initially invisible. The view becomes visible only after UI
        // updates have been done by updateUI().
        view.visibility = View.GONE
    }

    /**
     * Runs on every combined emission and looks up each row again, because the view may have been
     * recreated between emissions.
     */
    private fun updateUI(deviceSettings: DeviceSettings) {
        view?.findViewById<RelativeLayout>(R.id.name)?.let {
            val name = it.findViewById<TextInputEditText>(R.id.input)
            // Runs on every settings emission and, unless the field is being edited, overwrites
            // it with the stored name. A null name falls back to the default device name.
            if (!name.hasFocus()) {
                name.setText(viewModel.device?.name ?: EoxDeviceType.VIEW1200.deviceName)
            }
        }
        view?.findViewById<RelativeLayout>(R.id.displayContrast)?.let {
            val displayContrast = it.findViewById<TextView>(R.id.subtitle)
            // Shows the raw stored contrast number, e.g. a value of 5 is displayed as "5".
            displayContrast.text =  "${deviceSettings.contrast}"
        }

        view?.findViewById<RelativeLayout>(R.id.lightStatus)?.let {
            val switch = it.findViewById<Switch>(R.id.switchValue)
            // Setting isChecked here fires the checked listener, but the switch is not pressed, so
            // the change is not sent back to the view model.
            switch.isChecked = deviceSettings.lightStatusPopup
        }

        view?.findViewById<RelativeLayout>(R.id.assistLevel)?.let {
            val switch = it.findViewById<Switch>(R.id.switchValue)
            switch.isChecked =  deviceSettings.assistLevelPopup
        }

        view?.findViewById<RelativeLayout>(R.id.language)?.let {
            val language = it.findViewById<TextView>(R.id.subtitle)
            // Any language outside these eight cases sets null text, which leaves the subtitle
            // empty.
            language.text =  when (deviceSettings.language) {
                Language.GERMAN -> it.context?.getString(R.string.general_settings_language_german)
                Language.ENGLISH -> it.context?.getString(R.string.general_settings_language_english)
                Language.FRENCH -> it.context?.getString(R.string.general_settings_language_french)
                Language.SPANISH -> it.context?.getString(R.string.general_settings_language_spanish)
                Language.ITALIAN -> it.context?.getString(R.string.general_settings_language_italian)
                Language.DUTCH -> it.context?.getString(R.string.general_settings_language_dutch)
                Language.POLISH -> it.context?.getString(R.string.general_settings_language_polish)
                Language.CZECH -> it.context?.getString(R.string.general_settings_language_czech)
                else -> null
            }
        }

        // Make the whole view visible. Cf. onViewCreated().
        if (view?.visibility == View.GONE) {
            // Only the first update reveals the view; later emissions find it visible and skip
            // this step.
            view?.visibility = View.VISIBLE
        }
    }

}
