/*
 * Shows a language-specific privacy policy page from the app assets in a scroll-aware web view,
 * and stores the user's analytics consent in a private preferences file while applying it to
 * Firebase Analytics collection. On the settings path, a switch is loaded from the stored flag,
 * and each toggle writes straight through setAnalyticsValue. When setupNavigationBar is called,
 * the switch row is collapsed and the bar button starts disabled. Scrolling far enough through the
 * policy enables the button, which opens a consent dialog whose answer is stored before moving on
 * to the welcome screen. onAttach must run before onViewCreated, and the view must exist before
 * setupNavigationBar, because both rely on state set up earlier.
 */
package com.mirizo.ebikeapp.ui.settings.privacypolicy

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentPrivacyPolicyBinding
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.setupwizard.NavigationBarFragment
import com.mirizo.ebikeapp.ui.setupwizard.SetupWizardActivity
import com.mirizo.ebikeapp.ui.setupwizard.WelcomeFragment
import java.util.Locale

class PrivacyPolicyFragment: NavigationBarFragment() {

    //region Properties
    private lateinit var listener: PrivacyPolicyFragmentListener
    /**
     * Assigned only in setupNavigationBar; enableButton and disableButton throw
     * UninitializedPropertyAccessException if reached before that.
     */
    lateinit var navigationBar: NavigationBar

    /**
     * Cleared in onDestroyView so the fragment keeps no views past their lifetime; every later
     * access goes through ?. and then does nothing.
     */
    private var binding: FragmentPrivacyPolicyBinding? = null

    private val PREFERENCES = "AnalyticsPreferences"
    /**
     * Read in onViewCreated and written in setAnalyticsValue; an absent key reads as false, so
     * analytics counts as not allowed until the user chooses.
     */
    private val ANALYTICS_KEY = "com.mirizo.useAnalytics"

