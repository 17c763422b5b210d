/*
 * Builds the help-and-feedback settings screen. It labels each row and wires click handlers that
 * either push another fragment through the host's IFragmentListener or launch view, mail or
 * chooser intents, and it shows the app name and version. The view model's device list is observed
 * and turned into a text block that is appended to the feedback e-mail body. A touch listener on
 * the version text counts quick taps, and the third enables developer mode in prefs, after which
 * updateUI reveals the developer row. The host listener is set in onAttach, and the binding exists
 * only between onCreateView and onDestroyView.
 */
package com.mirizo.ebikeapp.ui.settings.helpandfeedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentHelpAndFeedbackBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.hmilib.model.GeneralInformation
import java.util.Locale

class HelpAndFeedbackFragment : BaseFragment() {
    companion object {
        const val TAG = "HelpAndFeedbackFragment"
        const val FACEBOOK_APP_URL = "fb://facewebmodal/f?href="
        const val FACEBOOK_WEB_URL = "https://www.facebook.com/ExampleVendor"
        const val FACEBOOK_PACKAGE_INFO = "com.facebook.katana"
        const val INSTAGRAM_APP_URL = "http://instagram.com/_u/example_vendor"
        const val INSTAGRAM_WEB_URL = "https://instagram.com/example_vendor"
        const val INSTAGRAM_PACKAGE_INFO = "com.instagram.android"

        fun newInstance() = HelpAndFeedbackFragment()
    }

    override fun getTitleResId() = R.string.title_help_and_feedback

    /**
     * Non-null only between onCreateView and onDestroyView; later accesses go through safe calls,
     * so a callback arriving after the view is gone updates nothing.
     */
    private var binding: FragmentHelpAndFeedbackBinding? = null

    private lateinit var viewModel: HelpAndFeedbackViewModel
    private lateinit var listener: IFragmentListener

    /**
     * Rebuilt from scratch on every devices emission and read only when the feedback e-mail is
     * composed, so it stays empty until the first emission arrives.
     */
    private var devicesInfo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HelpAndFeedbackViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any failure of the cast is rethrown as ClassCastException whose message names the
        // attached context.
        try {
            listener = context as IFragmentListener
        } catch (ex: Exception) {
            throw ClassCastException(context.toString() + " must implement IFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHelpAndFeedbackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, matching the
        // binding's lifetime.
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            setDevicesInfo(devices)
        }
        setupUi()
    }

