/*
 * Request targeting one GATT characteristic, with a write type and an optional value; a null value
 * marks the enable-indications form.
 */
package com.mirizo.hmilib.ble.request

import android.bluetooth.BluetoothGattCharacteristic

class WriteRequest(
	type: Type,
	val characteristic: BluetoothGattCharacteristic,
	val writeType: Int,
	val value: ByteArray?
) : Request(type) {
	/**
	 * Takes value before writeType, the argument order used by Request.newWriteRequest.
	 */
	constructor(
		type: Type,
		characteristic: BluetoothGattCharacteristic,
		value: ByteArray,
		writeType: Int
	) : this(
		type,
		characteristic,
		writeType,
		value
	)

	/**
	 * Enable-indications form: value is null and writeType is WRITE_TYPE_DEFAULT.
	 */
	constructor(
		type: Type,
		characteristic: BluetoothGattCharacteristic
	) : this(
		type = type,
		characteristic = characteristic,
		writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, // 0x2
		value = null
	)
}
