/*
 * Shows the cloud sync connection screen, with the last-sync status, a mobile-data toggle, a
 * sync-again row and a logout button. onAttach takes the OAuth object and sync manager from the
 * application, loads the repository and requires the host to implement the listener. onViewCreated
 * fills in the views and registers forever-observers on the manager's sync state and on network
 * state, and onDestroyView removes them. Sync state drives the status text and error toasts.
 * Losing the network pops this screen off the back stack, and a successful logout is reported to
 * the host.
 */
package com.mirizo.ebikeapp.ui.settings.connections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Observer
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.cloud.SigmaCloudConstants
import com.mirizo.ebikeapp.backend.cloud.SigmaCloudManager
import com.mirizo.ebikeapp.backend.cloud.SyncDataType
import com.mirizo.ebikeapp.backend.cloud.SyncProgressField
import com.mirizo.ebikeapp.backend.cloud.SyncState
import com.mirizo.ebikeapp.databinding.FragmentConnectionCloudBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseFragment
import java.util.Date

class SigmaCloudFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through safe
     * calls and does nothing while no view exists.
     */
    private var binding: FragmentConnectionCloudBinding? = null

    private lateinit var sigmaCloudOAuth: SigmaCloudOAuth
    private lateinit var sigmaCloudManager: SigmaCloudManager
    private lateinit var repository: DataRepository

    private lateinit var listener: SigmaCloudFragmentListener

    private var syncStartedFlag = false

    override fun getTitleResId(): Int? {
        return R.string.connections_sigma_cloud
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast is retried as a ClassCastException whose message names the host, so a host that
        // lacks the interface fails at attach time rather than at logout.
        try {
            listener = context as SigmaCloudFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SigmaCloudFragmentListener")
        }

        val app = context.applicationContext as EBikeApplication
        sigmaCloudOAuth = app.sigmaCloudOAuth
        sigmaCloudManager = app.sigmaCloudManager
        repository = DataRepository.getInstance(context)
    }

    /**
     * The network observer skips popping while state is saved, so a disconnect that arrives then
     * is only caught here when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (!NetworkInfo.isConnected()) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentConnectionCloudBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sigmaCloudManager.syncStateLiveData.removeObserver(syncLiveDataObserver)
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.syncInfo?.text = getString(R.string.connections_sync_info)
        binding?.checkAgain?.label?.text = getString(R.string.connections_sync_again)
        binding?.mobileData?.title?.text = getString(R.string.connections_sync_mobile_data)
        binding?.mobileData?.subtitle?.text = getString(R.string.connections_sync_mobile_data_hint)
        binding?.checkAgain?.icon?.setBackground(resources.getDrawable(R.drawable.ic_sigmacloud_sync, null))

        binding?.mobileData?.switchValue?.isChecked = sigmaCloudOAuth.mobileData
        binding?.checkAgain?.root?.setOnClickListener(syncAgain)
        binding?.mobileData?.switchValue?.setOnCheckedChangeListener(syncMobileDataCheckedChanged)
        binding?.logoutCloudBar?.navigationBarButton?.text = context?.getString(R.string.connections_logout)
        binding?.logoutCloudBar?.navigationBarButton?.setOnClickListener(onLogoutClicked)

        // observeForever is not tied to the view lifecycle. Both observers are removed in
        // onDestroyView, so they do not fire once the view is gone.
        sigmaCloudManager.syncStateLiveData.observeForever(syncLiveDataObserver)
        NetworkInfo.state().observeForever(networkStateChangedObserver)
    }
    /**
     * A lastUpload of 0 marks "no upload recorded" and shows dashes for both date and time. Any
     * other value is formatted with the user's stored date and clock formats.
     */
    private fun resetStatusText() {
        if (sigmaCloudOAuth.lastUpload == 0L) {
            binding?.statusText?.text = context?.getString(R.string.connections_last_sync,  "--", "--")
        } else {
            val currentUser = repository.loadCurrentSettings()
            // Assumes current settings exist; the non-null assertion throws if loadCurrentSettings
            // returns null.
            val dateFormat = DateFormat.getDateFormat(currentUser!!.dateFormat)
            val timeFormat = ClockFormat.getTimeFormat(currentUser!!.clockMode)

            // last upload shifted by one day (in milliseconds)
            val lastSyncTS = Date(sigmaCloudOAuth.lastUpload + SigmaCloudConstants.SYNC_DATE_CORRECTION)
            binding?.statusText?.text = context?.getString(R.string.connections_last_sync,
                dateFormat.format(lastSyncTS), timeFormat.format(lastSyncTS))
        }
    }

    private val networkStateChangedObserver = Observer<Boolean> {
        // Popping the back stack after onSaveInstanceState makes FragmentManager throw
        // IllegalStateException, hence the isStateSaved guard.
        if (!NetworkInfo.isConnected() && !isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private val syncLiveDataObserver = Observer<SyncState> { syncState: SyncState ->
        if (syncState == SyncState.SYNC_ERROR) {
            // The generic error is the default. On a mobile connection with mobile data switched
            // off, the toast tells the user to enable it instead.
            var errorMessageId = R.string.connections_sigma_cloud_sync_error
            if (NetworkInfo.isMobileConnected()) {
                errorMessageId =
                    if (sigmaCloudOAuth.mobileData)
                        R.string.connections_sigma_cloud_sync_error
                    else
                        R.string.connections_sigma_cloud_mobile_data_not_enabled
            }
            // resources needs the fragment attached. The observer is removed in onDestroyView, so
            // this only runs while attached.
            Toast.makeText(
                context,
                resources.getString(errorMessageId),
                Toast.LENGTH_LONG
            ).show()
        } else if (syncState == SyncState.SYNC_COMPLETE) {
            resetStatusText()
        } else {
            // Only trip syncs get a per-item count. Any other sync type just shows the started
            // text for every non-error, non-complete state.
            if (sigmaCloudManager.syncType != SyncDataType.TRIP.type) {
                binding?.statusText?.text = context?.getString(R.string.connections_sync_started)
            }
            else {
                when (syncState) {
                    SyncState.SYNC_PROGRESS -> {
                        // Remaining equals uploads left plus downloads left. For example,
                        // TO_UPLOAD 5, UPLOADED 2, TO_DOWNLOAD 4 and DOWNLOADED 1 give 3 + 3 = 6,
                        // which picks the plural string. When remaining is 0 or less, the status
                        // text is left unchanged.
                        val remainingUpload = sigmaCloudManager.syncProgress[SyncProgressField.TO_UPLOAD.ordinal] - sigmaCloudManager.syncProgress[SyncProgressField.UPLOADED.ordinal]
                        val remaining = remainingUpload + (sigmaCloudManager.syncProgress[SyncProgressField.TO_DOWNLOAD.ordinal] - sigmaCloudManager.syncProgress[SyncProgressField.DOWNLOADED.ordinal])
                        if (remaining == 1) {
                            binding?.statusText?.text = context?.getString(
                                R.string.connections_sync_one_trip,
                                remaining
                            )
                        } else if (remaining >= 1) {
                            binding?.statusText?.text = context?.getString(
                                R.string.connections_sync_other_trips,
                                remaining
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Setting lastUpload to 0 also means resetStatusText will show dashes until a new upload time
     * is stored.
     */
    private val syncAgain = View.OnClickListener {
        syncStartedFlag = true
        sigmaCloudOAuth.lastUpload = 0
    }

    /**
     * Stored immediately on each toggle. The sync error observer reads this value to choose its
     * message.
     */
    private val syncMobileDataCheckedChanged = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        sigmaCloudOAuth.mobileData = isChecked
    }

    private val onLogoutClicked = View.OnClickListener {
        // Clearing earlier observers first stops repeated taps from stacking callbacks. Binding to
        // viewLifecycleOwner drops the observer when the view is destroyed.
        sigmaCloudOAuth.loggedOutLiveData.removeObservers(viewLifecycleOwner)
        // LiveData hands an active new observer its current value, so if loggedOutLiveData already
        // holds true, the host is notified even before doLogout reports.
        sigmaCloudOAuth.loggedOutLiveData.observe(viewLifecycleOwner) { success ->
            if (success) {
                listener.onSigmaCloudLoggedOut()
            }
        }
        sigmaCloudOAuth.doLogout()
    }

    companion object {
        const val TAG = "SigmaCloudFragment"

        /**
         * Takes no arguments; the fragment gets all its state from the application in onAttach.
         */
        fun newInstance(): SigmaCloudFragment {
            return SigmaCloudFragment()
        }
    }

    /**
     * The host activity must implement this, as enforced in onAttach. It is called only when
     * logout reports success.
     */
    interface SigmaCloudFragmentListener {
        fun onSigmaCloudLoggedOut()
    }
}
