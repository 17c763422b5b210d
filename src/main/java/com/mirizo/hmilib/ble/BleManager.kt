/*
 * Keeps one Bluetooth LE GATT connection to a peripheral given by MAC address, tracks its state
 * and reports connect, disconnect and failure to listeners through the main looper. connect()
 * opens the link through the private gattCallback, which starts service discovery and hands GATT
 * events to the subclass's getGattCallback(); the subclass marks the link STATE_READY via
 * onDeviceReady(). MTU, write, indication and priority requests are queued in gattCallback and
 * sent one at a time, each completion callback releasing the next. An unexpected drop schedules a
 * reconnect after 2000 ms, and an optional timeout turns a slow connect into onConnectFailed.
 */
package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mirizo.hmilib.ble.request.ConnectionPriorityRequest
import com.mirizo.hmilib.ble.request.MtuRequest
import com.mirizo.hmilib.ble.request.Request
import com.mirizo.hmilib.ble.request.WriteRequest
import com.mirizo.hmilib.protocol.Util
import java.util.ArrayDeque
import java.util.UUID

abstract class BleManager(context: Context) {
	protected val context: Context
	protected val mainHandler: Handler

	/**
	 * Holds either a BluetoothProfile state (0 disconnected, 1 connecting, 2 connected) or
	 * STATE_READY (3); only this class writes it.
	 */
	var connectionState = BluetoothProfile.STATE_DISCONNECTED
		private set

	/**
	 * Fetched from the system on first read; while no adapter exists the lookup is repeated on
	 * every access.
	 */
	private var bluetoothAdapter: BluetoothAdapter? = null
		get() {
			if (field == null)
				field = getBluetoothAdapter(context)
			return field
		}
	var bluetoothDevice: BluetoothDevice? = null
		private set
	private var bluetoothGatt: BluetoothGatt? = null
	/**
	 * Last address given to connect(macAddress), reused by connect() and by the reconnect
	 * runnable.
	 */
	private var macAddress: String? = null
	private var connectionStateCallbacks = mutableListOf<ConnectionStateCallback>()

	/**
	 * Counters for subclasses: enableIndications() adds one to the requested count per call, while
	 * this class never touches the updated count.
	 */
	protected var totalNotifyValuesRequested = 0
	protected var totalNotifyValuesUpdated = 0

	/**
	 * True for both STATE_CONNECTED (2) and STATE_READY (3), false while connecting.
	 */
	public val isConnected: Boolean get() = connectionState >= BluetoothProfile.STATE_CONNECTED

	val isReady: Boolean get() = connectionState == BleManager.STATE_READY

	val isConnecting: Boolean get() = connectionState == BluetoothProfile.STATE_CONNECTING

	/**
	 * let yields null only when no address was ever stored, since connect(macAddress) always
	 * returns a Boolean.
	 */
	fun connect() {
		if (macAddress?.let { connect(it) } == null)
			Log.w(TAG,"Mac address is null. Use connect(macAddress: String)")
	}

	/**
	 * Returns false before changing anything when Bluetooth is off or the state is already 2 or
	 * higher; a positive timeoutMillis arms a timer that disconnects unless onDeviceReady()
	 * cancels it first.
	 */
	open fun connect(macAddress: String, timeoutMillis: Long = 0): Boolean {
		if (!isBluetoothEnabled(context))
			return false
		if (isConnected) {
			Log.w(TAG, "There is already a device connected, please disconnect first!")
			return false
		}
		// A fresh attempt clears both flags so drops again schedule reconnects and are reported as
		// plain disconnects.
		this.macAddress = macAddress
		this.isUserDisconnect = false
		this.isDisconnectOnTimeout = false
		// Drops any pending reconnect and older timeout so neither can fire against this new
		// attempt.
		reconnectRunnable?.let { mainHandler.removeCallbacks(it) }
		cancelDisconnectOnTimeout()
		if (internalConnect()) {
			if (timeoutMillis > 0)
				scheduleDisconnectOnTimeout(timeoutMillis)
			return true
		}
		return false
	}

