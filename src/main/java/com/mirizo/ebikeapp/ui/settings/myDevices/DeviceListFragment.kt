/*
 * Base fragment for device lists that turns connection and sync state into dialogs and navigation.
 * Subclasses register the three observers on their view model's LiveData, set intent and
 * clickedDevice, and implement retryAction. Both the connect-failed dialog and a Bluetooth enable
 * result call retryAction. The progress dialogs are cached per view and dropped in onDestroyView,
 * so a recreated view builds new ones with a current context.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.utils.ConnectFailedDialog
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.ebikeapp.ui.utils.ConnectionEvent
import com.mirizo.ebikeapp.ui.utils.ProgressDialog
import com.mirizo.ebikeapp.ui.utils.ViewState

abstract class DeviceListFragment() : BaseFragment() {

    protected lateinit var listener: IFragmentListener
    protected lateinit var clickedDevice: Device
    /**
     * Activity to open after a successful connect; if it is left null, a success opens nothing.
     */
    protected var intent: Intent? = null
    private var syncDialog: AlertDialog? = null
    private var connectDialog: AlertDialog? = null

    /**
     * Dismiss on a null dialog does nothing, so a not-connecting state that arrives before any
     * dialog exists is harmless.
     */
    protected val viewStateObserver = Observer<ViewState> {
        if (it.isConnecting) {
            showConnectDialog()
        } else {
            connectDialog?.dismiss()
        }
    }

    protected val syncStateObserver = Observer<Boolean> {
        if (it) {
            showSyncDialog()
        } else {
            syncDialog?.dismiss()
        }
    }

    protected val connectionEventObserver = Observer<ConnectionEvent> {
        when (it.result) {
            ConnectResult.SUCCESS -> intent?.let { startActivity(it) }
            ConnectResult.FAILED -> showConnectFailedDialog()
            // A dropped connection passes null to the listener's back-stack call rather than a
            // named fragment.
            ConnectResult.DISCONNECTED -> listener.popBackStackUntilFragment(null)
            ConnectResult.RECONNECT_FAILED -> showReconnectFailedAlert()
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers show them again on the next view while the states still hold.
        connectDialog?.dismiss()
        connectDialog = null
        syncDialog?.dismiss()
        syncDialog = null
    }

    /**
     * Called after the user taps the connect-failed dialog's button and after Bluetooth is
     * enabled; subclasses decide what to retry.
     */
    protected abstract fun retryAction()

    protected fun showEnableBluetoothDialog() {
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTH_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == BLUETOOTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The retry runs 500 ms later and only when the user accepted; refusing leaves the
                // screen as it is.
                android.os.Handler().postDelayed({retryAction()}, 500);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showSyncDialog() {
        // Built once per view and shown again on later connecting states instead of stacking new
        // dialogs.
        if (syncDialog == null) {
            syncDialog = ProgressDialog(
                requireContext(),
                R.string.settings_my_bike_device_sync_alert_text
            )
        }
        syncDialog!!.show()
    }

    private fun showConnectDialog() {
        if (connectDialog == null) {
            connectDialog = ProgressDialog(
                requireContext(),
                R.string.search_for_bike_connecting
            )
        }
        connectDialog!!.show()
    }

    private fun showConnectFailedDialog() {
        ConnectFailedDialog(requireContext(), DialogInterface.OnClickListener { dialog, which -> retryAction()}).show()
    }

    private fun showReconnectFailedAlert() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(requireContext().getString(R.string.my_bike_reconnect_failed_dialog_title))
        builder.setMessage(requireContext().getString(R.string.my_bike_rconnect_failed_dialog_text))
            .setPositiveButton(requireContext().getString(R.string.all_ok), null)
        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        /**
         * Request code that ties the Bluetooth enable result back to this fragment in
         * onActivityResult.
         */
        private const val BLUETOOTH_REQUEST_CODE = 2
    }

}
