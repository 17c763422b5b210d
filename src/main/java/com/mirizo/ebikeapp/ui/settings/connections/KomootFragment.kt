/*
 * Shows the Komoot connection screen: an auto-share switch tied to the application's shared
 * KomootOAuth object, a logout button, and the last upload time formatted with the user's date and
 * clock settings. onAttach requires the host to implement KomootFragmentListener, which is told
 * once logout reports success. The screen closes itself whenever the network is unavailable,
 * checked in onResume and through an observer registered forever in onViewCreated and removed in
 * onDestroyView. Settings come from the activity-scoped ConnectionViewModel, so the activity's
 * fragments share one instance.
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
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.databinding.FragmentConnectionKomootBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import java.util.Date

class KomootFragment : BaseFragment() {

    companion object {
        const val TAG: String = "KomootFragment"
        fun newInstance(): KomootFragment {
            return KomootFragment()
        }
    }

    interface KomootFragmentListener {
        fun onKomootLoggedOut()
    }

    private lateinit var listener: KomootFragmentListener
    private lateinit var viewModel: ConnectionViewModel
    private lateinit var komootOAuth: KomootOAuth

    private var binding: FragmentConnectionKomootBinding? = null

    /**
     * This observer is not bound to a lifecycle. The isStateSaved check skips popping after the
     * state is saved, when the fragment manager would reject the transaction.
     */
    private val networkStateChangedObserver = Observer<Boolean> {
        if (!NetworkInfo.isConnected() && !isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private val shareAutomaticallyCheckedChanged = CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
        komootOAuth.autoSync = isChecked
    }

    /**
     * Earlier observers are removed first so repeated taps do not stack several callbacks. Only a
     * true emission notifies the listener, which pops back to the previous screen.
     */
    private val onLogoutClicked = View.OnClickListener {
        komootOAuth.loggedOutLiveData.removeObservers(viewLifecycleOwner)
        komootOAuth.loggedOutLiveData.observe(viewLifecycleOwner) {
            if (it) {
                listener.onKomootLoggedOut()
            }
        }
        komootOAuth.doLogout()
    }

    override fun getTitleResId() = R.string.connections_komoot

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as KomootFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement KomootFragmentListener")
        }

        val application: EBikeApplication = context.applicationContext as EBikeApplication
        komootOAuth = application.komootOAuth
    }

    override fun onDestroyView() {
        // Must be removed by hand because observeForever keeps the observer, and this fragment,
        // referenced beyond the view.
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        binding?.shareAutomatically?.switchValue?.setOnCheckedChangeListener(null)

        super.onDestroyView()

        // Dropping the binding releases the destroyed view hierarchy. Every later binding access
        // is null-safe.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Catches a disconnect that the observer could not act on while the state was saved.
        if (!NetworkInfo.isConnected()) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(ConnectionViewModel::class.java)
            viewModel.settings.observe(viewLifecycleOwner) { updateUI(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConnectionKomootBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.shareAutomatically?.label?.text = getString(R.string.connections_share_automatically)
        // The switch is set before its listener is attached, so this initial value is not written
        // back to autoSync.
        binding?.shareAutomatically?.switchValue?.isChecked = komootOAuth.autoSync
        binding?.shareAutomatically?.switchValue?.setOnCheckedChangeListener(shareAutomaticallyCheckedChanged)

        binding?.logoutKomootBar?.navigationBarButton?.text = context?.getString(R.string.connections_logout)
        binding?.logoutKomootBar?.navigationBarButton?.setOnClickListener(onLogoutClicked)

        NetworkInfo.state().observeForever(networkStateChangedObserver)
    }

    private fun updateUI(settings: Settings) {

        // lastUpload is read as epoch milliseconds. Zero or less means no upload yet: the
        // no-upload text is shown with an empty string for the time argument.
        if (komootOAuth.lastUpload > 0) {
            val dateFormatter = DateFormat.getDateFormat(settings.dateFormat)
            val timeFormatter = ClockFormat.getTimeFormat(settings.clockMode)
            val date = Date(komootOAuth.lastUpload)
            binding?.lastUploadDate?.text = context?.getString(R.string.connections_last_upload,
                    dateFormatter.format(date),
                    timeFormatter.format(date))
        } else {
            binding?.lastUploadDate?.text = context?.getString(R.string.connections_last_upload,
                context?.getString(R.string.connections_no_upload_done),
                "")
        }
    }

}