	/**
	 * Serves both user connects and reconnects; the link itself is made asynchronously and
	 * reported to gattCallback, with autoConnect false for a direct attempt.
	 */
	open fun internalConnect(): Boolean {
		val device = bluetoothAdapter?.getRemoteDevice(this.macAddress) ?: return false
		this.bluetoothDevice = device
		if (this.bluetoothDevice == null)
			return false
		Log.d(TAG, "Trying to establish a new connection")
		// The previous GATT client is closed before a new one is opened, so only one client object
		// is held.
		this.bluetoothGatt?.close()
		this.bluetoothGatt = device.connectGatt(context, false, gattCallback)
		connectionState = BluetoothProfile.STATE_CONNECTING
		return true
	}

	private var disconnectRunnable: Runnable? = null
	/**
	 * The runnable clears its own reference when it fires; the flag it sets makes the resulting
	 * disconnect report onConnectFailed instead of onDeviceDisconnected.
	 */
	private fun scheduleDisconnectOnTimeout(timeoutMillis: Long) {
		disconnectRunnable = Runnable {
			Log.d(TAG, "Connection attempt timed out, cancelling...")
			disconnectRunnable = null
			isDisconnectOnTimeout = true
			disconnect()
		}.also {
			mainHandler.postDelayed(it, timeoutMillis)
		}
	}

	private fun cancelDisconnectOnTimeout() {
		disconnectRunnable?.let {
			mainHandler.removeCallbacks(it)
		}
	}

	/**
	 * Marking the disconnect as the user's stops the DISCONNECTED branch from scheduling a
	 * reconnect.
	 */
	open fun disconnect() {
		isUserDisconnect = true
		reconnectRunnable?.let { mainHandler.removeCallbacks(it) }
		cancelDisconnectOnTimeout()
		internalDisconnect()
	}

	/**
	 * Does nothing without a GATT client. Example: a timeout while still connecting (state 1)
	 * finds isConnected false, so the state is reset and listeners are told here; from state 2 or
	 * 3 reporting is left to the DISCONNECTED branch of gattCallback.
	 */
	open fun internalDisconnect() {
		bluetoothGatt?.apply {
			this.disconnect()
			if (!isConnected) {
				connectionState = BluetoothProfile.STATE_DISCONNECTED
				if (isDisconnectOnTimeout) {
					notifyConnectFailed()
				} else
					notifyDisconnected()
			}
		}
	}

	/**
	 * Releases the GATT client and resets the state without notifying listeners or clearing the
	 * request queue.
	 */
	open fun close() {
		bluetoothGatt?.close()
		bluetoothGatt = null
		connectionState = BluetoothProfile.STATE_DISCONNECTED
	}

	fun addConnectionStateCallback(callback: ConnectionStateCallback) {
		if (!connectionStateCallbacks.contains(callback))
			connectionStateCallbacks.add(callback)
	}

	fun removeConnectionStateCallback(callback: ConnectionStateCallback) {
		connectionStateCallbacks.remove(callback)
	}

	/**
	 * Listeners run later on the main looper over a copy taken at that moment, so they may add or
	 * remove themselves while being called.
	 */
	internal fun notifyDisconnected() {
		if (connectionStateCallbacks.isNotEmpty())
			mainHandler.post {
				for (callback in connectionStateCallbacks.toList())
					callback.onDeviceDisconnected(this@BleManager.bluetoothDevice!!)
			}
		// Pending requests from the lost link are dropped and the queue is unlocked for the next
		// connection, whether or not anyone listens.
		gattCallback.clearRequests()
		// Unlike the listeners, the subclass hook runs at once on the calling thread.
		onDeviceDisconnected()
	}

	private fun notifyConnected() {
		if (connectionStateCallbacks.isEmpty())
			return
		// The copy is taken before posting, so listeners added between this call and the post are
		// not called.
		val callbacks = connectionStateCallbacks.toMutableList()
		mainHandler.post {
			for (callback in callbacks)
				callback.onDeviceConnected(this@BleManager.bluetoothDevice!!)
		}
	}

	internal fun notifyConnectFailed() {
		if (connectionStateCallbacks.isEmpty())
			return
		mainHandler.post {
			for (callback in connectionStateCallbacks.toList())
				callback.onConnectFailed(this@BleManager.bluetoothDevice!!)
		}
	}

	abstract fun onDeviceDisconnected()

	/**
	 * Cancelling the timeout here keeps it from tearing down a link that became ready in time.
	 */
	protected fun onDeviceReady() {
		Log.d(TAG, "Peripheral ready for communication")
		cancelDisconnectOnTimeout()
		connectionState = BleManager.STATE_READY
		notifyConnected()
	}