    // Three quick taps on the app version enable the developer mode
    private val onAppVersionTouchListener = object : View.OnTouchListener {
        // Count of consecutive quick taps in the current sequence; lastTapTimeMs holds when the
        // previous counted tap was released.
        var numberOfTaps = 0
        var lastTapTimeMs: Long = 0
        var touchDownMs: Long = 0
        var handler: Handler = Handler(Looper.getMainLooper())

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when(event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Start of the press, used on release to decide whether the gesture was a tap
                    // at all.
                    touchDownMs = System.currentTimeMillis();
                }

                MotionEvent.ACTION_UP -> {
                    handler.removeCallbacksAndMessages(null)
                    // A press held longer than the tap timeout is not a tap, so the whole sequence
                    // restarts and the event is consumed.
                    if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                        //it was not a tap
                        numberOfTaps = 0
                        lastTapTimeMs = 0
                        return true
                    }
                    // First tap gives 1; a release within the double-tap timeout of the previous
                    // one adds 1; a longer gap restarts at 1. Taps released 150 ms and 150 ms
                    // apart, inside that timeout, reach 3.
                    numberOfTaps = if (numberOfTaps == 0) {
                        1
                    } else if (System.currentTimeMillis() - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout()) {
                        numberOfTaps + 1
                    } else {
                        1
                    }
                    lastTapTimeMs = System.currentTimeMillis()
                    // Only the exact count of 3 triggers; further quick taps push the count to 4
                    // and beyond without triggering again.
                    if (numberOfTaps == 3) {
                        prefs.isDeveloperMode = true
                        updateUI()
                    }
                }
            }

            // Every event is reported as consumed, so the version text receives no other touch
            // handling.
            return true
        }

    }

    private fun setupUi() {
        binding?.headerHelp?.label?.text = getString(R.string.help_and_feedback_help_title)
        binding?.itemHelpTutorials?.label?.text = getString(R.string.help_and_feedback_operation_manual_item)
        binding?.itemHelpTutorials?.root?.setOnClickListener(onItemTutorialsClicked)
        binding?.itemHelpVideos?.label?.text =  getString(R.string.help_and_feedback_tutorials_item)
        binding?.itemHelpVideos?.root?.setOnClickListener(onItemVideosClicked)

        binding?.itemProductInfos?.label?.text = getString(R.string.help_and_feedback_help_product_info)
        binding?.itemProductInfos?.root?.setOnClickListener(onItemProductInfosClicked)

        binding?.headerFeedback?.label?.text = getString(R.string.help_and_feedback_feedback_section_title)

        binding?.itemFeedbackEMail?.label?.text = getString(R.string.help_and_feedback_feedback_email)
        binding?.itemFeedbackEMail?.root?.setOnClickListener(onItemFeedbackEMailClicked)
        binding?.itemFeedbackRateUs?.label?.text = getString(R.string.help_and_feedback_feedback_title)
        binding?.itemFeedbackRateUs?.root?.setOnClickListener(onItemFeedbackRateUsClicked)

        binding?.appVersionTextView?.text = getAppNameAndVersion()
        binding?.appVersionTextView?.setOnTouchListener(onAppVersionTouchListener)

        binding?.itemFacebook?.titleTextView?.text = getString(R.string.help_and_feedback_facebook)
        binding?.itemFacebook?.imageView?.setImageResource(R.drawable.ic_facebook_blue)
        binding?.itemFacebook?.root?.setOnClickListener(onItemFacebookClicked)

        binding?.itemInstagram?.titleTextView?.text = getString(R.string.help_and_feedback_instagram)
        binding?.itemInstagram?.imageView?.setImageResource(R.drawable.ic_instagram_black)
        binding?.itemInstagram?.root?.setOnClickListener(onItemInstagramClicked)

        // Called last so a developer mode already saved in prefs shows its row as soon as the
        // screen opens.
        updateUI()
    }

    private fun updateUI() {
        // Nothing is hidden here; when the flag is off the row keeps whatever visibility the
        // layout gives it.
        if (prefs.isDeveloperMode) {
            binding?.itemDeveloperMode?.root?.visibility = View.VISIBLE
            binding?.itemDeveloperMode?.label?.text = getString(R.string.help_and_feedback_developer_mode)

            binding?.itemDeveloperMode?.root?.setOnClickListener {
                // A new DeveloperModeFragment is created on each click.
                listener.showFragment(DeveloperModeFragment())
            }
        }
    }

    private val onItemTutorialsClicked = View.OnClickListener {
        listener.showFragment(EoxManualsFragment.newInstance())
    }

    private val onItemVideosClicked = View.OnClickListener {
        openURI(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_and_feedback_videos_url))))
    }

    private val onItemFacebookClicked = View.OnClickListener {
        var uri: Uri
        try {
            // Throws if the Facebook app is not installed, which sends control to the catch block
            // and the web URL.
            this.requireContext().packageManager.getPackageInfo(FACEBOOK_PACKAGE_INFO, 0)
            // An installed but disabled app cannot handle the app scheme, so only an enabled one
            // gets the web URL wrapped in the app link.
            if (this.requireContext().packageManager.getPackageInfo(FACEBOOK_PACKAGE_INFO, 0).applicationInfo.enabled){
                uri = Uri.parse(FACEBOOK_APP_URL + FACEBOOK_WEB_URL)
            } else {
                uri = Uri.parse(FACEBOOK_WEB_URL)
            }

        } catch (exception: Exception) {
            uri = Uri.parse(FACEBOOK_WEB_URL)
        }
        try {
            // When no activity can handle the URI, a toast is shown instead of the exception
            // escaping the click.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    private val onItemInstagramClicked = View.OnClickListener {
        var uri: Uri
        try {
            // Only installation is checked here, with no enabled test; the app URL is plain http,
            // so a browser can also open it.
            this.requireContext().packageManager.getPackageInfo(INSTAGRAM_PACKAGE_INFO, 0)
            uri = Uri.parse(INSTAGRAM_APP_URL)

        } catch (exception: Exception) {
            uri = Uri.parse(INSTAGRAM_WEB_URL)
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    private val onItemFeedbackEMailClicked = View.OnClickListener {
        // pInfo is null when the fragment has no context, and the version then prints as "null".
        val pInfo: PackageInfo? = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0)
        // Body begins with three blank lines, then SDK level and codename, manufacturer, model and
        // device, the locale followed by its country, app name and version, and finally the
        // per-device block.
        val info = "\n\n\n" +
                "SYSTEM:\n\n" +
                "Android: SDK " + android.os.Build.VERSION.SDK_INT + " (" + android.os.Build.VERSION.CODENAME + ")\n" +
                "Device: " + Build.MANUFACTURER + ", " + Build.MODEL + ", " + Build.DEVICE.toString() + "\n" +
                "Language: " + getCurrentLocale(requireContext()) + ", " + getCurrentLocale(requireContext()).country + "\n" +
                "App: " + context?.getString(R.string.app_name) + ' ' + pInfo?.versionName + '\n' +
                devicesInfo

        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // Address, subject and body are each passed through Uri.encode so newlines and reserved
        // characters in the body survive inside the mailto query.
        emailIntent.data = Uri.parse(
            "mailto:" + Uri.encode(getString(R.string.help_and_feedback_feedback_email_address)) +
                "?subject=" + Uri.encode(getString(R.string.help_and_feedback_feedback_email_subject)) +
                "&body=" + Uri.encode(info)
        )
        startActivity(Intent.createChooser(emailIntent, getString(R.string.help_and_feedback_feedback_email_send)));
    }

    private val onItemFeedbackRateUsClicked = View.OnClickListener {
        val uri = Uri.parse(requireContext().getString(R.string.help_and_feedback_android))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK is set because the intent is started from the context rather than from this
        // fragment.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            requireContext().startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    private val onItemProductInfosClicked = View.OnClickListener {
        val uri = Uri.parse(requireContext().getString(R.string.help_and_feedback_help_product_info_url))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            requireContext().startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Result is label plus version, such as "MyApp 1.2.3"; when the package lookup fails the
     * version falls back to "0.0.0".
     */
    private fun getAppNameAndVersion(): String {
        var version: String
        val pm = context?.packageManager
        val packageName = context?.packageName ?: ""
        var appName = "Name"
        try {
            appName = context?.applicationInfo?.loadLabel(pm!!).toString()
            version = pm?.getPackageInfo(packageName, 0)?.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            version = "0.0.0"
        }
        return "$appName $version"
    }

    private fun getCurrentLocale(context: Context): Locale {
        // From API 24 the first entry of the locale list is used; older releases expose only the
        // single configuration locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0] else context.resources.configuration.locale
    }

    /**
     * Each device adds a remote line when hmiModel is not UNKNOWN and a view line when ebcType is
     * not NO_EBC_CONNECTED, then always a newline; a device with both yields two lines and a blank
     * one.
     */
    private fun setDevicesInfo(devices: List<Device>) {
        devicesInfo = ""

        for (device in devices) {
            if (device.hmiModel != GeneralInformation.HmiModel.UNKNOWN) {
                devicesInfo += getRemoteInfo(device)
            }
            if (device.ebcType != GeneralInformation.EbcType.NO_EBC_CONNECTED) {
                devicesInfo += getViewInfo(device)
            }
            devicesInfo += "\n"
        }
    }

    private fun getRemoteInfo(device: Device): String {
        val hmiId = device.hmiModel
        val hmiFwMaj = device.hmiFwVersionMajor
        val hmiFwMin = device.hmiFwVersionMinor
        // Firmware major 2 and minor 5 give "... - model: <hmiModel>, fw: 2.5" followed by a
        // newline.
        return context?.getString(R.string.my_bike_hmi_basic) + " - model: " + hmiId + ", fw: " + hmiFwMaj +  '.' + hmiFwMin + '\n'
    }

    private fun getViewInfo(device: Device): String {
        // Types other than the two listed get an empty prefix, so the line starts with " - type:".
        val prefix = when(device.ebcType){
            GeneralInformation.EbcType.SEGMENT_EBC -> context?.getString(R.string.my_bike_ebc_segmented) ?: ""
            GeneralInformation.EbcType.V1300 -> context?.getString(R.string.my_bike_view1300) ?: ""
            else -> ""
        }
        val id = device.ebcType
        val fwMaj = device.ebcFwVersionMajor
        val fwMin = device.ebcFwVersionMinor
        return "$prefix - type: $id, fw: $fwMaj.$fwMin\n"
    }
}
