/*
 * Gives subclasses a main-thread version of each BluetoothGattCallback method. Each final override
 * only posts to one shared main-looper Handler, and the posted block calls a *Safe hook that is
 * empty by default. One Handler on one looper carries every post, so hooks run in posting order,
 * and none runs until the main thread is back at its message queue. The read and changed callbacks
 * also carry the characteristic value captured at call time into the posted block.
 */
package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper

/**
 * Android calls these client callbacks off the main thread. Each override reposts to the main
 * looper, so every *Safe hook runs on the main thread, in the order the callbacks arrived.
 */
abstract class MainThreadBluetoothGattCallback : BluetoothGattCallback() {

  /**
   * The default lazy is synchronized, so callbacks racing on other threads still create a single
   * Handler, and all posts share its one queue.
   */
  private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

  /**
   * The overrides are final so a subclass cannot skip the thread hop; subclasses override the
   * *Safe hooks instead.
   */
  final override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
    // The lambda captures gatt, status and newState, so the hook sees the values of this call even
    // if the state changes again before it runs.
    handler.post { onConnectionStateChangeSafe(gatt, status, newState) }
  }

  /**
   * Empty by default: an event whose hook is not overridden is dropped once it reaches the main
   * thread.
   */
  open fun onConnectionStateChangeSafe(gatt: BluetoothGatt, status: Int, newState: Int) {
  }

  final override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    handler.post { onServicesDiscoveredSafe(gatt, status) }
  }

  open fun onServicesDiscoveredSafe(gatt: BluetoothGatt, status: Int) {
  }

  final override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
    handler.post { onMtuChangedSafe(gatt, mtu, status) }
  }

  open fun onMtuChangedSafe(gatt: BluetoothGatt, mtu: Int, status: Int) {
  }

  final override fun onCharacteristicRead(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    // Same capture as for indications: the value is read on the callback thread and put back just
    // before the hook, so the hook sees the bytes of this read.
    val value = characteristic.value
    handler.post {
      characteristic.value = value
      onCharacteristicReadSafe(gatt, characteristic, status)
    }
  }

  open fun onCharacteristicReadSafe(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
  }

  final override fun onCharacteristicWrite(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    // No value is captured here, so a hook that reads characteristic.value gets whatever the
    // object holds when the hook runs; status and identity are what this call carries.
    handler.post { onCharacteristicWriteSafe(gatt, characteristic, status) }
  }

  open fun onCharacteristicWriteSafe(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
  }

  final override fun onCharacteristicChanged(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic
  ) {
    // The stack stores each incoming value in the same characteristic object, so the value is
    // taken now and put back when the hook runs; a later indication cannot overwrite it meanwhile.
    val value = characteristic.value
    handler.post {
      characteristic.value = value
      onCharacteristicChangedSafe(gatt, characteristic)
    }
  }

  open fun onCharacteristicChangedSafe(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic
  ) {
  }

  final override fun onDescriptorRead(
    gatt: BluetoothGatt,
    descriptor: BluetoothGattDescriptor,
    status: Int
  ) {
    handler.post { onDescriptorReadSafe(gatt, descriptor, status) }
  }

  open fun onDescriptorReadSafe(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
  }

  final override fun onDescriptorWrite(
    gatt: BluetoothGatt,
    descriptor: BluetoothGattDescriptor,
    status: Int
  ) {
    // As with writes, the descriptor is passed as is, with no copy of its value.
    handler.post { onDescriptorWriteSafe(gatt, descriptor, status) }
  }

  open fun onDescriptorWriteSafe(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
  }

  final override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
    handler.post { onReliableWriteCompletedSafe(gatt, status) }
  }

  open fun onReliableWriteCompletedSafe(gatt: BluetoothGatt, status: Int) {
  }

  final override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
    handler.post { onReadRemoteRssiSafe(gatt, rssi, status) }
  }

  open fun onReadRemoteRssiSafe(gatt: BluetoothGatt, rssi: Int, status: Int) {
  }

  final override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
    handler.post { onPhyUpdateSafe(gatt, txPhy, rxPhy, status) }
  }

  open fun onPhyUpdateSafe(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
  }

  final override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
    handler.post { onPhyReadSafe(gatt, txPhy, rxPhy, status) }
  }

  open fun onPhyReadSafe(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
  }
}
