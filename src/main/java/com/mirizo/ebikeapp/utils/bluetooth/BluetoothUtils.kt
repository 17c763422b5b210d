/*
 * Answers the two Bluetooth questions the app asks: whether the adapter is on, through BleManager,
 * and whether the scan and connect runtime permissions are held.
 */
package com.mirizo.ebikeapp.utils.bluetooth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.mirizo.hmilib.ble.BleManager

fun Context.isBluetoothEnabled(): Boolean = BleManager.isBluetoothEnabled(this)

/**
 * Both permissions must be granted here, while PermissionUtils.onRequestPermissionsResult counts
 * either one as success.
 */
fun isBluetoothPermissionGranted(context: Context): Boolean {
    // A permission that is denied or was never requested is not PERMISSION_GRANTED, so it counts
    // as false.
    val isScanPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    val isConnectPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    return isScanPermissionGranted && isConnectPermissionGranted
}
