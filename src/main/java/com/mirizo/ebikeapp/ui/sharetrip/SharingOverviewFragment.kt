/*
 * Shows one trip on a map preview with its distance and riding time, and offers three share
 * buttons. onCreate loads the trip into an activity-scoped view model, and its tripData drives the
 * map once the map has loaded. A click checks the network, disables the buttons and starts
 * shareTo. shareTo either shares directly or first runs an OAuth login check. Results come back
 * through the listener from createListener, which records the share, restores the buttons and
 * drops listeners. A network observer, added in onViewCreated and removed in onDestroy, greys the
 * buttons and ends sharing when the device goes offline.
 */
package com.mirizo.ebikeapp.ui.sharetrip

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.CustomRedirectUriReceiverActivity
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.OAuthCancelledActivity
import com.mirizo.ebikeapp.backend.sharing.SharingManager.OAuthId
import com.mirizo.ebikeapp.databinding.FragmentSharingOverviewBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.UnitMapper
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.ui.utils.MapUtils

class SharingOverviewFragment : BaseFragment(), OnMapReadyCallback, CommonOAuth.OAuthListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every UI access uses safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentSharingOverviewBinding? = null
    /**
     * The host activity, set in onAttach and cleared only by removeAllListener(true) in onDestroy,
     * so it survives finished shares.
     */
    private var listener: SharingListener? = null
    private var googleMap: GoogleMap? = null
    /**
     * Becomes true only in the map-loaded callback; until then onTripDataChanged can only move the
     * camera.
     */
    private var mapReady = false
    private var tripId: Long = 0
    /**
     * Scoped to the activity, so the same instance and its loaded trip outlive this fragment's
     * re-creation.
     */
    private lateinit var viewModel: SharingViewModel

    private var shareResultListener: ISharingStatusListener? = null
    private var oAuth: CommonOAuth? = null
    /**
     * Assigned in shareTo before any share starts; onSharingComplete(id) reads it, and reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var oAuthId: OAuthId
    /**
     * Set true when a click passes the network check; set false on completion, error, OAuth cancel
     * or loss of connection.
     */
    var sharingIsRunning = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Rethrown with a clearer message, so a host that does not implement SharingListener
            // fails at attach time.
            listener = context as SharingListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement SharingListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository: DataRepository = DataRepository.getInstance(requireContext())
        val viewModelFactory = SharingViewModelFactory(repository, requireActivity().application)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SharingViewModel::class.java)

        // Without arguments tripId stays 0 and no trip is loaded; newInstance always supplies the
        // id.
        if (arguments != null) {
            tripId = requireArguments().getLong(ARGUMENT_TRIP_ID)
            viewModel.loadTripData(tripId)
        }
    }

    override fun getTitleResId(): Int {
        return R.string.share_activity_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSharingOverviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view's lifecycle is forwarded by hand, so it must be paused and destroyed before
        // the binding is dropped.
        binding?.sharingMapView?.onPause()
        binding?.sharingMapView?.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tripData.observe(viewLifecycleOwner) { tripData -> onTripDataChanged(tripData) }
        // observeForever is not tied to a lifecycle, which is why onDestroy removes this observer
        // explicitly.
        NetworkInfo.state().observeForever(networkStateChangedObserver)
        setupUi()
    }

    private fun onTripDataChanged(tripData: TripData) {
        // Once the map has loaded, the whole trip is drawn; before that, a non-empty trip only
        // centres the camera on its first point, and an empty one changes nothing.
        if (mapReady) {
            renderTripOnMap()
        }
        else if (tripData.mapPoints.isNotEmpty()) {
            googleMap?.let {
                MapUtils.focusTripLocation(it, tripData.mapPoints[0])
            }
        }
    }

    override fun onDestroy() {
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        // Passing true also forgets the host listener, since the fragment is going away.
        removeAllListener(true)
        super.onDestroy()
    }

    /**
     * The default keeps the host listener, so the fragment can still report later shares after one
     * has finished.
     */
    private fun removeAllListener(leavingFragment: Boolean = false) {
        oAuth?.removeOAuthListener()
        oAuth = null
        if (leavingFragment) {
            listener = null
        }
        shareResultListener = null
    }

    /**
     * Setup the basic options of each button view: image, title, click action
     */
    fun setupUi() {
        // init map view
        binding?.sharingMapView?.run {
            // The map view is hosted by hand, so its onCreate and onResume are called here before
            // getMapAsync; onDestroyView pauses and destroys it.
            onCreate(null)
            onResume()
            getMapAsync(this@SharingOverviewFragment)
        }

        // strava button
        binding?.sharingItemStrava?.sharingItemImageView?.setImageResource(R.drawable.ic_strava_squircle)
        binding?.sharingItemStrava?.sharingItemTitle?.text = requireContext().getString(R.string.connections_strava)
        binding?.sharingItemStrava?.root?.setOnClickListener { view: View? ->
            if (!checkInternetConnectionAndSetRunning()) {
                return@setOnClickListener
            } else {
                toggleStravaStatus()
                shareTo(OAuthId.STRAVA)
            }
        }

        // komoot button
        binding?.sharingItemKomoot?.sharingItemImageView?.setImageResource(R.drawable.ic_komoot_squircle)
        binding?.sharingItemKomoot?.sharingItemTitle?.text = requireContext().getString(R.string.connections_komoot)
        binding?.sharingItemKomoot?.root?.setOnClickListener { view: View? ->
            if (!checkInternetConnectionAndSetRunning()) {
                return@setOnClickListener
            } else {
                toggleKomootStatus()
                shareTo(OAuthId.KOMOOT)
            }
        }

        // more button
        binding?.sharingItemMore?.sharingItemImageView?.setImageResource(R.drawable.ic_share_more_squircle)
        binding?.sharingItemMore?.sharingItemTitle?.text = requireContext().getString(R.string.share_other)
        binding?.sharingItemMore?.root?.setOnClickListener { view: View? ->
            if (!checkInternetConnectionAndSetRunning()) {
                return@setOnClickListener
            } else {
                toggleMoreStatus()
                // SIGMASTATISTICS has no OAuth branch in shareTo, so it is shared at once, and its
                // result arrives through onSharingComplete(url).
                shareTo(OAuthId.SIGMASTATISTICS)
            }
        }
    }

    // check for internet connection and mark sharing as running
    private fun checkInternetConnectionAndSetRunning(): Boolean {
        if (!NetworkInfo.isConnected()) {
            Toast.makeText(
                context,
                getString(R.string.connections_error_no_network),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // Marked only after the network check passes, so a refused click never flags a running
        // share.
        sharingIsRunning = true
        return true
    }

    /**
     * Check for oauth login data and start the sharing.
     */
    private fun shareTo(oAuthId: OAuthId) {
        // Each share gets a fresh result listener that replaces the previous one.
        val listener = createListener()
        this.shareResultListener = listener

        if (shareResultListener != null) {
            this.oAuthId = oAuthId
            // Only Strava and Komoot need a login first; any other id yields null and is shared
            // without OAuth.
            val oAuth : CommonOAuth? = when (oAuthId) {
                OAuthId.STRAVA -> (activity?.application as EBikeApplication).stravaOAuth
                OAuthId.KOMOOT -> (activity?.application as EBikeApplication).komootOAuth
                else -> null
            }

            if (oAuth == null) {
                viewModel.shareTrip(listener, oAuthId)
            } else {
                // Registered before the login check so that oAuthCancelled and the browser
                // callbacks reach this fragment during login.
                oAuth.addOAuthListener(this)

                val redirectUriReceiverIntent = Intent(context, CustomRedirectUriReceiverActivity::class.java)
                val cancelIntent = Intent(context, OAuthCancelledActivity::class.java)
                cancelIntent.putExtra("oauth", oAuth.javaClass.name)
                var pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
                // Apps targeting Android 12 or later must state mutability explicitly, or
                // PendingIntent.getActivity throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntentFlags = pendingIntentFlags or PendingIntent.FLAG_MUTABLE
                }
                // Both pending intents use request code 0 but target different activities, so they
                // stay distinct; FLAG_UPDATE_CURRENT refreshes the extras of an existing match, so
                // the cancel intent carries the current OAuth class name.
                val redirectUriReceiverPendingIntent = PendingIntent.getActivity(context, 0, redirectUriReceiverIntent, pendingIntentFlags)
                val cancelPendingIntent = PendingIntent.getActivity(context, 0, cancelIntent, pendingIntentFlags)
                // When the callback reports isLoggedOut as true, nothing is shared; otherwise the
                // trip is shared to the same target.
                oAuth.checkLogin(true, redirectUriReceiverPendingIntent, cancelPendingIntent) { isLoggedOut: Boolean ->
                    if (isLoggedOut) {
                        return@checkLogin
                    }
                    viewModel.shareTrip(listener, oAuthId)
                }
                // Kept so that stopSharing and removeAllListener can detach this fragment from it
                // later.
                this.oAuth = oAuth
            }
        }
    }

    /**
     * Restores the buttons and detaches the OAuth listener, but keeps the oAuth reference until
     * removeAllListener.
     */
    private fun stopSharing() {
        enableAllButtons()
        oAuth?.removeOAuthListener()
    }

    override fun oAuthCancelled() {
        sharingIsRunning = false
        stopSharing()
    }

    override fun onActivityNotFoundException() {
        Toast.makeText(requireContext(), R.string.browser_not_found, Toast.LENGTH_LONG).show()
    }

    override fun getBaseContexForWebView(): Context {
        // The !! throws NullPointerException if the application context has not been set.
        return EBikeApplication.appContext!!
    }

    override fun getFragmentManagerForWebView(): FragmentManager {
        return parentFragmentManager
    }

    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(requireContext().applicationContext)
        this.googleMap = googleMap
        // Gestures are off, so the map acts as a static preview of the route.
        this.googleMap?.uiSettings?.setAllGesturesEnabled(false)
        // Drawing waits for the map to finish loading; by then the trip data may already be
        // present.
        this.googleMap?.setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback {
            mapReady = true
            renderTripOnMap()
        })
    }

    private fun renderTripOnMap(liveData: Boolean = false, bearing : Float = 0F) {
        googleMap?.let {
            it.clear()
            // The map is cleared first, so with no trip loaded yet it stays empty.
            val tripData : TripData = viewModel.tripData.value ?: return
            val trip : BaseTripUIModel = tripData.trip
            binding?.toolbar?.root?.title = trip.name
            binding?.distanceTextView?.let { view ->
                val distance = when (viewModel.settings!!.distanceUnit) {
                    LengthUnit.KILOMETER -> {
                        val distance = trip.totalDistance.meters.kilometers
                        Formatter.format(distance.amount,2) + " " + UnitMapper.format(viewModel.settings!!.distanceUnit)
                    }
                    LengthUnit.MILE -> {
                        val distance = trip.totalDistance.meters.miles
                        Formatter.format(distance.amount,2) + " " + UnitMapper.format(viewModel.settings!!.distanceUnit)
                    }
                    else -> ""
                }
                view.text = distance
            }

            binding?.timeTextView?.let{
                // trainingTime is divided by 100 with integer truncation before formatting, so
                // 360050 becomes 3600.
                val ridingTime = Formatter.formatRideTime(trip.trainingTime.toLong() / 100, RideTimeFormat.H_MM_SS) + " " + context?.resources?.getString(R.string.unit_h)
                it.text = ridingTime
            }

            // The path is drawn last, after the text fields have been filled, using the bearing
            // passed in, which defaults to 0.
            MapUtils.renderPath(requireContext(), it, tripData.mapPoints, false, bearing)
        }
    }

    /**
     * The returned object captures the fragment, so its callbacks update this fragment's state and
     * views.
     */
    private fun createListener() : ISharingStatusListener {
        val sharingErrorListener: ISharingStatusListener = object : ISharingStatusListener {
            override fun onSharingComplete(id: Long) {
                // Logs the fragment's tripId, not the id passed in.
                Log.d(TAG, "[SHARING] - onSharingComplete(id): $tripId")
                sharingIsRunning = false
                // The returned id is stored only for Strava and Komoot; any other target is
                // ignored here.
                when (oAuthId) {
                    OAuthId.STRAVA -> viewModel.setSharedToStrava(id)
                    OAuthId.KOMOOT -> viewModel.setSharedToKomoot(id)
                    else -> {}
                }
                stopSharing()
                context?.let { Toast.makeText(it, it.getString(R.string.sharing_complete), Toast.LENGTH_LONG).show() }
                // Called without a url, so the host receives the default null.
                listener?.onFinished()
                removeAllListener()
            }

            override fun onSharingComplete(url: String?) {
                Log.d(TAG, "[SHARING] - onSharingComplete(url): $tripId")
                sharingIsRunning = false
                // Unlike the id variant, this one shows no toast and hands the url to the host.
                viewModel.setSharedToSigmaStatistics()
                enableAllButtons()
                listener?.onFinished(url)
                removeAllListener()
            }

            // Errors are shown in a toast with the message appended, and the host is not notified.
            override fun onSharingError(msg: String?) {
                Log.d(TAG, "[SHARING] - onSharingError: $tripId Message: $msg")
                sharingIsRunning = false
                stopSharing()
                context?.let {
                    Toast.makeText(
                        it,
                        it.getString(R.string.sharing_error) + "\n" + msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
                removeAllListener()
            }
        }

        return sharingErrorListener
    }

    /**
     * They all should behave the same way:
     * - Disable all buttons until the click action is finished
     * - Show the loading indicator
     */

    private fun setButtonsClickable(clickable: Boolean) {
        // Locks or unlocks all three buttons together, so only one share can be started at a time.
        binding?.sharingItemStrava?.root?.setClickable(clickable)
        binding?.sharingItemKomoot?.root?.setClickable(clickable)
        binding?.sharingItemMore?.root?.setClickable(clickable)
    }

    private fun setButtonsAlphaTo(alphaValue:Float) {
        binding?.sharingItemStrava?.root?.setAlpha(alphaValue)
        binding?.sharingItemKomoot?.root?.setAlpha(alphaValue)
        binding?.sharingItemMore?.root?.setAlpha(alphaValue)
    }

    private fun enableAllButtons() {
        // Returns early when the fragment is detached, because the network check and the views
        // below need a live fragment.
        if (context == null) {
            Log.e(TAG, "context is null")
            return
        }

        setButtonsClickable(true)
        // Full opacity comes back only when online, so buttons greyed by the network observer stay
        // grey while offline.
        if (NetworkInfo.isConnected()) setButtonsAlphaTo(1.0f)
        binding?.sharingItemStrava?.loadingIndicator?.setVisibility(View.INVISIBLE)
        binding?.sharingItemKomoot?.loadingIndicator?.setVisibility(View.INVISIBLE)
        binding?.sharingItemMore?.loadingIndicator?.setVisibility(View.INVISIBLE)
    }

    /**
     * Locks all buttons but greys and shows a spinner only on the clicked Strava item; the Komoot
     * and more variants below do the same for their own items.
     */
    private fun toggleStravaStatus() {
        setButtonsClickable(false)
        binding?.sharingItemStrava?.root?.setAlpha(0.5f)
        binding?.sharingItemStrava?.loadingIndicator?.setVisibility(View.VISIBLE)
    }

    private fun toggleKomootStatus() {
        setButtonsClickable(false)
        binding?.sharingItemKomoot?.root?.setAlpha(0.5f)
        binding?.sharingItemKomoot?.loadingIndicator?.setVisibility(View.VISIBLE)
    }

    private fun toggleMoreStatus() {
        setButtonsClickable(false)
        binding?.sharingItemMore?.root?.setAlpha(0.5f)
        binding?.sharingItemMore?.loadingIndicator?.setVisibility(View.VISIBLE)
    }

    interface SharingListener {
        /**
         * Called after a successful Strava or Komoot share with null, and after the more share
         * with its url.
         */
        fun onFinished(url: String? = null)
    }

    /**
     * Network connection observer
     */
    private val networkStateChangedObserver = Observer { isConnected: Boolean? ->
        if (!NetworkInfo.isConnected()) {
            // The observer's value is ignored and NetworkInfo is queried again; offline greys all
            // buttons and ends any running share.
            setButtonsAlphaTo(0.5f)
            sharingIsRunning = false
            stopSharing()
        } else {
            setButtonsAlphaTo(1.0f)
        }
    }


    companion object {
        const val TAG: String = "SharingOverviewFragment"

        /**
         * Shared by newInstance and onCreate to store and read the trip id.
         */
        const val ARGUMENT_TRIP_ID: String = "tripID"

        /**
         * Builds the fragment with the trip id in its arguments, which onCreate needs to load the
         * trip.
         */
        fun newInstance(tripId: Long): SharingOverviewFragment {
            val fragment = SharingOverviewFragment()
            val arguments = Bundle()
            arguments.putLong(ARGUMENT_TRIP_ID, tripId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
