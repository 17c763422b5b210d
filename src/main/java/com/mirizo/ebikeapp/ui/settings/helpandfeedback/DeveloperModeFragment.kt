/*
 * Shows two switch rows that toggle developer mode and the pre-firmware-version option stored in
 * prefs. Tapping a row or its switch flips the matching pref. updateUI then pushes both pref
 * values back into the switches and shows the content area only while developer mode is on. Prefs
 * hold the state and the views only reflect it.
 */
package com.mirizo.ebikeapp.ui.settings.helpandfeedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentDeveloperModeBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment

class DeveloperModeFragment : BaseFragment() {
    /**
     * Held only between onCreateView and onDestroyView, so every access goes through a null-safe
     * call.
     */
    private var binding: FragmentDeveloperModeBinding? = null

    override fun getTitleResId() = R.string.help_and_feedback_developer_mode

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeveloperModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /* Private methods */

    private fun setupUI() {
        binding?.developerMode?.title?.text =
            requireContext().getString(R.string.developer_mode_on)

        binding?.developerMode?.subtitle?.text =
            requireContext().getString(R.string.developer_mode_info)

        // A row click toggles the pref without reading the switch, so the switch is brought in
        // line afterwards by updateUI.
        binding?.developerMode?.root?.setOnClickListener {
            prefs.isDeveloperMode = !prefs.isDeveloperMode
            updateUI()
        }

        // updateUI sets isChecked in code, which also fires this listener; only changes made by a
        // press reach the pref, so the sync after a row click does not write it a second time.
        binding?.developerMode?.switchValue?.setOnCheckedChangeListener { view, value ->
            if (!view.isPressed) return@setOnCheckedChangeListener

            prefs.isDeveloperMode = value
            updateUI()
        }

        binding?.preFirmwareVersion?.title?.text =
            requireContext().getString(R.string.developer_mode_pre_firmware)

        binding?.preFirmwareVersion?.subtitle?.text =
            requireContext().getString(R.string.developer_mode_pre_firmware_info)

        binding?.preFirmwareVersion?.root?.setOnClickListener {
            prefs.usePreFirmwareVersion = !prefs.usePreFirmwareVersion
            updateUI()
        }

        binding?.preFirmwareVersion?.switchValue?.setOnCheckedChangeListener { view, value ->
            if (!view.isPressed) return@setOnCheckedChangeListener

            prefs.usePreFirmwareVersion = value
            updateUI()
        }

        updateUI()
    }

    private fun updateUI() {
        binding?.developerMode?.switchValue?.isChecked = prefs.isDeveloperMode
        binding?.preFirmwareVersion?.switchValue?.isChecked = prefs.usePreFirmwareVersion
        binding?.content?.visibility = if (prefs.isDeveloperMode) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "DeveloperModeFragment"
        fun newInstance() = DeveloperModeFragment()
    }
}
