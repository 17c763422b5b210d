package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import java.util.UUID

/**
 * Scans for devices that advertise one of the given services. A scan stops itself after its period
 * and then calls onScanStopped; stopScan() ends it early without that call. Each device is
 * reported once per scan, on the main thread.
 */
class BleScanner(context: Context) {

	interface ScanCallback {
		fun onDeviceFound(bluetoothDevice: BluetoothDevice)
		fun onScanStopped()
	}

	private val context = context.applicationContext
	private val mainHandler = Handler(Looper.getMainLooper())
	private var scanCallback: ScanCallback? = null
	private var scanner: BluetoothLeScanner? = null
	private val foundAddresses = mutableSetOf<String>()

	var isScanning = false
		private set

	private val stopRunnable = Runnable {
		stopScan()
		scanCallback?.onScanStopped()
	}

	private val leScanCallback = object : android.bluetooth.le.ScanCallback() {
		override fun onScanResult(callbackType: Int, result: ScanResult) {
			val device = result.device
			mainHandler.post {
				if (isScanning && foundAddresses.add(device.address))
					scanCallback?.onDeviceFound(device)
			}
		}

		override fun onScanFailed(errorCode: Int) {
			Log.e(TAG, "Scan failed, error code $errorCode")
		}
	}

	fun setScanCallback(callback: ScanCallback?) {
		scanCallback = callback
	}

	fun startScan(serviceUuids: List<UUID>, periodMillis: Long) {
		if (isScanning)
			stopScan()
		// The adapter hands out no scanner while Bluetooth is off.
		val scanner = BleManager.getBluetoothAdapter(context)?.bluetoothLeScanner ?: run {
			Log.w(TAG, "Bluetooth is off, no scan")
			return
		}
		// One filter per service: a device matches if it advertises any of them.
		val filters = serviceUuids.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(it)).build() }
		val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
		this.scanner = scanner
		foundAddresses.clear()
		isScanning = true
		scanner.startScan(filters, settings, leScanCallback)
		mainHandler.postDelayed(stopRunnable, periodMillis)
	}

	fun stopScan() {
		mainHandler.removeCallbacks(stopRunnable)
		if (!isScanning)
			return
		isScanning = false
		scanner?.stopScan(leScanCallback)
	}

	companion object {
		private const val TAG = "BleScanner"
	}
}
