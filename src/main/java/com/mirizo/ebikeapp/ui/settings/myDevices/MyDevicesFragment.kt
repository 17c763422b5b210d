/*
 * Shows the user's saved devices in two lists, bike computers and remotes, both fed by one
 * LiveData of all devices from MyDevicesViewModel. A device counts as a bike computer when its
 * ebcType is not NO_EBC_CONNECTED and as a remote when its hmiModel is not UNKNOWN, so one device
 * can appear in both lists. The edit button expands a small menu for adding a device or entering
 * delete mode. In delete mode, checked items collect in devicesToDelete, both adapters are
 * reloaded with that selection, and the toolbar trash item confirms deletion through a dialog.
 * Outside delete mode, tapping a device stores it, builds a MyBikeActivity intent and, once the
 * Bluetooth preconditions pass, hands the device to the view model.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentMyDevicesBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.db.entity.hmi
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.settings.mybike.MyBikeActivity
import com.mirizo.ebikeapp.ui.utils.PermissionUtils
import com.mirizo.hmilib.model.GeneralInformation

class MyDevicesFragment : DeviceListFragment(), MyDevicesAdapter.OnDeviceItemClickListener, MyDevicesAdapter.OnItemCheckListener {
    private var binding: FragmentMyDevicesBinding? = null
    private lateinit var viewModel: MyDevicesViewModel

    private lateinit var permissionUtils: PermissionUtils
    private lateinit var menu: Menu
    /**
     * The setter hides the FAB menu while delete mode is on and toggles the trash menu item. It
     * reads the lateinit menu, so it must not run before onCreateOptionsMenu has stored it.
     */
    var isDeleteMode = false
        private set(value) {
            field = value
            binding?.fabMenu?.visibility = if(value) View.GONE else View.VISIBLE
            menu.findItem(R.id.delete_devices)?.isVisible = isDeleteMode
        }

    /**
     * Filled by updateUI. onDeviceItemClick indexes these lists by adapter position, so they must
     * stay in the same order as the lists the adapters show.
     */
    private lateinit var devicesBC: List<Device>
    private lateinit var devicesRemote: List<Device>

    /**
     * closeFABMenu's animation-end listener checks this flag, so a menu reopened during the close
     * animation is not hidden when the animation finishes.
     */
    var isFABOpen = false
    /**
     * The delete-mode selection, passed to both adapters on every reload. onItemCheck and
     * onItemUncheck keep it free of duplicates.
     */
    private val devicesToDelete: MutableList<Device> = mutableListOf()

    private lateinit var adapterBC: MyDevicesAdapter
    private lateinit var adapterRemote: MyDevicesAdapter

    override fun getTitleResId(): Int {
        return R.string.title_my_bike
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement IFragmentListener; otherwise attaching fails with a
        // ClassCastException that names the context.
        try {
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyDevicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns later view updates made through binding?. into no-ops once
        // the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The ViewModel is scoped to the activity, so it outlives this fragment's view. The
            // observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
            viewModel = ViewModelProvider(it).get(MyDevicesViewModel::class.java)
            viewModel.getAllDevicesLiveData().observe(viewLifecycleOwner, { devices ->
                updateUI(devices as ArrayList<Device>)
            })

            viewModel.getViewState().observe(viewLifecycleOwner, viewStateObserver)
            viewModel.getSyncRunning().observe(viewLifecycleOwner, syncStateObserver)

            viewModel.connectionEvent.observe(viewLifecycleOwner, connectionEventObserver)
        }
        // onDeviceItemClick and the result callbacks below need this before any device can be
        // opened.
        permissionUtils = PermissionUtils(requireContext(), this)
    }

    override fun retryAction() {
        // Re-sends the most recently clicked device to the view model.
        viewModel.onDeviceItemClicked(clickedDevice)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_my_devices, menu)
        // Kept so that the isDeleteMode setter and updateDeleteMenuItem can reach the trash item
        // later.
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With an empty selection the trash item does nothing here, which also guarantees that
        // showDeleteAlert always sees at least one entry.
        if(item.itemId == R.id.delete_devices && devicesToDelete.size > 0) {
            showDeleteAlert()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupUI() {
        binding?.headerBikeComputer?.label?.text = getString(R.string.my_bike_computer)
        binding?.headerRemote?.label?.text = getString(R.string.my_bike_remote)

        val mContext = requireContext()
        // Both adapters start empty and get this fragment as their click and check listener;
        // updateUI supplies their data.
        adapterBC = MyDevicesAdapter(mContext, arrayListOf(), MyDevicesAdapter.DeviceType.BIKE_COMPUTER, this, this)
        adapterRemote = MyDevicesAdapter(mContext, arrayListOf(), MyDevicesAdapter.DeviceType.REMOTE, this, this)

        binding?.recyclerViewBC?.adapter = adapterBC
        binding?.recyclerViewBC?.layoutManager = LinearLayoutManager(context)

        binding?.recyclerViewRemote?.adapter = adapterRemote
        binding?.recyclerViewRemote?.layoutManager = LinearLayoutManager(context)

        binding?.fabEdit?.setOnClickListener(onFabEditClicked)
        binding?.fabAdd?.setOnClickListener(onFabAddClicked)
        // The small FAB and its surrounding label layout share one listener, so a tap on either
        // one acts the same way.
        binding?.fabLayoutAdd?.setOnClickListener(onFabAddClicked)
        binding?.fabDelete?.setOnClickListener(onFabDeleteClicked)
        binding?.fabLayoutDelete?.setOnClickListener(onFabDeleteClicked)
        binding?.scrim?.setOnClickListener(onScrimClicked)
    }

    /**
     * Hands the selection to the view model, then leaves delete mode, clears the selection and
     * resets the trash icon.
     */
    private fun deleteDevices() {
        viewModel.deleteDevices(devicesToDelete as ArrayList<Device>)
        isDeleteMode = false
        devicesToDelete.clear()
        updateDeleteMenuItem()
    }

    private fun updateDeleteMenuItem() {
        // The icon is gray while nothing is selected and red once at least one device is checked.
        menu.findItem(R.id.delete_devices)?.icon = if (devicesToDelete.size == 0) resources.getDrawable(R.drawable.ic_my_bike_menu_trash_gray, null) else resources.getDrawable(R.drawable.ic_my_bike_menu_trash_red, null)

    }

    /**
     * Can be called from outside; it clears the selection and redraws both lists in normal mode.
     */
    fun cancelDeleteMode() {
        isDeleteMode = false
        devicesToDelete.clear()
        updateDeleteMenuItem()
        adapterBC.reload(isDeleteMode, devicesToDelete)
        adapterRemote.reload(isDeleteMode, devicesToDelete)
    }

    private fun showDeleteAlert() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.my_bike_alert_delete_title))
        // With two or more devices selected, the multi-delete text is shown. With a single device
        // whose ebcType and hmiModel are both set (so it is listed under both headers), a
        // dedicated warning is shown. Any other single device gets the generic text.
        if(devicesToDelete.size > 1) {
            builder.setMessage(resources.getString(R.string.my_bike_alert_multi_delete_description))
        } else if(devicesToDelete[0].ebcType != GeneralInformation.EbcType.NO_EBC_CONNECTED && devicesToDelete[0].hmiModel != GeneralInformation.HmiModel.UNKNOWN) {
            builder.setMessage(resources.getString(R.string.my_bike_alert_delete_view_with_remote_description))
        } else {
            builder.setMessage(resources.getString(R.string.my_bike_alert_delete_description))
        }
        builder.setNeutralButton(resources.getString(R.string.all_cancel)
        ) { di, _ ->  di.dismiss()  }
        // Deletion runs only from this button; Cancel just closes the dialog.
        builder.setNegativeButton(resources.getString(R.string.all_delete)
        ) { di, _ -> deleteDevices()
                    di.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    private fun showFABMenu() {
        isFABOpen = true
        binding?.fabLayoutAdd?.visibility = View.VISIBLE
        binding?.fabLayoutDelete?.visibility = View.VISIBLE
        // The add row rises by child_fab_delta2 and the delete row by child_fab_delta1, stacking
        // them above the main button. The scrim shown below catches outside taps and closes the
        // menu.
        binding?.fabLayoutAdd?.animate()?.translationY(-resources.getDimension(R.dimen.child_fab_delta2))
        binding?.fabLayoutDelete?.animate()?.translationY(-resources.getDimension(R.dimen.child_fab_delta1))
        binding?.fabEdit?.setImageResource(R.drawable.ic_fab_close)
        binding?.fabEdit?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.gray_80))
        binding?.scrim?.visibility = View.VISIBLE
    }

    fun closeFABMenu() {
        isFABOpen = false

        binding?.fabLayoutAdd?.animate()?.translationY(0F)
        binding?.fabLayoutDelete?.animate()?.translationY(0F)
        // The rows are hidden only after they have slid back, and only if the menu is still closed
        // at that point.
        binding?.fabLayoutDelete?.animate()?.translationY(0F)?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isFABOpen) {
                    binding?.fabLayoutAdd?.visibility = View.GONE
                    binding?.fabLayoutDelete?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })

        binding?.fabEdit?.setImageResource(R.drawable.ic_fab_edit)
        binding?.fabEdit?.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorSecondary))
        binding?.scrim?.visibility = View.GONE
    }

    private fun updateUI(devices: ArrayList<Device>) {
        // The two filters are independent, so a device with both an EBC type and a known HMI model
        // lands in both lists.
        devicesBC = devices.filter { it.ebcType != GeneralInformation.EbcType.NO_EBC_CONNECTED }
        devicesRemote = devices.filter { it.hmiModel != GeneralInformation.HmiModel.UNKNOWN }

        // An empty group hides its header and list, and its adapter is not updated, so the adapter
        // keeps its previous devices while hidden.
        if(devicesBC.isEmpty()) {
            binding?.headerBikeComputer?.root?.visibility = View.GONE
            binding?.recyclerViewBC?.visibility = View.GONE
        } else {
            binding?.headerBikeComputer?.root?.visibility = View.VISIBLE
            binding?.recyclerViewBC?.visibility = View.VISIBLE
            adapterBC.devices = devicesBC as ArrayList<Device>
            adapterBC.reload(isDeleteMode, devicesToDelete)
        }

        if(devicesRemote.isEmpty()) {
            binding?.headerRemote?.root?.visibility = View.GONE
            binding?.recyclerViewRemote?.visibility = View.GONE
        } else {
            binding?.headerRemote?.root?.visibility = View.VISIBLE
            binding?.recyclerViewRemote?.visibility = View.VISIBLE
            adapterRemote.devices = devicesRemote as ArrayList<Device>
            adapterRemote.reload(isDeleteMode, devicesToDelete)
        }
    }

    override fun onDeviceItemClick(view: View, deviceType: MyDevicesAdapter.DeviceType, position: Int) {
        // In delete mode, taps act as check and uncheck events only, so opening a device is
        // suppressed.
        if(isDeleteMode) return
        clickedDevice =
            when(deviceType) {
                MyDevicesAdapter.DeviceType.BIKE_COMPUTER -> devicesBC[position]
                MyDevicesAdapter.DeviceType.REMOTE -> devicesRemote[position]
            }
        // Reads the eoxView or hmi extension property matching the list that was tapped. The
        // non-null assertion below requires that value to exist.
        val eoxDeviceType = when(deviceType) {
            MyDevicesAdapter.DeviceType.BIKE_COMPUTER -> clickedDevice.eoxView
            MyDevicesAdapter.DeviceType.REMOTE -> clickedDevice.hmi
        }
        // The intent is stored in the inherited intent property before any connection attempt
        // starts.
        intent = MyBikeActivity.newIntent(requireContext(), clickedDevice.guid, eoxDeviceType!!)
        // If the Bluetooth preconditions fail now, the device stays in clickedDevice and the
        // permission or activity result path below retries it.
        if(permissionUtils.checkPreconditionsBluetooth()) {
            viewModel.onDeviceItemClicked(clickedDevice)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The callback is the private no-argument onActivityResult, which rechecks the
        // preconditions and retries the stored device.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults, ::onActivityResult)
    }

    private fun onActivityResult() {
        if(permissionUtils.checkPreconditionsBluetooth()) {
            viewModel.onDeviceItemClicked(clickedDevice)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that PermissionUtils accepts trigger the retry; all others go to the default
        // handling.
        if(permissionUtils.onActivityResultOk(requestCode, resultCode))
            onActivityResult()
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    private val onScrimClicked = View.OnClickListener {
        closeFABMenu()
    }

    private val onFabAddClicked = View.OnClickListener {
        // Opens ConnectDeviceActivity and collapses the FAB menu behind it.
        startActivity(Intent(context, ConnectDeviceActivity::class.java))
        closeFABMenu()
    }

    private val onFabDeleteClicked = View.OnClickListener {
        // Collapses an open FAB menu, enters delete mode, sets the trash icon for the current
        // selection and redraws both lists in delete mode.
        if(isFABOpen)
            closeFABMenu()

        isDeleteMode = true
        updateDeleteMenuItem()
        adapterBC.reload(isDeleteMode, devicesToDelete)
        adapterRemote.reload(isDeleteMode, devicesToDelete)
    }

    private val onFabEditClicked = View.OnClickListener {
        // The edit button toggles the menu based on isFABOpen.
        if(!isFABOpen) {
            showFABMenu()
        } else {
            closeFABMenu()
        }
    }

    override fun onItemCheck(device: Device) {
        // The guard skips a device that is already selected, so repeated check events do not add
        // duplicates. contains relies on Device equality.
        if(devicesToDelete.contains(device)) return
        devicesToDelete.add(device)
        updateDeleteMenuItem()
        adapterBC.reload(isDeleteMode, devicesToDelete)
        adapterRemote.reload(isDeleteMode, devicesToDelete)
    }

    override fun onItemUncheck(device: Device) {
        // Unchecking a device that is not selected is ignored; otherwise the device is removed and
        // both lists are redrawn.
        if(!devicesToDelete.contains(device)) return
        devicesToDelete.remove(device)
        updateDeleteMenuItem()
        adapterBC.reload(isDeleteMode, devicesToDelete)
        adapterRemote.reload(isDeleteMode, devicesToDelete)
    }

    companion object {
        const val TAG = "MyDevicesFragment"
        fun newInstance() = MyDevicesFragment()
    }
}
