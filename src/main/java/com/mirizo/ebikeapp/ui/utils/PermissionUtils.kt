/*
 * Runs the location and Bluetooth permission checks for a hosting fragment. The checkPreconditions
 * methods test the current state. When a check fails, they show a dialog, send a permission
 * request or open a system screen through the fragment, and return false. The host must forward
 * its results to onRequestPermissionsResult and onActivityResultOk. These match the companion
 * request codes, then either run the caller's success callback or show a follow-up dialog. Dialogs
 * are built from context, but requests, launches and rationale checks go through fragment, so
 * after destroy only the dialogs still appear.
 */
package com.mirizo.ebikeapp.ui.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.ui.recordtrip.RecordTripFragment
import com.mirizo.ebikeapp.utils.bluetooth.isBluetoothEnabled
import com.mirizo.ebikeapp.utils.bluetooth.isBluetoothPermissionGranted

/**
 * Active permission requests and activity results.
 *
 */
class PermissionUtils(
        var context: Context,
        var fragment: Fragment?,
) {

    /**
     * Releases the reference to the fragment.
     */
    fun destroy() {
        // Once this is null, every fragment?. call below skips its work, and openAppSettingsPage
        // returns early.
        fragment = null
    }

    /**
     * Title and message depend on disable. The enable message differs between Android 12 (S) and
     * later and older releases. In both modes, OK runs requestBackgroundLocationPermission, so the
     * disable variant also ends in a request or the settings page.
     */
    fun showEnabelAlwaysPermissionDialog(disable: Boolean) {
        val dialogTitle: String = if (!disable) {
            context.resources.getString(R.string.location_permission_background_title)
        } else {
            context.resources.getString(R.string.location_permission_background_disable_title)
        }

        val background_permission_info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            R.string.general_settings_background_permission_info_12
        } else {
            R.string.general_settings_background_permission_info_11
        }

        val dialogMsg: String = if (!disable) {
            context.resources.getString(background_permission_info)
        } else {
            context.resources.getString(R.string.location_permission_background_disable_message)
        }

        val dialog = AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(dialogMsg)
                .setPositiveButton(R.string.all_ok) { _, _ -> requestBackgroundLocationPermission() }
                .create()
        dialog.show()
    }

    private fun requestBackgroundLocationPermission() {
        // Nothing happens without an attached fragment context. Background location needs fine
        // location first, so a missing fine grant goes straight to app settings.
        val fragmentContext = fragment?.context ?: return
        if (!isLocationPermissionGranted()) {
            openAppSettingsPage()
            return
        }
        // Only the first attempt recorded in Prefs uses a runtime request. The flag is cleared
        // before requesting, so even a cancelled request makes every later attempt open settings
        // instead.
        if (Prefs(fragmentContext).isFirstBackgroundLocationPermissionRequest) {
            Prefs(fragmentContext).isFirstBackgroundLocationPermissionRequest = false
            fragment?.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
           openAppSettingsPage()
        }
    }

    /**
     * Checks the passed context rather than the stored one.
     */
    fun hasBackgroundLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks that location services are on, then that fine location is granted. It returns true
     * only when both hold. Otherwise it starts a UI step and returns false, and the outcome
     * arrives later through onRequestPermissionsResult and its successCallback.
     */
    fun checkPreconditionsLocation(forBluetooth: Boolean = false): Boolean {
        if (!isLocationEnabled(context)) {
            showEnableLocationDialog()
            return false
        }
        if (!isLocationPermissionGranted()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Bluetooth callers see an explanation dialog first, and its OK sends the same
                // fine location request.
                if (forBluetooth) {
                    showLocationPermissionExplanationDialog()
                } else {
                    requestLocationPermission()
                }
            }
            return false
        }
        return true
    }

    fun checkPreconditionsBluetooth(): Boolean {
        // On Android 11 (R) and below, Bluetooth scanning depends on fine location, so this defers
        // to the location check. From S onward, the runtime Bluetooth permissions are checked
        // first, then whether the adapter is on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return checkPreconditionsLocation(forBluetooth = true)
        }
        if (!isBluetoothPermissionGranted(context)) {
            requestBluetoothPermission()
            return false
        }
        if (!context.isBluetoothEnabled()) {
            showEnableBluetoothDialog()
            return false
        }
        return true
    }

    private fun showEnableBluetoothDialog() {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The system enable prompt answers through onActivityResultOk with BLUETOOTH_REQUEST_CODE.
        fragment?.startActivityForResult(enableIntent, BLUETOOTH_REQUEST_CODE)
    }

    fun openAppSettingsPage() {
        // The package name comes from the fragment's activity. Without a fragment or an activity,
        // nothing is launched.
        val ctx = if (fragment != null && fragment!!.activity != null) fragment!!.activity else null
        val packageName = ctx?.packageName ?: return
        val uri = Uri.fromParts("package", packageName, /* fragment = */ null)
        val intent = Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(uri)
        // The return from settings arrives as OPEN_APP_SETTINGS_REQUEST_CODE, which
        // onActivityResultOk always treats as OK.
        fragment?.startActivityForResult(intent, OPEN_APP_SETTINGS_REQUEST_CODE)
    }

    fun isLocationPermissionGranted(): Boolean {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)
    }

    private fun isLocationEnabled(context: Context): Boolean {

        // LocationManagerCompat also answers on API levels that lack
        // LocationManager.isLocationEnabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun requestLocationPermission() {
        fragment?.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    private fun showEnableLocationDialog() {
        // A RecordTripFragment host gets the trip text; every other host gets the bike-search
        // text.
        val message = if (fragment is RecordTripFragment) {
            R.string.record_trip_location_disabled_message
        } else {
            R.string.search_for_bike_location_disabled_message
        }
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.location_disabled_title)
                .setMessage(message)
                .setPositiveButton(R.string.all_ok, null)
                .create()
        dialog.show()
    }

    private fun showLocationPermissionExplanationDialog() {
        // The dialog cannot be cancelled, so OK is the only way out, and it always sends the fine
        // location request.
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.search_for_bike_location_permission_explanation_title)
                .setMessage(R.string.search_for_bike_location_permission_explanation_message)
                .setPositiveButton(R.string.all_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requestLocationPermission()
                }
                .setCancelable(false)
                .create()
        dialog.show()
    }

    private fun showSecondRequestLocationPermissionDialog() {
        // Reached after a denial when no rationale is due. A RecordTripFragment host shows its own
        // dialog; other hosts get one whose OK opens app settings.
        if (fragment is RecordTripFragment) {
            (fragment as RecordTripFragment).showSecondRequestPermissionDialog()
            return
        }
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.search_for_bike_location_permission_second_dialog_title)
                .setMessage(context.resources.getString(R.string.search_for_bike_location_permission_second_dialog_message))
                .setPositiveButton(R.string.all_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    openAppSettingsPage()
                }
                .setNegativeButton(R.string.all_cancel, null)
                .create()
        dialog.show()
    }

    private fun showRequestLocationPermissionDialog() {
        // Reached after a denial when a rationale is due. RecordTripFragment again handles this
        // itself; otherwise OK sends the request again.
        if (fragment is RecordTripFragment) {
            (fragment as RecordTripFragment).showRequestPermissionDialog()
            return
        }

        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.search_for_bike_location_permission_dialog_title)
                .setMessage(R.string.search_for_bike_location_permission_dialog_message)
                .setPositiveButton(R.string.all_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requestLocationPermission()
                }
                .setNegativeButton(R.string.all_cancel, null)
                .create()
        dialog.show()
    }

    private fun requestBluetoothPermission() {
        // Both permissions share one request code, and the result handler counts a grant of either
        // one as success.
        val permissions = arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        fragment?.requestPermissions(permissions, BLUETOOTH_PERMISSION_REQUEST_CODE)
    }

    /**
     * Shown when a Bluetooth denial comes with no rationale due. OK leads to app settings.
     */
    private fun showSecondRequestBluetoothPermissionDialog() {
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.bluetooth_permission_second_dialog_title)
                .setMessage(R.string.bluetooth_permission_second_dialog_message)
                .setPositiveButton(R.string.all_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    openAppSettingsPage()
                }
                .setNegativeButton(R.string.all_cancel, null)
                .create()
        dialog.show()
    }

    /**
     * Shown when a rationale is due after a Bluetooth denial. OK sends the same two-permission
     * request again.
     */
    private fun showRequestBluetoothPermissionDialog() {
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.bluetooth_permission_dialog_title)
                .setMessage(R.string.bluetooth_permission_dialog_message)
                .setPositiveButton(R.string.all_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requestBluetoothPermission()
                }
                .setNegativeButton(R.string.all_cancel, null)
                .create()
        dialog.show()
    }

    fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
            successCallback: () -> Unit,
    ) {
        // Only the two runtime request codes are handled; any other code leaves the UI unchanged.
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                var permissionsGranted = false
                // Only the ACCESS_FINE_LOCATION or ACCESS_BACKGROUND_LOCATION entry decides the
                // result. Empty arrays, as from a cancelled request, leave it false.
                for (i in permissions.indices) {
                    // When both entries are present, the later one wins. For example, fine
                    // location granted and background denied ends as false.
                    if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION ||
                            permissions[i] == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                        permissionsGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    }
                }
                if (permissionsGranted) {
                    successCallback()
                } else {
                    // The result is null when no fragment is attached, and then no dialog is
                    // shown. After a denial, false normally means the user chose not to be asked
                    // again, so that branch points to settings.
                    val shouldShowRequestPermissionRationale =
                        fragment?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (shouldShowRequestPermissionRationale == false) {
                        showSecondRequestLocationPermissionDialog()
                    } else if (shouldShowRequestPermissionRationale == true) {
                        showRequestLocationPermissionDialog()
                    }
                }
            }
            BLUETOOTH_PERMISSION_REQUEST_CODE -> {
                var permissionsGranted = false
                for (i in permissions.indices) {
                    // Example: CONNECT denied and then SCAN granted sets false on the first pass
                    // and true on the second, so successCallback runs.
                    if (permissions[i] == Manifest.permission.BLUETOOTH_CONNECT || permissions[i] == Manifest.permission.BLUETOOTH_SCAN) {
                        // Once any of the Bluetooth permissions is granted, the result stays granted.
                        permissionsGranted = !(!permissionsGranted && grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    }
                }
                if (permissionsGranted) {
                    successCallback()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val shouldShowRequestPermissionRationale =
                        fragment?.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                    if (!permissionsGranted && shouldShowRequestPermissionRationale == false) {
                        showSecondRequestBluetoothPermissionDialog()
                    } else if (!permissionsGranted && shouldShowRequestPermissionRationale == true) {
                        showRequestBluetoothPermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Returns true for an accepted Bluetooth enable prompt and for any return from app settings,
     * whatever resultCode is. Any other request code gives false.
     */
    fun onActivityResultOk(requestCode: Int, resultCode: Int): Boolean {
        return when (requestCode) {
            BLUETOOTH_REQUEST_CODE ->
                resultCode == Activity.RESULT_OK
            OPEN_APP_SETTINGS_REQUEST_CODE ->
               true
            else -> false
        }
    }

    /**
     * Both result handlers dispatch on these codes, so the codes must stay distinct. The two
     * public codes let hosts compare against them.
     */
    companion object {
        const val BLUETOOTH_PERMISSION_REQUEST_CODE = 1

        private const val BLUETOOTH_REQUEST_CODE = 2
        private const val LOCATION_PERMISSION_REQUEST_CODE = 0
        const val OPEN_APP_SETTINGS_REQUEST_CODE = 4
    }
}