	/**
	 * Only enqueues; the MTU is requested once earlier operations finish, and the result reaches
	 * the subclass through onMtuChanged.
	 */
	protected fun requestMtu(size: Int) {
		val request = Request.newMtuRequest(size)
		gattCallback.addRequest(request)
	}

	internal fun internalRequestMtu(size: Int): Boolean {
		val gatt = bluetoothGatt ?: return false
		return gatt.requestMtu(size)
	}

	protected fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int) {
		val request = Request.newWriteRequest(characteristic, value, writeType)
		gattCallback.addRequest(request)
	}

	/**
	 * Refuses a write whose type the characteristic does not advertise, e.g.
	 * WRITE_TYPE_NO_RESPONSE without PROPERTY_WRITE_NO_RESPONSE; an unrecognized type passes
	 * unchecked. True means only that the stack accepted the write; completion arrives via
	 * onCharacteristicWriteSafe.
	 */
	internal fun internalWriteCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
		if (!isConnected) return false
		when (characteristic.writeType) {
			BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE -> {
				if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0)
					return false
			}
			BluetoothGattCharacteristic.WRITE_TYPE_SIGNED -> if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) == 0)
				return false
			BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT ->  {
				if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE) == 0)
					return false
			}
			else -> {}
		}
		val value = characteristic.value?.let { Util.bytesToHex(it) } ?: "null"
		Log.d(TAG, "writeCharacteristic: uuid=${characteristic.uuid}, value=[${value}]")
		return bluetoothGatt?.writeCharacteristic(characteristic) ?: false
	}

	/**
	 * Counted at enqueue time, whether or not the indication is later enabled.
	 */
	protected fun enableIndications(characteristic: BluetoothGattCharacteristic) {
		totalNotifyValuesRequested++
		val request = Request.newEnableIndicationsRequest(characteristic)
		gattCallback.addRequest(request)
	}

	/**
	 * Needs PROPERTY_INDICATE and the standard Client Characteristic Configuration descriptor,
	 * else returns false. setCharacteristicNotification enables local delivery, while writing
	 * ENABLE_INDICATION_VALUE to the descriptor tells the peripheral to send;
	 * onDescriptorWriteSafe then releases the queue.
	 */
	internal fun internalEnableIndications(characteristic: BluetoothGattCharacteristic): Boolean {
		if (!isConnected) return false
		val properties = characteristic.properties
		if ((properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0)
			return false
		val cccDescriptor = characteristic.getDescriptor((UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG)))
		cccDescriptor?.let {
			bluetoothGatt?.setCharacteristicNotification(characteristic, true)
			cccDescriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
			Log.d(TAG, "Enabling indications for ${characteristic.uuid}")
			Log.d(TAG, "gatt.writeDescriptor($CLIENT_CHARACTERISTIC_CONFIG)")
			return internalWriteDescriptorWorkaround(cccDescriptor)
		}
		return false
	}

	// Writes the descriptor with the characteristic temporarily set to the default write type
	private fun internalWriteDescriptorWorkaround(descriptor: BluetoothGattDescriptor): Boolean {
		if (!isConnected) return false
		val characteristic = descriptor.characteristic
		val writeType = characteristic.writeType
		characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
		// The original type is restored right after the call returns, so the change covers only
		// this one writeDescriptor call.
		val result = bluetoothGatt?.writeDescriptor(descriptor) ?: false
		characteristic.writeType = writeType
		return result
	}

	fun requestConnectionPriority(priority: Int) {
		val request = ConnectionPriorityRequest(priority)
		gattCallback.addRequest(request)
	}

	internal fun internalRequestConnectionPriority(priority: Int): Boolean {
		if (!isConnected) return false
		// Any value other than the three BluetoothGatt priority constants is rejected with false,
		// letting the queue move on.
		val priorityLabel = when (priority) {
			BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER -> "LOW_POWER"
			BluetoothGatt.CONNECTION_PRIORITY_BALANCED -> "BALANCED"
			BluetoothGatt.CONNECTION_PRIORITY_HIGH -> "HIGH"
			else -> return false
		}
		Log.d(TAG, "Requesting connection priority: $priorityLabel ...")
		return bluetoothGatt?.requestConnectionPriority(priority) ?: false
	}

	/**
	 * Any status code not listed here yields "UNKNOWN".
	 */
	protected fun gattStatusToString(status: Int): String {
		return when (status) {
			BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
			BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
			BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
			BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
			BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
			BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
			BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
			BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
			BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
			BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
			else -> "UNKNOWN"
		}
	}

	/**
	 * Owns the request queue and forwards GATT events to getGattCallback(); the MTU, read, write,
	 * descriptor, reliable-write, RSSI and PHY overrides end by calling onOperationDone whatever
	 * their status.
	 */
	private val gattCallback = object : MainThreadBluetoothGattCallback() {

		// The status argument is not checked; only newState picks a branch, and states other than
		// connected and disconnected are ignored.
		override fun onConnectionStateChangeSafe(gatt: BluetoothGatt, status: Int, newState: Int) {
			when(newState) {
				BluetoothProfile.STATE_CONNECTED -> {
					Log.d(TAG, "Connected to GATT server. Attempting to start service discovery")
					connectionState = BleManager.STATE_CONNECTED
					gatt.discoverServices()
				}
				BluetoothProfile.STATE_DISCONNECTED -> {
					Log.d(TAG, "Disconnected from GATT server.")
					// Read before close(), which resets connectionState.
					val wasReady = isReady
					close()
					clearRequests()
					// For a drop the user did not ask for, the same runnable is posted again after
					// 2000 ms on each such event, so failed reconnects keep retrying until
					// disconnect() or connect() removes it; listeners hear of the drop only if the
					// link had been ready.
					if (!isUserDisconnect) {
						if (reconnectRunnable == null)
							reconnectRunnable = Runnable {
								Log.d(TAG, "Trying to reconnect...")
								internalConnect()
							}
						mainHandler.postDelayed(reconnectRunnable!!, 2000)
						if (wasReady)
							notifyDisconnected()
					} else
						if (isDisconnectOnTimeout)
							notifyConnectFailed()
						else
							notifyDisconnected()
					connectionState = BluetoothProfile.STATE_DISCONNECTED
				}
			}
		}

		// Status is not checked. A null or empty service list leads to internalDisconnect(), which
		// at state 2 only calls gatt.disconnect(); since isUserDisconnect stays false, the later
		// DISCONNECTED event schedules a reconnect.
		override fun onServicesDiscoveredSafe(gatt: BluetoothGatt, status: Int) {
			Log.d(TAG, "Services discovered, status=${status}")
			if (gatt.services == null || gatt.services.isEmpty()) {
				Log.d(TAG, "Services empty")
				internalDisconnect()
				return
			}
			getGattCallback().onServicesDiscovered(gatt, status)
		}

		// The subclass sees the result before the next queued request is sent.
		override fun onMtuChangedSafe(gatt: BluetoothGatt, mtu: Int, status: Int) {
			getGattCallback().onMtuChanged(gatt, mtu, status)
			onOperationDone()
		}

		override fun onCharacteristicReadSafe(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
			getGattCallback().onCharacteristicRead(gatt, characteristic, status)
			onOperationDone()
		}

		override fun onCharacteristicWriteSafe(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
			getGattCallback().onCharacteristicWrite(gatt, characteristic, status)
			onOperationDone()
		}

		// An indication is sent by the device, not a queued operation, so it does not release the
		// queue.
		override fun onCharacteristicChangedSafe(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
			getGattCallback().onCharacteristicChanged(gatt, characteristic)
		}

		override fun onDescriptorReadSafe(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
			getGattCallback().onDescriptorRead(gatt, descriptor, status)
			onOperationDone()
		}

		override fun onDescriptorWriteSafe(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
			getGattCallback().onDescriptorWrite(gatt, descriptor, status)
			onOperationDone()
		}

		override fun onReliableWriteCompletedSafe(gatt: BluetoothGatt, status: Int) {
			getGattCallback().onReliableWriteCompleted(gatt, status)
			onOperationDone()
		}

		override fun onReadRemoteRssiSafe(gatt: BluetoothGatt, rssi: Int, status: Int) {
			getGattCallback().onReadRemoteRssi(gatt, rssi, status)
			onOperationDone()
		}

		override fun onPhyUpdateSafe(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
			getGattCallback().onPhyUpdate(gatt, txPhy, rxPhy, status)
			onOperationDone()
		}

		override fun onPhyReadSafe(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
			getGattCallback().onPhyRead(gatt, txPhy, rxPhy, status)
			onOperationDone()
		}

		// Queued GATT operations are executed one at a time
		private var operationInProgress = false
		// Requests leave in FIFO order; operationInProgress stays true from a successful send
		// until its completion callback, a clear, or the priority delay.
		private var requestQueue = ArrayDeque<Request>()

		@Synchronized
		private fun onOperationDone() {
			operationInProgress = false
			nextRequest()
		}

		@Synchronized
		fun addRequest(request: Request) {
			requestQueue.add(request)
			nextRequest()
		}

		// Pending requests are dropped and the queue unlocked; an operation already handed to the
		// stack is not cancelled.
		@Synchronized
		fun clearRequests() {
			requestQueue.clear()
			operationInProgress = false
		}

		// A request whose send fails is dropped and the next one is tried at once by recursion,
		// one level per failed request.
		fun nextRequest() {
			if (operationInProgress) return
			if (requestQueue.isEmpty()) return
			val request = requestQueue.poll()

			val success = when (request.type) {
				Request.Type.REQUEST_MTU -> {
					val size = (request as MtuRequest).size
					internalRequestMtu(size)
				}
				Request.Type.WRITE -> {
					val writeRequest = request as WriteRequest
					val characteristic = writeRequest.characteristic
					// The characteristic object is shared, so this request's write type and value
					// are copied onto it just before sending; several queued writes to one
					// characteristic thus each carry their own bytes.
					characteristic.writeType = writeRequest.writeType
					characteristic.value = writeRequest.value
					internalWriteCharacteristic(characteristic)
				}
				Request.Type.ENABLE_INDICATIONS -> {
					val characteristic = (request as WriteRequest).characteristic
					internalEnableIndications(characteristic)
				}
				Request.Type.REQUEST_CONNECTION_PRIORITY -> {
					val priority = (request as ConnectionPriorityRequest).priority
					// The delayed runnable runs only after this method has set operationInProgress
					// to true, so its reset is not overwritten.
					val success = internalRequestConnectionPriority(priority)
					if (success) {
						// No callback reports completion, so the queue resumes after a short delay
						mainHandler.postDelayed({
							operationInProgress = false
							nextRequest()
						}, 100)
					}
					success
				}
			}

			if (!success)
				nextRequest()
			else
				operationInProgress = true

		}
	}

	companion object {
		private const val TAG = "BleManager"
		/**
		 * Values 0 to 2 match the BluetoothProfile constants, so both sets can be stored in
		 * connectionState; STATE_READY is 3, above connected, which keeps isConnected true once
		 * ready.
		 */
		const val STATE_DISCONNECTED = 0
		const val STATE_CONNECTING = 1
		const val STATE_CONNECTED = 2
		const val STATE_READY = 3
		private const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805F9B34FB"

		fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
			// Null when the device has no Bluetooth adapter.
			return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
		}

		fun isBluetoothEnabled(context: Context): Boolean {
			return getBluetoothAdapter(context)?.isEnabled ?: false
		}
	}

	/**
	 * Looked up again for each forwarded GATT event rather than stored.
	 */
	abstract fun getGattCallback(): BluetoothGattCallback

	/**
	 * Each method is invoked through the main-looper handler with the current bluetoothDevice.
	 */
	interface ConnectionStateCallback {
		fun onDeviceConnected(device: BluetoothDevice)
		fun onDeviceDisconnected(device: BluetoothDevice)
		fun onConnectFailed(device: BluetoothDevice)
	}

	/**
	 * Set by disconnect() and cleared by connect(macAddress); the reconnect runnable leaves it
	 * unchanged.
	 */
	private var isUserDisconnect = false
	/**
	 * Set only by the connect timeout and cleared by connect(macAddress).
	 */
	private var isDisconnectOnTimeout = false
	/**
	 * Created on the first unexpected drop and reused, so removeCallbacks with this reference
	 * cancels any pending reconnect.
	 */
	private var reconnectRunnable: Runnable? = null

	init {
		// The application context is kept so the manager does not hold on to a shorter-lived
		// context passed in, such as an Activity.
		this.context = context.applicationContext
		// Listener notifications and the timeout, reconnect and priority runnables all run on the
		// main looper through this handler.
		this.mainHandler = Handler(Looper.getMainLooper())
	}
}
