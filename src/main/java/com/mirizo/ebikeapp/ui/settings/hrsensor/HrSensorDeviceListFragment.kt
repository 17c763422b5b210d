/*
 * Shows the list of known devices for choosing a heart-rate sensor and forwards a tapped device to
 * an activity-scoped view model, but only once Bluetooth preconditions pass. setupUI builds an
 * empty adapter when the view is created, and onActivityCreated then observes the view model's
 * LiveData, which replaces the adapter's list through updateUI. A tap stores the chosen device in
 * the inherited clickedDevice field. The permission result, the activity result and retryAction
 * each re-check the preconditions before repeating the same view-model call with that stored
 * device.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentHrSensorDeviceListBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.settings.myDevices.DeviceListFragment
import com.mirizo.ebikeapp.ui.utils.PermissionUtils

class HrSensorDeviceListFragment: DeviceListFragment(), HrSensorDeviceListAdapter.OnDeviceItemClickListener {

    /**
     * Nullable so it can be dropped in onDestroyView; every access uses safe calls, which do
     * nothing once it is null.
     */
    private var binding: FragmentHrSensorDeviceListBinding? = null
    private lateinit var viewModel: HrSensorDeviceListViewModel
    private lateinit var adapter: HrSensorDeviceListAdapter
    private lateinit var permissionUtils: PermissionUtils

    companion object {
        const val TAG = "HrSensorDeviceListFragment"
        fun newInstance(): HrSensorDeviceListFragment {
            return HrSensorDeviceListFragment()
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.title_hr_sensor
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement IFragmentListener; any failed cast is rethrown as a
            // ClassCastException naming the context.
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHrSensorDeviceListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // Scoping to the activity gives every fragment of the same activity the same view
            // model instance.
            viewModel = ViewModelProvider(it).get(HrSensorDeviceListViewModel::class.java)
            // The adapter already exists here because setupUI ran in onViewCreated, so updateUI
            // can assign its list.
            viewModel.getAllDevicesLiveData().observe(viewLifecycleOwner, { devices ->
                updateUI(devices as ArrayList<Device>)
            })
            viewModel.getViewState().observe(viewLifecycleOwner, viewStateObserver)
            viewModel.getSyncRunning().observe(viewLifecycleOwner, syncStateObserver)
            viewModel.connectionEvent.observe(viewLifecycleOwner, connectionEventObserver)
        }

        // Created here rather than at attach, so a tap before this point would reach an
        // uninitialised property.
        permissionUtils = PermissionUtils(requireContext(), this)
    }

    /**
     * The adapter starts with an empty list; real devices arrive later through updateUI.
     */
    private fun setupUI() {
        val list = ArrayList<Device>()
        adapter = HrSensorDeviceListAdapter(requireContext(), list, this)

        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this.context)
    }

    private fun updateUI(devices: ArrayList<Device>) {
        this.adapter.devices = devices
        this.adapter.notifyDataSetChanged()

        // With zero devices the header is hidden and the info text shown; with one or more it is
        // the other way round.
        binding?.groupHeader?.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
        binding?.infoText?.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Repeats the view-model call with the last tapped device, without checking Bluetooth
     * preconditions again.
     */
    override fun retryAction() {
        viewModel.onDeviceItemClicked(clickedDevice)
    }

    override fun onDeviceItemClick(view: View, position: Int) {
        // Ignores positions outside the current list, e.g. position 3 when only 3 devices exist.
        if (position !in adapter.devices.indices) return
        clickedDevice = adapter.devices[position]
        intent = HrSensorActivity.newIntent(requireContext())
        // If the preconditions fail, nothing is sent now; the permission and activity-result
        // callbacks below re-check and send the stored device.
        if (permissionUtils.checkPreconditionsBluetooth()) {
            viewModel.onDeviceItemClicked(clickedDevice)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The block given to permissionUtils re-checks Bluetooth before repeating the call for the
        // stored device.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults) {
            if (permissionUtils.checkPreconditionsBluetooth()) {
                viewModel.onDeviceItemClicked(clickedDevice)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that permissionUtils does not accept as OK go to the base class unchanged.
        if (permissionUtils.onActivityResultOk(requestCode, resultCode)) {
            if (permissionUtils.checkPreconditionsBluetooth()) {
                viewModel.onDeviceItemClicked(clickedDevice)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
