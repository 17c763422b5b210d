/*
 * Settings screen listing Sigma Cloud, Strava and Komoot as rows with a switch each, where tapping
 * a row or flipping a switch starts an OAuth login or logout. The three OAuth objects belong to
 * the application, and their loggedOutLiveData keeps the switches in step while the view exists.
 * To log in, the fragment registers itself as the OAuth listener, builds a redirect PendingIntent
 * and a cancel PendingIntent, and calls checkLogin. A successful login removes the listener and
 * asks the host, through IFragmentListener, to show that service's detail fragment. A cancelled
 * login, or the view being destroyed, removes all listeners.
 */
package com.mirizo.ebikeapp.ui.settings.connections

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.CustomRedirectUriReceiverActivity
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.OAuthCancelledActivity
import com.mirizo.ebikeapp.databinding.FragmentConnectionsBinding
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.setupwizard.NavigationBarFragment
import com.mirizo.ebikeapp.ui.setupwizard.searchforbike.SearchForDeviceFragment

class ConnectionsFragment : NavigationBarFragment(), CommonOAuth.OAuthListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The checked-change listeners dereference
     * it with !!, so they depend on a switch event only arriving while the view exists.
     */
    private var binding: FragmentConnectionsBinding? = null

    private lateinit var listener: IFragmentListener
    /**
     * Taken from the application in onAttach, so login state is shared with the rest of the app
     * and outlives this fragment.
     */
    private lateinit var sigmaCloudOAuth: SigmaCloudOAuth
    private lateinit var stravaOAuth: StravaOAuth
    private lateinit var komootOAuth: KomootOAuth

    override fun getTitleResId() = R.string.title_connections
    
    //--------------------------------------------------------------------------------------------------------
    // lifecycle
    //--------------------------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement IFragmentListener. Any cast failure is rethrown as
            // a ClassCastException that names the context.
            listener = context as IFragmentListener
        } catch (cce: Exception) {
            throw ClassCastException(context.toString() + " must implement IFragmentListener")
        }

        // The application context must be an EBikeApplication, or this cast throws.
        val eBikeApplication = context.applicationContext as EBikeApplication
        sigmaCloudOAuth = eBikeApplication.sigmaCloudOAuth
        stravaOAuth = eBikeApplication.stravaOAuth
        komootOAuth = eBikeApplication.komootOAuth
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConnectionsBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()

        // These observers set isChecked from code, so isPressed is false and the checked-change
        // listeners return early; syncing the switches therefore never triggers a login or logout
        // of its own.
        sigmaCloudOAuth.loggedOutLiveData.observe(viewLifecycleOwner) { loggedOut: Boolean ->
            binding?.itemSigmaCloud?.switchValue?.isChecked = !loggedOut
        }

        stravaOAuth.loggedOutLiveData.observe(viewLifecycleOwner) { loggedOut: Boolean ->
            binding?.itemStrava?.switchValue?.isChecked = !loggedOut
        }

        komootOAuth.loggedOutLiveData.observe(viewLifecycleOwner) { loggedOut: Boolean ->
            binding?.itemKomoot?.switchValue?.isChecked = !loggedOut
        }
    }

    override fun onDestroyView() {
        // Detaches this fragment from all three OAuth objects before the view and binding go away,
        // so a pending flow no longer calls back into it.
        removeOAuthListeners()
        super.onDestroyView()
        binding = null
    }

    override fun setupNavigationBar(navigationBar: NavigationBar) {
        navigationBar.navigationBarButton.setOnClickListener {
            // Switch to SearchForDeviceFragment
            listener.showFragment(SearchForDeviceFragment.newInstance())
        }
    }

    /**
     * Called through CommonOAuth.OAuthListener, which the fragment only registers just before
     * starting a login. The user may have turned a switch on before the flow was abandoned, so
     * each switch is reset from the loggedOut property instead of being left as tapped.
     */
    override fun oAuthCancelled() {
        removeOAuthListeners()

        // restore the switches to the actual login state
        binding?.itemSigmaCloud?.switchValue?.isChecked = !sigmaCloudOAuth.loggedOut
        binding?.itemStrava?.switchValue?.isChecked = !stravaOAuth.loggedOut
        binding?.itemKomoot?.switchValue?.isChecked = !komootOAuth.loggedOut
    }

    //--------------------------------------------------------------------------------------------------------
    // Ui setup
    //--------------------------------------------------------------------------------------------------------

    private val sigmaCloudLoggedOutObserver: (Boolean) -> Unit = { loggedOut ->
        // if OAuth has been logged in we switch to the next screen
        if(!loggedOut) {
            sigmaCloudOAuth.removeOAuthListener()
            listener.showFragment(SigmaCloudFragment.newInstance())
        }
    }

    /**
     * The Sigma Cloud row has a title and a subtitle, while the partner rows use titleTextView, so
     * the two row layouts expose different views. The listeners are attached once for each created
     * view.
     */
    private fun setupUi() {

        binding?.groupSigmaCloud?.label?.text = getString(R.string.connections_group_sigma_cloud)
        binding?.groupApps?.label?.text = getString(R.string.connections_group_partners)

        binding?.itemSigmaCloud?.subtitle?.text = getString(R.string.connections_sigma_cloud_info)
        binding?.itemSigmaCloud?.imageView?.setImageResource(R.drawable.ic_sigma_cloud)
        binding?.itemSigmaCloud?.title?.text = getString(R.string.connections_sigma_cloud)

        binding?.itemStrava?.imageView?.setImageResource(R.drawable.ic_strava)
        binding?.itemStrava?.titleTextView?.text = getString(R.string.connections_strava)

        binding?.itemKomoot?.imageView?.setImageResource(R.drawable.ic_komoot)
        binding?.itemKomoot?.titleTextView?.text = getString(R.string.connections_komoot)

        binding?.itemSigmaCloud?.root?.setOnClickListener(sigmaCloudClickListener)
        binding?.itemStrava?.root?.setOnClickListener(stravaClickListener)
        binding?.itemKomoot?.root?.setOnClickListener(komootClickListener)

        binding?.itemSigmaCloud?.switchValue?.setOnCheckedChangeListener(sigmaCloudCheckedChangeListener)
        binding?.itemStrava?.switchValue?.setOnCheckedChangeListener(stravaSwitchCheckedChangeListener)
        binding?.itemKomoot?.switchValue?.setOnCheckedChangeListener(komootSwitchCheckedCheckedChangeListener)
    }

    //--------------------------------------------------------------------------------------------------------
    // events
    //--------------------------------------------------------------------------------------------------------

    private val sigmaCloudCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(!buttonView.isPressed) return@OnCheckedChangeListener

        // Only a real user press gets this far. Unchecking logs out. Checking starts a login only
        // when the account is logged out, so re-checking an account that is already logged in does
        // nothing.
        if(!binding!!.itemSigmaCloud.switchValue.isChecked) {
            sigmaCloudOAuth.doLogout()
        } else if(sigmaCloudOAuth.loggedOut && binding!!.itemSigmaCloud.switchValue.isChecked) {
            sigmaCloudOAutoLogin()
        }
    }


    /**
     * A tap on the row starts a login whatever the switch currently shows.
     */
    private val sigmaCloudClickListener = View.OnClickListener {
        sigmaCloudOAutoLogin()
    }

    private val stravaSwitchCheckedChangeListener = CompoundButton.OnCheckedChangeListener {buttonView, isChecked ->
        if(!buttonView.isPressed) return@OnCheckedChangeListener

        // Same rules as the Sigma Cloud switch, applied to stravaOAuth.
        if(!binding!!.itemStrava.switchValue.isChecked) {
            stravaOAuth.doLogout()
        } else if(stravaOAuth.loggedOut && binding!!.itemStrava.switchValue.isChecked) {
            stravaOAuthLogin()
        }
    }

    /**
     * Starts a Strava login on a row tap, whatever the switch shows.
     */
    private val stravaClickListener = View.OnClickListener {
        stravaOAuthLogin()
    }


    private val komootSwitchCheckedCheckedChangeListener = CompoundButton.OnCheckedChangeListener {buttonView, isChecked ->
        if(!buttonView.isPressed) return@OnCheckedChangeListener

        // Same rules as the Sigma Cloud switch, applied to komootOAuth.
        if(!binding!!.itemKomoot.switchValue.isChecked) {
            komootOAuth.doLogout()
        } else if(komootOAuth.loggedOut && binding!!.itemKomoot.switchValue.isChecked) {
            komootOAuthLogin()
        }
    }

    /**
     * Starts a Komoot login on a row tap, whatever the switch shows.
     */
    private val komootClickListener = View.OnClickListener {
        komootOAuthLogin()
    }
    
    //--------------------------------------------------------------------------------------------------------
    // sigma
    //--------------------------------------------------------------------------------------------------------

    private fun checkLogin(oAuth: CommonOAuth, completion: (Boolean) -> Unit) {
        // From Android 12 (API S) a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT
        // makes an existing matching PendingIntent take the new extras.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

        val customRedirectUriIntent = Intent(context, CustomRedirectUriReceiverActivity::class.java)
        // Both PendingIntents use request code 0 but target different activities, so they stay
        // separate.
        val customRedirectUriResponsePendingIntent = PendingIntent.getActivity(context, 0, customRedirectUriIntent, flag)

        val oauthCancelledIntent = Intent(context, OAuthCancelledActivity::class.java)
        // Carries the OAuth implementation's class name under the key "oauth". Because of
        // FLAG_UPDATE_CURRENT, a later login for another service replaces this extra on the same
        // PendingIntent.
        oauthCancelledIntent.putExtra("oauth", oAuth.javaClass.name)
        val oauthCancelledResponsePendingIntent = PendingIntent.getActivity(context, 0, oauthCancelledIntent, flag)

        // The completion receives the logged-out state once the check finishes, and each caller
        // supplies its own.
        oAuth.checkLogin(true, customRedirectUriResponsePendingIntent, oauthCancelledResponsePendingIntent, completion)
    }

    private fun sigmaCloudOAutoLogin(){
        // When offline, no flow starts: a toast is shown and the switch, which the user may have
        // just turned on, is set back to off.
        if(NetworkInfo.isConnected()) {
            // Registered before checkLogin so that oAuthCancelled can reset the switches if the
            // user abandons the flow.
            sigmaCloudOAuth.addOAuthListener(this)
            checkLogin(sigmaCloudOAuth, sigmaCloudLoggedOutObserver)
        }
        else {
            Toast.makeText(context, getString(R.string.connections_error_no_network), Toast.LENGTH_LONG).show()
            binding?.itemSigmaCloud?.switchValue?.isChecked = false
        }
    }

    //--------------------------------------------------------------------------------------------------------
    // 3rd parties
    //--------------------------------------------------------------------------------------------------------

    private fun stravaOAuthLogin(){
        if(NetworkInfo.isConnected()) {
            stravaOAuth.addOAuthListener(this)
            // The inline completion follows sigmaCloudLoggedOutObserver: on success it removes the
            // listener and opens StravaFragment.
            checkLogin(stravaOAuth) { isLoggedOut ->
                if(!isLoggedOut) {
                    stravaOAuth.removeOAuthListener()
                    listener.showFragment(StravaFragment.newInstance())
                }
            }
        } else {
            Toast.makeText(context, getString(R.string.connections_error_no_network), Toast.LENGTH_LONG).show()
            binding?.itemStrava?.switchValue?.isChecked = false
        }
    }

    private fun komootOAuthLogin(){
        if(NetworkInfo.isConnected()) {
            komootOAuth.addOAuthListener(this)
            // On success the listener is removed and KomootFragment is shown; a logged-out result
            // leaves the screen unchanged.
            checkLogin(komootOAuth) { isLoggedOut ->
                if(!isLoggedOut) {
                    komootOAuth.removeOAuthListener()
                    listener.showFragment(KomootFragment.newInstance())
                }
            }
        } else {
            Toast.makeText(context, getString(R.string.connections_error_no_network), Toast.LENGTH_LONG).show()
            binding?.itemKomoot?.switchValue?.isChecked = false
        }
    }

    /**
     * removeOAuthListener takes no argument, so each call clears whatever listener that OAuth
     * object currently holds.
     */
    private fun removeOAuthListeners() {
        sigmaCloudOAuth.removeOAuthListener()
        stravaOAuth.removeOAuthListener()
        komootOAuth.removeOAuthListener()
    }


    override fun onActivityNotFoundException() {
        // Called through the OAuth listener, and shows a toast built from the browser_not_found
        // string.
        Toast.makeText(requireContext(), R.string.browser_not_found, Toast.LENGTH_LONG).show()
    }

    override fun getBaseContexForWebView(): Context {
        // Uses the application context rather than this fragment's, and throws if
        // EBikeApplication.appContext is still null.
        return EBikeApplication.appContext!!
    }

    override fun getFragmentManagerForWebView(): FragmentManager {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached when
        // the web view asks for it.
        return parentFragmentManager
    }

    companion object {
        const val TAG = "ConnectionsFragment"
        /**
         * Takes no arguments, so every instance starts in the same state.
         */
        fun newInstance(): ConnectionsFragment {
            return ConnectionsFragment()
        }
    }
}
