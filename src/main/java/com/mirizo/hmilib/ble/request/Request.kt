package com.mirizo.hmilib.ble.request

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Base class for BLE requests.
 *
 * @param type the request type.
 *
 * @see [Companion.newWriteRequest]
 * @see [Companion.newEnableIndicationsRequest]
 */
abstract class Request(
	val type: Type
) {
	/**
	 * An enumeration of available request types.
	 */
	enum class Type {
		/**
		 * A value of write request type.
		 */
		WRITE,

		/**
		 * A value of enable indications request type.
		 */
		ENABLE_INDICATIONS,

		/**
		 * A value of request MTU type.
		 */
		REQUEST_MTU,

		/**
		 * A value of request connection priority type.
		 */
		REQUEST_CONNECTION_PRIORITY
	}

	/**
	 * There is no factory for connection priority requests, so ConnectionPriorityRequest is built
	 * directly.
	 */
	companion object {
		/**
		 * Creates a new [WriteRequest] object describing a write operation.
		 *
		 * @param characteristic the characteristic to be written.
		 * @param value a value to be written.
		 */
		fun newWriteRequest(
			characteristic: BluetoothGattCharacteristic,
			value: ByteArray,
			writeType: Int
		): Request {
			// The named arguments select the constructor that takes a non-null value before
			// writeType.
			return WriteRequest(
				type = Type.WRITE,
				characteristic = characteristic,
				value = value,
				writeType = writeType
			)
		}

		/**
		 * Creates a new [WriteRequest] object used to enable indications for a given characteristic.
		 *
		 * @param characteristic The characteristic on which indications will be enabled.
		 *
		 * @see [WriteRequest.characteristic]
		 */
		fun newEnableIndicationsRequest(
			characteristic: BluetoothGattCharacteristic
		): Request {
			// An indications request carries no value, so it is stored as null with
			// WRITE_TYPE_DEFAULT.
			return WriteRequest(
				type = Type.ENABLE_INDICATIONS,
				characteristic = characteristic
			)
		}

		/**
		 * Creates a new [MtuRequest] object used to change an MTU value.
		 */
		fun newMtuRequest(
			size: Int
		): Request {
			return MtuRequest(
				size = size
			)
		}
	}

}
