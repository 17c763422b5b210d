/*
 * Activity-scoped holder for a Bluetooth device, kept across configuration changes.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.ViewModel

class SetupWizardViewModel : ViewModel() {

    var bluetoothDevice: BluetoothDevice? = null
}
