/*
 * Shows the Strava connection screen: a switch for automatic sharing, the time of the last upload
 * and a logout button, all backed by the StravaOAuth object held by the application. Display
 * settings come from a ConnectionViewModel scoped to the host activity, and the last-upload text
 * is rebuilt on each settings change. The host activity must implement StravaFragmentListener,
 * which is told when logout completes. If the network is found disconnected, on resume or through
 * the network-state observer, the fragment pops the back stack.
 */
package com.mirizo.ebikeapp.ui.settings.connections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.core.type.ClockFormat
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.databinding.FragmentConnectionStravaBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import java.util.Date

class StravaFragment : BaseFragment() {

    interface StravaFragmentListener {
        fun onStravaLoggedOut()
    }

    private lateinit var stravaOAuth: StravaOAuth

    private lateinit var listener: StravaFragmentListener

    /**
     * Registered with observeForever, so it is not bound to a lifecycle. The isStateSaved check
     * keeps popBackStack from running after state is saved, when FragmentManager refuses the
     * transaction.
     */
    private val networkStateChangedObserver = Observer<Boolean> {
        if (!NetworkInfo.isConnected() && !isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun getTitleResId(): Int? {
       return R.string.connections_strava
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here, at attach time, with a
            // message naming the context.
            listener = context as StravaFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StravaFragmentListener")
        }

        // Assumes the application class is EBikeApplication; any other application class throws
        // ClassCastException.
        stravaOAuth = context.applicationContext.let {
            (it as EBikeApplication).stravaOAuth
        }
    }

    override fun onDestroyView() {
        // The forever-observer must be removed here. Otherwise it keeps a reference to this
        // fragment and can still pop the back stack after the view is gone.
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        binding?.shareAutomatically?.switchValue?.setOnCheckedChangeListener(null)
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Catches a connection lost while this screen was not in the foreground.
        if (!NetworkInfo.isConnected()) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    companion object {

        const val TAG = "StravaFragment"

        fun newInstance() : StravaFragment {
            return StravaFragment()
        }
    }

    private var binding: FragmentConnectionStravaBinding? = null
    private lateinit var viewModel: ConnectionViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // Activity scope gives the same view model instance to anything else in this activity
            // that asks for ConnectionViewModel.
            viewModel = ViewModelProvider(it).get(ConnectionViewModel::class.java)
            viewModel.settings.observe(viewLifecycleOwner, {
                updateUI(it)
            })
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConnectionStravaBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.shareAutomatically?.label?.text = getString(R.string.connections_share_automatically)
        // The stored value is set before the listener is attached, so this initial value is not
        // written back to autoSync.
        binding?.shareAutomatically?.switchValue?.isChecked = stravaOAuth.autoSync
        binding?.shareAutomatically?.switchValue?.setOnCheckedChangeListener(
                shareAutomaticallyCheckedChanged
        )

        // logout strava bar
        binding?.logoutStravaBar?.navigationBarButton?.text = context?.getString(R.string.connections_logout)
        binding?.logoutStravaBar?.navigationBarButton?.setOnClickListener(onLogoutClicked)

        NetworkInfo.state().observeForever(networkStateChangedObserver)
    }

    private fun updateUI(settings: Settings) {
        // lastUpload is treated as epoch milliseconds by Date. Zero or less means no upload yet,
        // and the "no upload" text fills the date slot while the time slot gets an empty string.
        if (stravaOAuth.lastUpload > 0) {
            val dateFormat = com.mirizo.core.type.DateFormat.getDateFormat(settings.dateFormat)
            val timeFormat = ClockFormat.getTimeFormat(settings.clockMode)
            val lastUpload = stravaOAuth.lastUpload
            val uploadDate = Date(lastUpload)
            binding?.lastUploadDate?.text = context?.getString(R.string.connections_last_upload, dateFormat.format(uploadDate), timeFormat.format(uploadDate))
        } else {
            binding?.lastUploadDate?.text = context?.getString(
                    R.string.connections_last_upload,
                    context?.getString(R.string.connections_no_upload_done),
                    ""
            )
        }
    }

    private val shareAutomaticallyCheckedChanged = CompoundButton.OnCheckedChangeListener{buttonView, isChecked ->
        stravaOAuth.autoSync = isChecked == true
    }


    private val onLogoutClicked = View.OnClickListener {
        // Old observers are dropped first, so repeated taps do not pile up observers that would
        // each call onStravaLoggedOut. The observer is registered before doLogout so that the
        // result is seen; false values are ignored.
        stravaOAuth.loggedOutLiveData.removeObservers(viewLifecycleOwner)
        stravaOAuth.loggedOutLiveData.observe(viewLifecycleOwner, {
            if (it) {
                listener.onStravaLoggedOut()
            }
        })
        stravaOAuth.doLogout()
    }
}
