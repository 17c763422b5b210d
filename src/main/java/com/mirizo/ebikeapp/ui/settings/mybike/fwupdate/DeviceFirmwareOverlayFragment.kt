package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.FirmwareUpdateUnitResponse
import com.mirizo.ebikeapp.backend.UITagHandler
import com.mirizo.ebikeapp.databinding.FragmentDeviceFirmwareOverlayBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.setOnSingleClickListener

/**
 * A subclass of {@link BaseFragment}
 * Use the {@link DeviceFirmwareOverlayFragment#newInstance} factory method
 * to create an instance of this fragment.
 *
 *
 * A fragment, which is used to display a view, which informs that a firmware version is available for a device
 */
class DeviceFirmwareOverlayFragment : BaseFragment() {
    private lateinit var listener: IDeviceFirmwareOverlayListener
    private var binding: FragmentDeviceFirmwareOverlayBinding? = null

    companion object {
        const val TAG = "DeviceFirmwareOverlayFragment"

        /**
         * The response is held in a companion field, not in fragment arguments. Every instance
         * shares it, and the last newInstance call wins.
         */
        var updateDevice: FirmwareUpdateUnitResponse? = null

        /**
         * Use this factory method to create a new instance of DeviceFirmwareOverlayFragment
         *
         * @return A new instance of fragment DeviceFirmwareOverlayFragment.
         */
        fun newInstance(updateDevice: FirmwareUpdateUnitResponse): DeviceFirmwareOverlayFragment {
            this.updateDevice = updateDevice
            return DeviceFirmwareOverlayFragment()
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.fwupdate_overlay_start_now
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentDeviceFirmwareOverlayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is gone, every binding?. call becomes a no-op.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The hosting activity must implement the listener; otherwise a ClassCastException
            // naming the context is thrown.
            listener = context as IDeviceFirmwareOverlayListener
        } catch (e: Exception) {
            throw ClassCastException(context?.toString() + " must implement IDeviceFirmwareOverlayListener")
        }
    }

    private fun setupUI() {
        // With no response, nothing is filled in, but the buttons are still wired.
        updateDevice?.let {
            updateDevice(it)
            val deviceType = EoxDeviceType.fromUnitType(it.dcID)
            // An unknown unit type gives null and leaves the image and name unchanged.
            deviceType?.let { eoxDeviceType ->
                updateDeviceStatus(eoxDeviceType)
            }
        }


        binding?.closeButton?.setOnSingleClickListener {
            listener.onClose()
        }

        binding?.skipButton?.setOnSingleClickListener {
            listener.onClose()
        }

        binding?.updateButton?.setOnSingleClickListener {
            // Only the update button sets this flag; close and skip just dismiss.
            prefs.showFirmwareFragment = true
            listener.onClose()
        }
    }

    private fun updateDevice(eoxUpdateDto: FirmwareUpdateUnitResponse) {
        DeviceFirmwareOverlayFragment.updateDevice = eoxUpdateDto
        binding?.firmwareVersion?.text = requireContext().getString(R.string.fwupdate_overlay_new_fw_version, getNewFwVersion(eoxUpdateDto.newFirmware))

        val changelogText = eoxUpdateDto.changeLogText
        binding?.let{
            // A blank changelog hides both the title and the text.
            it.changelogText.isVisible = changelogText.isNotBlank()
            it.changelogTitle.isVisible = changelogText.isNotBlank()
            it.changelogText.text = UITagHandler.getHtmlFromText(changelogText)
        }
    }

    private fun updateDeviceStatus(deviceType: EoxDeviceType) {
        // getIdentifier returns 0 when no drawable has this name.
        val deviceResourceID = resources.getIdentifier(deviceType.deviceImageName,
            "drawable", requireContext().packageName)
        binding?.deviceImage?.setImageResource(deviceResourceID)
        binding?.deviceName?.text = requireContext().getString(R.string.fwupdate_overlay_new_fw_version_title, deviceType.deviceName)
    }

    private fun getNewFwVersion(versionFromServer: String) : String {
        // Version string from server e.g 8092. Major number = 8; Minor number = 92
        val versionString = versionFromServer.toInt()
        val major = versionString / 1000
        val minor = versionString - (major*1000)
        // The minor part is padded to two digits: "8092" gives "8.92", "8005" gives "8.05".
        return String.format("%d.%02d", major, minor)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface IDeviceFirmwareOverlayListener {
        /**
         * For user to call for closing the overlay.
         */
        fun onClose()
    }
}
