/*
 * Shows the firmware state of one bike device and runs its update. The device type comes in
 * through the fragment arguments and builds the view model in onCreate; onViewCreated then
 * subscribes to the view model's streams before calling start. Each view state refills the device
 * name, image, changelog link and the current and available versions, and shows the update button
 * only when an available version is present. Tapping the button opens a progress dialog and passes
 * the stored file URL to the view model. Progress, status and start events update that dialog
 * until a complete or error event closes it and opens a result dialog.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.UITagHandler
import com.mirizo.ebikeapp.databinding.FragmentFirmwareUpdateBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import kotlin.math.roundToInt

class FirmwareUpdateFragment: BaseFragment() {

    override fun getTitleResId(): Int? {
        return R.string.title_firmware_update
    }

    private lateinit var viewModel: FirmwareUpdateViewModel
    private lateinit var eoxDeviceType: EoxDeviceType
    private lateinit var listener: IFragmentListener
    /**
     * Created anew on each button tap and null before the first one. Every observer reaches it
     * through a safe call, so status, start and progress events that arrive before a tap change
     * nothing.
     */
    private var firmwareUpdateInstallDialog: AlertDialog? = null
    /**
     * Holds the current result dialog, so a new result replaces the old one and onDestroyView can
     * close it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Copied from every view state and null until the first state arrives; the button handler
     * reads it.
     */
    private var fileURL: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses a safe
     * call.
     */
    private var binding: FragmentFirmwareUpdateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the host's application is EBikeApplication, whose hmiManager is passed
        // into the view model factory.
        val application = activity?.application as EBikeApplication
        // newInstance puts the type in the arguments, so it survives a recreation.
        eoxDeviceType = requireArguments().getSerializable(ARGUMENT_EOX_DEVICE_TYPE) as EoxDeviceType
        // A provider scoped to this fragment returns the existing view model after a configuration
        // change, so the factory arguments are used only on first creation.
        viewModel = ViewModelProvider(this, FirmwareUpdateViewModelFactory(requireContext(), application, application.hmiManager, eoxDeviceType)).get(FirmwareUpdateViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as IFragmentListener so we can send events to it
            listener = context as IFragmentListener
        } catch (e: Exception) {
            // The activity doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFirmwareUpdateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the up-to-date layout until a view state says an update exists.
        updateViews(false)
        binding?.updateButton?.text = context?.getString(R.string.fwupdate_start_firmware_update)
        binding?.updateButton?.setOnClickListener(onUpdateButtonClicked)

        // The whole view stays hidden until onViewStateChanged makes it visible on the first
        // state.
        view.visibility = View.GONE
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            onViewStateChanged(viewState)
        })

        viewModel.statusText.observe(viewLifecycleOwner, Observer { message ->
            firmwareUpdateInstallDialog?.setMessage(message)
        })

        // Replaces the loading message with a title formatted with the available version; if no
        // state has arrived, the argument is null.
        viewModel.updateStarted.observe(viewLifecycleOwner, Observer {
            firmwareUpdateInstallDialog?.setMessage(getString(R.string.fwupdate_dialog_title, viewModel.viewState.value?.availableFwVersion))
        })


        viewModel.updateComplete.observe(viewLifecycleOwner, Observer {
            hideProgressDialog()
            showUpdateCompleteDialog()
        })

        viewModel.updateError.observe(viewLifecycleOwner, Observer {
            hideProgressDialog()
            showUpdateErrorDialog()
        })

        viewModel.progress.observe(viewLifecycleOwner, Observer { progress ->
            updateProgress(progress)
        })
        // Runs on every view creation, including when the view is recreated for the same fragment.
        viewModel.start()
    }

    override fun onDestroyView() {
        // Closes any result dialog before the view is torn down.
        alertDialog?.dismiss()
        super.onDestroyView()
        binding = null
    }

    private fun onViewStateChanged(viewState: ViewState) {
        updateDeviceStatus(viewState.eoxDeviceType)
        binding?.firmwareVersion?.text = requireContext().getString(R.string.fwupdate_firmware_current, viewState.currentFwVersion)
        // A non-null available version switches on the changelog and new-firmware views and hides
        // the up-to-date view; null does the reverse.
        updateViews(viewState.availableFwVersion != null)
        fileURL = viewState.fileURL
        viewState.availableFwVersion?.let { version ->
            binding?.firmwareVersionStatus?.text = version
            // A blank changelog hides both changelog views again after updateViews showed them. A
            // null changelog leaves them as updateViews set them.
            viewState.changelog?.let { changelog ->
                binding?.changelogText?.visibility = if (changelog.isNotBlank()) View.VISIBLE else View.GONE
                binding?.changelogTitle?.visibility = if (changelog.isNotBlank()) View.VISIBLE else View.GONE
                binding?.changelogText?.text = UITagHandler.getHtmlFromText(changelog)
            }
            binding?.updateButton?.visibility = View.VISIBLE
        } ?: run {
            binding?.updateButton?.visibility = View.GONE
        }
        // Reveals the view hidden in onViewCreated once the first state has filled it.
        if (view?.visibility == View.GONE) {
            view?.visibility = View.VISIBLE
        }
    }


    private fun updateDeviceStatus(eoxDeviceType: EoxDeviceType) {
        binding?.deviceName?.text = eoxDeviceType.deviceName
        val uri: String = eoxDeviceType.deviceImageName
        resources?.let {
            // getIdentifier returns 0 when no drawable has the device's image name.
            val imageResource = it.getIdentifier(uri, "drawable", requireContext().packageName)
            binding?.deviceImage?.setImageResource(imageResource)
        }
        val changeLogURL = eoxDeviceType.changelogURL
        val titleHTML = requireContext().getString(R.string.fwupdate_changelog_url_title)
        // The string resource holds a literal "URL" token, which is replaced by the device's
        // changelog address before the text is parsed as HTML with UITagHandler. The overload
        // taking FROM_HTML_MODE_LEGACY exists only from API 24 (N).
        val newValue = titleHTML.replace("URL", changeLogURL)
        binding?.changelogUrlTitle?.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(newValue, Html.FROM_HTML_MODE_LEGACY, null, UITagHandler()) as Spannable
        } else {
            Html.fromHtml(newValue, null, UITagHandler()) as Spannable
        }
        // Without this movement method, links in the parsed text would not respond to taps.
        binding?.changelogUrlTitle?.movementMethod = LinkMovementMethod.getInstance()

        // Only hidden here, never shown again, so a blank URL keeps the title hidden for the life
        // of the view.
        if (changeLogURL.trim().isEmpty()) {
            binding?.changelogUrlTitle?.visibility = View.GONE
        }
    }


    private val onUpdateButtonClicked: View.OnClickListener = View.OnClickListener {
        // The dialog opens first; the download starts only if a view state has already supplied a
        // URL.
        showProgressDialog()
        fileURL?.let {
            viewModel.downloadFileAndUpdateFirmware(it)
        }
    }

    private fun updateViews(fwUpdateAvailable: Boolean) {
        binding?.changelogText?.visibility = if (fwUpdateAvailable) View.VISIBLE else View.GONE
        binding?.changelogTitle?.visibility = if (fwUpdateAvailable) View.VISIBLE else View.GONE
        binding?.upToDateView?.visibility = if (!fwUpdateAvailable) View.VISIBLE else View.GONE
        binding?.newFWAvailableView?.visibility = if (!fwUpdateAvailable) View.GONE else View.VISIBLE
    }

    private fun hideProgressDialog() {
        firmwareUpdateInstallDialog?.dismiss()
    }

    private fun showProgressDialog() {
        val inflater = layoutInflater
        // Inflated with no parent because the dialog supplies the container. The layout holds the
        // progress bar and percent text that updateProgress finds by id.
        val v = inflater.inflate(R.layout.alert_dialog_install_firmware_update, null)
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(context?.getString(R.string.my_bike_firmware_update))
        alertDialogBuilder.setMessage(context?.getString(R.string.fwupdate_dialog_title_loading))
        alertDialogBuilder.setView(v)
        // Back presses and outside taps cannot close the dialog; only a complete or error event
        // dismisses it.
        alertDialogBuilder.setCancelable(false)

        firmwareUpdateInstallDialog = alertDialogBuilder.create()
        firmwareUpdateInstallDialog?.show()
    }

    private fun updateProgress(percentage: Float) {
        // The input is a fraction. For example, 0.427 becomes 42.7 and rounds to 43, shown as
        // "43%".
        val progress = (percentage * 100).roundToInt()
        firmwareUpdateInstallDialog?.findViewById<ProgressBar>(R.id.fwUpdateProgressBar)?.progress = progress
        firmwareUpdateInstallDialog?.findViewById<TextView>(R.id.fwUpdateProgressPercent)?.text = String.format("%d%%", progress)
    }

    private fun showUpdateErrorDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.fwupdate_update_error_dialog_title)
                .setMessage(R.string.fwupdate_update_error_dialog_message)
                .setPositiveButton(R.string.all_ok) { dialog, _ -> dialog.dismiss() }
        // Dismisses any earlier result dialog so only one is ever shown.
        alertDialog?.dismiss()
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    private fun showUpdateCompleteDialog() {
        // VIEW1200 and VIEW1300 get their own completion messages; every other device type gets
        // the remote message.
        val messageResId: Int = when (eoxDeviceType) {
            EoxDeviceType.VIEW1200 -> R.string.fwupdate_update_complete_dialog_message_ebc
            EoxDeviceType.VIEW1300 -> R.string.fwupdate_update_complete_dialog_message_v1300
            else -> R.string.fwupdate_update_complete_dialog_message_remote
        }
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.fwupdate_update_complete_dialog_title)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(R.string.all_ok) { dialog, _ ->
                    activity?.finish()
                    dialog.dismiss()
                }
        alertDialog?.dismiss()
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    companion object {
        /**
         * The device type is stored under ARGUMENT_EOX_DEVICE_TYPE, and onCreate reads it back
         * from the arguments.
         */
        fun newInstance(eoxDeviceType: EoxDeviceType): FirmwareUpdateFragment {
            val fragment = FirmwareUpdateFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARGUMENT_EOX_DEVICE_TYPE, eoxDeviceType)
            fragment.arguments = arguments
            return fragment
        }

        const val TAG = "FirmwareUpdateFragment"
        private const val ARGUMENT_EOX_DEVICE_TYPE = "eoxDeviceType"
    }
}