    private var sharedPreferences: SharedPreferences? = null
    //endregion

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.listener = context as PrivacyPolicyFragmentListener
            sharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        }
        catch (e: Exception) {
            throw ClassCastException(context.toString() + " must implement PrivacyPolicyFragmentListener")
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.title_privacy_policy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! relies on onAttach having already fetched the preferences.
        val activatedAnalytics = sharedPreferences!!.getBoolean(ANALYTICS_KEY, false)
        val switchAnalytics = binding?.allowConstraintLayout?.findViewById<Switch>(R.id.switchValue)

        // The stored value is applied before the listener is attached below, so restoring the
        // switch does not write the same value back.
        switchAnalytics?.isChecked = activatedAnalytics

        binding?.allowConstraintLayout?.findViewById<Switch>(R.id.switchValue)?.setOnCheckedChangeListener{ _, isChecked ->
            setAnalyticsValue(isChecked)
        }

        setupUi()
    }

    private fun setAnalyticsValue(shouldSendAnalytics: Boolean) {
        // Collection changes at once; apply() then persists the flag asynchronously, so the stored
        // value can briefly lag.
        FirebaseAnalytics.getInstance(requireContext()).setAnalyticsCollectionEnabled(shouldSendAnalytics)

        val edit = sharedPreferences!!.edit()
        edit.putBoolean(ANALYTICS_KEY, shouldSendAnalytics)
        edit.apply()
    }
    //endregion

    //region Helper
    private fun setupUi() {
        val policyPage = POLICY_PREFIX + Locale.getDefault().language + POLICY_FILE_EXTENSION

        binding?.webView?.loadUrl(POLICY_FILE_PATH + policyPage)

        binding?.privacyPolicyAllow?.title?.text = resources.getString(R.string.settings_privacy_policy_analytics_title)
        binding?.privacyPolicyAllow?.subtitle?.text = resources.getString(R.string.settings_privacy_policy_analytics_message)
    }

    /**
     * The binding must already exist here, or the scroll hook and the collapse silently do
     * nothing. In this mode consent is given through the dialog instead of the switch.
     */
    override fun setupNavigationBar(navigationBar: NavigationBar) {
        addListenerToWebView()
        hideSwitchLayout()

        this.navigationBar = navigationBar
        this.navigationBar.navigationBarButton.setOnClickListener {
            createAndShowPrivacyAlert()
        }

        disableButton()
    }

    fun addListenerToWebView() {
        // The web view holds a single callback slot, so this replaces any earlier one.
        binding?.webView?.onScrollChangedCallback = object : PrivacyWebView.OnScrollChangedCallback {
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                val density = resources.displayMetrics.density
                val webViewHeight = binding?.webView?.measuredHeight
                val scrollY = binding?.webView?.scrollY
                // contentHeight is in CSS pixels while scrollY and measuredHeight are device
                // pixels, hence the density factor. Example: contentHeight 2000 at density 2.5
                // gives 5000, so the threshold is 4000; with a 1500-pixel view the button enables
                // once scrollY reaches 2500.
                val finalPosition = Math.floor(binding?.webView?.contentHeight!!.toDouble() * density).toInt()

                // Enable the button once 80% of the policy has been scrolled through
                if(((scrollY!!.plus(webViewHeight!!))>=(finalPosition*0.8))){
                    // Only enables; scrolling back up does not disable it again.
                    enableButton()
                }
            }
        }
    }

    private fun disableButton(){
        navigationBar.navigationBarButton.isEnabled = false
    }

    private fun enableButton(){
        navigationBar.navigationBarButton.isEnabled = true
    }

    private fun showWelcomeFragment() {
        val welcomeFragment: WelcomeFragment = WelcomeFragment.newInstance()
        listener.showFragment(welcomeFragment)
    }

    /**
     * Either button stores the choice and then advances to the welcome screen; a dismissal that
     * presses neither button leaves the stored value and the screen unchanged.
     */
    private fun createAndShowPrivacyAlert(){
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(resources.getString(R.string.settings_privacy_policy_analytics_title))

        builder.setMessage(resources.getString(R.string.settings_privacy_policy_analytics_message))

        builder.setPositiveButton(resources.getString(R.string.settings_privacy_policy_analytics_allow)) { _, _ ->
            setAnalyticsValue(true)
            showWelcomeFragment()
        }

        builder.setNegativeButton(resources.getString(R.string.settings_privacy_policy_analytics_disallow)) { _, _ ->
            setAnalyticsValue(false)
            showWelcomeFragment()
        }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    private fun hideSwitchLayout() {
        val params = binding?.allowConstraintLayout?.layoutParams
        // A height of 0 collapses the row but keeps it in the layout, with its switch and listener
        // still attached.
        params?.height = 0
        binding?.allowConstraintLayout?.layoutParams = params
    }
    //endregion

    //region Menu (Options)
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Only the setup wizard can be skipped; in the settings there is nothing to skip.
        if (listener is SetupWizardActivity) {
            menu.add(R.string.search_for_bike_skip).setOnMenuItemClickListener(::onSkipMenuItemSelected)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * Returning true marks the click as consumed.
     */
    private fun onSkipMenuItemSelected(item: MenuItem ): Boolean {
        listener.onSkipPressed()
        return true
    }
    //endregion

    //region Callbacks
    interface PrivacyPolicyFragmentListener: IFragmentListener {
        /**
         * Hosts also get showFragment from IFragmentListener, which the dialog uses to reach the
         * welcome screen.
         */
        fun onSkipPressed()
    }
    //endregion

    companion object {

        //region Properties
        const val TAG = "PrivacyPolicyFragment"
        //endregion

        //region Constants
        const val POLICY_PREFIX = "policy-"
        const val POLICY_FILE_EXTENSION = ".html"
        /**
         * Joined as path + prefix + language + extension to form the asset URL loaded in setupUi.
         */
        const val POLICY_FILE_PATH = "file:///android_asset/"
        //endregion

        //region Factory
        fun newInstance(): PrivacyPolicyFragment {
            // Takes no arguments, so nothing passes through a Bundle.
            val fragment = PrivacyPolicyFragment()
            return fragment
        }
        //endregion
    }

}
