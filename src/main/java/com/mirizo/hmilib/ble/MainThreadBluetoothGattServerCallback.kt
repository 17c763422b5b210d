/*
 * Moves Bluetooth GATT server callbacks from the threads the framework calls them on onto the
 * Android main thread. Each framework callback is overridden as final and only posts its arguments
 * to a single main-looper Handler. The Handler then calls a matching open method whose name ends
 * in Safe. Subclasses override the Safe methods they need, and all of them do nothing by default.
 * Calls run in the order they were posted, but always after the framework callback has already
 * returned.
 */
package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper

/**
 * Being abstract, it must be subclassed before it can be used, even though no Safe method has to
 * be overridden.
 */
abstract class MainThreadBluetoothGattServerCallback : BluetoothGattServerCallback() {

  /**
   * Built on first use with Kotlin's default synchronized lazy, so whichever callback arrives
   * first creates the one Handler that every later post shares.
   */
  private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

  /**
   * Marked final so a subclass can't do its work on the framework thread by overriding this
   * instead of the Safe method.
   */
  final override fun onConnectionStateChange(
    device: BluetoothDevice,
    status: Int,
    newState: Int
  ) {
    handler.post { onConnectionStateChangeSafe(device, status, newState) }
  }

  /**
   * Empty by default, so ignored events cost only one posted message.
   */
  open fun onConnectionStateChangeSafe(
    device: BluetoothDevice,
    status: Int,
    newState: Int
  ) {
  }

  final override fun onServiceAdded(
    status: Int,
    service: BluetoothGattService
  ) {
    handler.post { onServiceAddedSafe(status, service) }
  }

  open fun onServiceAddedSafe(
    status: Int,
    service: BluetoothGattService
  ) {
  }

  final override fun onCharacteristicReadRequest(
    device: BluetoothDevice,
    requestId: Int,
    offset: Int,
    characteristic: BluetoothGattCharacteristic
  ) {
    // The requestId is carried through unchanged, so a subclass can still answer the request later
    // from the main thread.
    handler.post { onCharacteristicReadRequestSafe(device, requestId, offset, characteristic) }
  }

  open fun onCharacteristicReadRequestSafe(
    device: BluetoothDevice,
    requestId: Int,
    offset: Int,
    characteristic: BluetoothGattCharacteristic
  ) {
  }

  final override fun onCharacteristicWriteRequest(
    device: BluetoothDevice,
    requestId: Int,
    characteristic: BluetoothGattCharacteristic,
    preparedWrite: Boolean,
    responseNeeded: Boolean,
    offset: Int,
    value: ByteArray
  ) {
    // All seven arguments are captured by the posted lambda and passed on in the same order.
    handler.post {
      onCharacteristicWriteRequestSafe(
        device,
        requestId,
        characteristic,
        preparedWrite,
        responseNeeded,
        offset,
        value
      )
    }
  }

  open fun onCharacteristicWriteRequestSafe(
    device: BluetoothDevice,
    requestId: Int,
    characteristic: BluetoothGattCharacteristic,
    preparedWrite: Boolean,
    responseNeeded: Boolean,
    offset: Int,
    value: ByteArray
  ) {
  }

  final override fun onDescriptorReadRequest(
    device: BluetoothDevice,
    requestId: Int,
    offset: Int,
    descriptor: BluetoothGattDescriptor
  ) {
    handler.post { onDescriptorReadRequestSafe(device, requestId, offset, descriptor) }
  }

  open fun onDescriptorReadRequestSafe(
    device: BluetoothDevice,
    requestId: Int,
    offset: Int,
    descriptor: BluetoothGattDescriptor
  ) {

  }

  final override fun onDescriptorWriteRequest(
    device: BluetoothDevice,
    requestId: Int,
    descriptor: BluetoothGattDescriptor,
    preparedWrite: Boolean,
    responseNeeded: Boolean,
    offset: Int,
    value: ByteArray
  ) {
    // Prepared writes reach the Safe method one by one as separate posts, followed later by a
    // separate onExecuteWrite post.
    handler.post {
      onDescriptorWriteRequestSafe(
        device,
        requestId,
        descriptor,
        preparedWrite,
        responseNeeded,
        offset,
        value
      )
    }
  }

  open fun onDescriptorWriteRequestSafe(
    device: BluetoothDevice,
    requestId: Int,
    descriptor: BluetoothGattDescriptor,
    preparedWrite: Boolean,
    responseNeeded: Boolean,
    offset: Int,
    value: ByteArray
  ) {
  }

  final override fun onExecuteWrite(
    device: BluetoothDevice,
    requestId: Int,
    execute: Boolean
  ) {
    // Here execute says whether the prepared writes for this device should be applied or dropped.
    handler.post { onExecuteWriteSafe(device, requestId, execute) }
  }

  open fun onExecuteWriteSafe(
    device: BluetoothDevice,
    requestId: Int,
    execute: Boolean
  ) {
  }

  final override fun onNotificationSent(
    device: BluetoothDevice,
    status: Int
  ) {
    handler.post { onNotificationSentSafe(device, status) }
  }

  open fun onNotificationSentSafe(
    device: BluetoothDevice,
    status: Int
  ) {
  }

  final override fun onMtuChanged(
    device: BluetoothDevice,
    mtu: Int
  ) {
    // For example, a reported mtu of 185 reaches onMtuChangedSafe(device, 185) on the main thread.
    handler.post { onMtuChangedSafe(device, mtu) }
  }

  open fun onMtuChangedSafe(
    device: BluetoothDevice,
    mtu: Int
  ) {
  }

  final override fun onPhyUpdate(
    device: BluetoothDevice,
    txPhy: Int,
    rxPhy: Int,
    status: Int
  ) {
    handler.post { onPhyUpdateSafe(device, txPhy, rxPhy, status) }
  }

  open fun onPhyUpdateSafe(
    device: BluetoothDevice,
    txPhy: Int,
    rxPhy: Int,
    status: Int
  ) {
  }

  final override fun onPhyRead(
    device: BluetoothDevice,
    txPhy: Int,
    rxPhy: Int,
    status: Int
  ) {
    // Handled the same way as onPhyUpdate, with the same txPhy, rxPhy and status passed through
    // unchanged.
    handler.post { onPhyReadSafe(device, txPhy, rxPhy, status) }
  }

  open fun onPhyReadSafe(
    device: BluetoothDevice,
    txPhy: Int,
    rxPhy: Int,
    status: Int
  ) {
  }
}
