/*
 * Lists nearby bikes found by a Bluetooth scan and lets the user connect to one. Scanning starts
 * in onStart once PermissionUtils accepts the Bluetooth preconditions. It then waits for the first
 * emission of the view model's local device list before calling the view model's startScan, and
 * onStop stops the scan. Observers registered in onViewCreated push scan results into BikeAdapter,
 * map ViewState onto the progress bar, the connecting dialog and a timed-out redirect, and react
 * to connection results by showing the continue button or a retry dialog. The adapter's click
 * callback records the tapped position so a retry reconnects to the same entry.
 */
package com.mirizo.ebikeapp.ui.setupwizard.searchforbike

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSearchForDevicesBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsFragment
import com.mirizo.ebikeapp.ui.setupwizard.NavigationBarFragment
import com.mirizo.ebikeapp.ui.setupwizard.ProductNotFoundFragment
import com.mirizo.ebikeapp.ui.setupwizard.SetupWizardActivity
import com.mirizo.ebikeapp.ui.utils.ConnectFailedDialog
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.ebikeapp.ui.utils.ConnectionEvent
import com.mirizo.ebikeapp.ui.utils.PermissionUtils
import com.mirizo.ebikeapp.ui.utils.ProgressDialog
import com.mirizo.ebikeapp.ui.utils.ViewState

class SearchForDeviceFragment : NavigationBarFragment(), BikeAdapter.OnItemClickListener {
    private lateinit var permissionUtils: PermissionUtils
    private lateinit var listener: IFragmentListener
    private lateinit var viewModel: SearchForDeviceViewModel
    private lateinit var deviceAdapter: BikeAdapter
    /**
     * Last tapped list position, kept so the connect-failed dialog's retry can repeat
     * onDeviceClicked for the same entry; while it is still null, retry does nothing.
     */
    private var clickedPosition: Int? = null
    /**
     * Created on the first connecting state and reused afterwards; dismissed and cleared in
     * onDestroyView so it does not outlive the view.
     */
    private var connectDialog: AlertDialog? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var navigationBar: NavigationBar

    private var _binding: FragmentSearchForDevicesBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so every use goes through safe calls.
     */
    private val binding get() = _binding

    companion object {
        const val TAG = "SearchForDeviceFragment"

        fun newInstance(): SearchForDeviceFragment {
            return SearchForDeviceFragment()
        }
    }

    override fun getTitleResId() = R.string.title_search_bike

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement IFragmentListener fails the cast, and the catch rethrows
        // it as a ClassCastException naming the context.
        try {
            listener = context as IFragmentListener
            permissionUtils = PermissionUtils(context, this)
        } catch (castException: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment; the adapter is also created here, outside the view lifecycle,
        // and is reattached to each new RecyclerView in onViewCreated.
        viewModel = ViewModelProvider(this)[SearchForDeviceViewModel::class.java]
        deviceAdapter = BikeAdapter()
        deviceAdapter.onItemClickListener = this
    }

    override fun onDestroyView() {
        permissionUtils.destroy()
        super.onDestroyView()

        // Clears every LiveData this fragment observes, including the local device list that
        // startScan observes one shot at a time.
        viewModel.localDevicesLiveData.removeObservers(viewLifecycleOwner)
        viewModel.scannedDevices.removeObservers(viewLifecycleOwner)
        viewModel.viewState.removeObservers(viewLifecycleOwner)
        viewModel.connectionEvent.removeObservers(viewLifecycleOwner)
        connectDialog?.dismiss()
        connectDialog = null
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchForDevicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = deviceAdapter
        }

        // Kept in a field because startScan stops its spinner when the preconditions fail.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorSecondary)
        swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }

        // Registered after the adapter is attached, so the first emission fills a list that is
        // already on screen.
        viewModel.scannedDevices.observe(viewLifecycleOwner, bluetoothDevicesObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.connectionEvent.observe(viewLifecycleOwner, connectionEventObserver)
    }

    private fun onRefreshRequested() {
        // If startScan refuses, the spinner is stopped at once; otherwise handleViewState clears
        // it with the next state.
        val permitted: Boolean = startScan()
        if (!permitted) {
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    private fun setupUI() {
        val binding = binding ?: return
        binding.continueBar.visibility = View.GONE
        // Inside SetupWizardActivity the activity's own bar is wired through setupNavigationBar,
        // so the embedded bar stays hidden and unused; elsewhere its button closes the activity.
        if(listener is SetupWizardActivity) {
            return
        }

        navigationBar = binding.continueBar
        navigationBar.navigationBarButton.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun setupNavigationBar(navigationBar: NavigationBar) {
        // Both buttons stay hidden until handleConnectionEvent reports SUCCESS; Continue then
        // opens GeneralSettingsFragment through the host listener.
        this.navigationBar = navigationBar

        navigationBar.navigationBarButton.visibility = View.GONE
        navigationBar.navigationBarButtonOptional.visibility = View.GONE
        navigationBar.navigationBarButton.text = context?.getString(R.string.all_continue)
        navigationBar.navigationBarButton.setOnClickListener {
            listener.showFragment(GeneralSettingsFragment.newInstance())
        }
    }

    private fun handleBluetoothDevices(devices: List<SearchForDeviceViewModel.BluetoothDeviceUiModel>) {
        // Replaces the whole list and redraws every row.
        deviceAdapter.data = devices
        deviceAdapter.notifyDataSetChanged()
    }

    private fun handleViewState(state: ViewState) {
        if (state.isRefreshing) {
            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.GONE
        }
        // Every state update ends the pull-to-refresh spinner; while isRefreshing, the progress
        // bar shows instead.
        binding?.swipeRefreshLayout?.isRefreshing = false
        // A timeout only redirects when nothing was found: with two bikes listed the user stays
        // here, while with an empty or null list ProductNotFoundFragment is shown.
        if (state.isTimedOut) {
            if (deviceAdapter.data.isNullOrEmpty()) {
                // Taken: this page shown again (Try again) waits for its new scan.
                state.isTimedOut = false
                listener.showFragment(ProductNotFoundFragment.newInstance())
            }
        }
        // Runs for every state, so any state that is not connecting dismisses an open dialog.
        showConnectingDialog(show = state.isConnecting)
    }

    private fun handleConnectionEvent(event: ConnectionEvent) {
        // Any result other than SUCCESS opens the failure dialog.
        when (event.result) {
            ConnectResult.SUCCESS -> {
                navigationBar.visibility = View.VISIBLE
                navigationBar.navigationBarButton.visibility = View.VISIBLE
            }
            else ->
                showConnectFailedDialog()
        }
    }

    private fun showConnectingDialog(show: Boolean) {
        if (show) {
            if (connectDialog == null) {
                connectDialog = ProgressDialog(requireContext(), R.string.search_for_bike_connecting)
            }
            connectDialog!!.show()
        } else {
            if (connectDialog != null) {
                connectDialog!!.dismiss()
            }
        }
    }

    private fun showConnectFailedDialog() {
        // The dialog's button calls onDeviceClicked again for the last tapped position.
        val dialog =
            ConnectFailedDialog(
                requireContext(),
                DialogInterface.OnClickListener { _, _ ->
                    clickedPosition?.let {
                        viewModel.onDeviceClicked(it)
                    }
                }
            )
        dialog.show()
    }

    private val bluetoothDevicesObserver =
        Observer<List<SearchForDeviceViewModel.BluetoothDeviceUiModel>> { devices: List<SearchForDeviceViewModel.BluetoothDeviceUiModel> ->
            handleBluetoothDevices(
                devices
            )
        }

    private val viewStateObserver =
        Observer<ViewState> { state: ViewState -> handleViewState(state) }

    private val connectionEventObserver =
        Observer<ConnectionEvent> { event: ConnectionEvent -> handleConnectionEvent(event) }

    override fun onStart() {
        super.onStart()
        startScan()
    }

    override fun onStop() {
        super.onStop()
        stopScan()
    }

    private fun startScan(): Boolean {
        // When the Bluetooth preconditions fail, the spinner stops and false is returned so the
        // refresh handler knows nothing started.
        if (!permissionUtils.checkPreconditionsBluetooth()) {
            swipeRefreshLayout.isRefreshing = false
            return false
        }
        viewModel.localDevicesLiveData.observe(
            viewLifecycleOwner,
            object : Observer<List<Device>> {
                // One-shot observer: it removes itself on the first emission and only then starts
                // the scan, so scanning waits until the stored devices are loaded. Each call adds
                // a fresh observer.
                override fun onChanged(devices: List<Device>) {
                    viewModel.localDevicesLiveData.removeObserver(this)
                    viewModel.startScan()
                }
            })
        return true
    }

    private fun stopScan() {
        // Called from onStop, so scanning runs only while the fragment is started.
        viewModel.stopScan()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The trailing lambda lets PermissionUtils retry startScan after handling the permission
        // result.
        permissionUtils.onRequestPermissionsResult(
            requestCode,
            permissions as Array<String>,
            grantResults
        ) { startScan() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that PermissionUtils recognises as its own and successful restarts the scan;
        // anything else goes to the default handling.
        if (permissionUtils.onActivityResultOk(requestCode, resultCode)) {
            startScan()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onItemClicked(position: Int) {
        // Stored before connecting so the failure dialog's retry can reuse it.
        clickedPosition = position
        viewModel.onDeviceClicked(clickedPosition!!)
    }
}
