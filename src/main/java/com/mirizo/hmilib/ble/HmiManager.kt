package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Looper
import android.util.Log
import com.mirizo.hmilib.errorState.ErrorStateHandler
import com.mirizo.hmilib.model.DiagnosticLiveData
import com.mirizo.hmilib.model.Event
import com.mirizo.hmilib.model.HmiKeyPressNotification
import com.mirizo.hmilib.model.HrSensorInformation
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.Util
import com.mirizo.hmilib.request.REASON_DECODE_EXCEPTION
import com.mirizo.hmilib.request.REASON_DEVICE_DISCONNECTED
import com.mirizo.hmilib.request.REASON_REQUEST_TIMEOUT
import com.mirizo.hmilib.request.Request
import com.mirizo.hmilib.request.SendOtapControlRequest
import com.mirizo.hmilib.request.SendOtapDataRequest
import com.mirizo.hmilib.request.TimeoutHandler
import com.mirizo.hmilib.request.TimeoutableRequest
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The link to the bike's display. Once connected it finds the HMI service, enables indications,
 * raises the MTU (HMI frames are sent whole, up to 156 bytes) and then reports ready.
 *
 * Requests go out one at a time. An HMI request waits for the answer frame of its own type, with
 * its timeout and retries; an OTAP request (raw bytes on the OTAP characteristics) ends when its
 * write is confirmed. Frames the display sends by itself go to the registered callbacks. All of it
 * runs on the main thread, so requests may be enqueued from any thread.
 */
class HmiManager(context: Context) : BleManager(context), TimeoutHandler {

	interface OtapControlCallback {
		fun onDataReceived(data: ByteArray)
	}

	interface LiveDataCallback {
		fun onLiveDataReceived(liveData: LiveData)
	}

	interface HmiKeyPressNotificationCallback {
		fun onHmiKeyPressNotificationReceived(hmiKeyPressNotification: HmiKeyPressNotification)
	}

	interface HrSensorInformationCallback {
		fun onHrSensorInformationReceived(hrSensorInformation: HrSensorInformation)
	}

	interface EventCallback {
		fun onEventReceived(event: Event)
	}

	private var hmiCharacteristic: BluetoothGattCharacteristic? = null
	private var errorStateCharacteristic: BluetoothGattCharacteristic? = null
	private var otapControlCharacteristic: BluetoothGattCharacteristic? = null
	private var otapDataCharacteristic: BluetoothGattCharacteristic? = null

	private val requestQueue = ArrayDeque<Request<*>>()
	private var requestInFlight: Request<*>? = null

	private val otapControlCallbacks = CopyOnWriteArrayList<OtapControlCallback>()
	private val liveDataCallbacks = CopyOnWriteArrayList<LiveDataCallback>()
	private val hmiKeyPressNotificationCallbacks = CopyOnWriteArrayList<HmiKeyPressNotificationCallback>()
	private val hrSensorInformationCallbacks = CopyOnWriteArrayList<HrSensorInformationCallback>()
	private val eventCallbacks = CopyOnWriteArrayList<EventCallback>()

	fun addOtapControlCallback(callback: OtapControlCallback) { otapControlCallbacks.addIfAbsent(callback) }
	fun removeOtapControlCallback(callback: OtapControlCallback) { otapControlCallbacks.remove(callback) }
	fun addLiveDataCallback(callback: LiveDataCallback) { liveDataCallbacks.addIfAbsent(callback) }
	fun removeLiveDataCallback(callback: LiveDataCallback) { liveDataCallbacks.remove(callback) }
	fun cleareLiveDataCallback() { liveDataCallbacks.clear() }
	fun addHmiKeyPressNotificationCallback(callback: HmiKeyPressNotificationCallback) { hmiKeyPressNotificationCallbacks.addIfAbsent(callback) }
	fun removeHmiKeyPressNotificationCallback(callback: HmiKeyPressNotificationCallback) { hmiKeyPressNotificationCallbacks.remove(callback) }
	fun addHrSensorInformationCallback(callback: HrSensorInformationCallback) { hrSensorInformationCallbacks.addIfAbsent(callback) }
	fun removeHrSensorInformationCallback(callback: HrSensorInformationCallback) { hrSensorInformationCallbacks.remove(callback) }
	fun addEventCallback(callback: EventCallback) { eventCallbacks.addIfAbsent(callback) }

	fun enqueue(request: Request<*>) = onMainThread {
		requestQueue.add(request)
		sendNextRequest()
	}

	private fun sendNextRequest() {
		while (requestInFlight == null) {
			val request = requestQueue.poll() ?: return
			val characteristic = characteristicFor(request)
			// Only a ready link can carry a request; without one it fails at once.
			if (!isReady || characteristic == null) {
				request.notifyFailed(REASON_DEVICE_DISCONNECTED)
				continue
			}
			requestInFlight = request
			send(request, characteristic)
		}
	}

	private fun characteristicFor(request: Request<*>) = when (request) {
		is SendOtapControlRequest -> otapControlCharacteristic
		is SendOtapDataRequest -> otapDataCharacteristic
		else -> hmiCharacteristic
	}

	private fun send(request: Request<*>, characteristic: BluetoothGattCharacteristic) {
		request.notifyStarted()
		writeCharacteristic(characteristic, request.getBytes(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
	}

	/** Ends the request in flight with [finish] and sends the next one. */
	private fun finishRequest(finish: (Request<Any?>) -> Unit) {
		@Suppress("UNCHECKED_CAST")
		val request = requestInFlight as? Request<Any?> ?: return
		requestInFlight = null
		finish(request)
		sendNextRequest()
	}

	override fun onRequestTimeout(request: TimeoutableRequest<*>) {
		if (request !== requestInFlight)
			return
		if (request.canRetry) {
			request.retry--
			Log.d(TAG, "Request timed out, sent again (${request.retry} retries left)")
			send(request, hmiCharacteristic!!)
		} else {
			request.notifyTimeout()
			finishRequest { it.notifyFailed(REASON_REQUEST_TIMEOUT) }
		}
	}

	override fun onDeviceDisconnected() = onMainThread {
		val pending = listOfNotNull(requestInFlight) + requestQueue
		requestInFlight = null
		requestQueue.clear()
		for (request in pending)
			request.notifyFailed(REASON_DEVICE_DISCONNECTED)
	}

	override fun getGattCallback(): BluetoothGattCallback = hmiGattCallback

	private val hmiGattCallback = object : BluetoothGattCallback() {

		override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
			val service = gatt.getService(EBIKE_SERVICE_UUID) ?: gatt.getService(WUART_SERVICE_UUID)
			val hmi = service?.getCharacteristic(HMI_CHARACTERISTIC_UUID) ?: run {
				Log.e(TAG, "The device has no HMI service")
				return
			}
			hmiCharacteristic = hmi
			errorStateCharacteristic = service.getCharacteristic(ERROR_STATE_CHARACTERISTIC_UUID)
			val otapService = gatt.getService(OTAP_SERVICE_UUID)
			otapControlCharacteristic = otapService?.getCharacteristic(OTAP_CONTROL_CHARACTERISTIC_UUID)
			otapDataCharacteristic = otapService?.getCharacteristic(OTAP_DATA_CHARACTERISTIC_UUID)

			totalNotifyValuesRequested = 0
			totalNotifyValuesUpdated = 0
			for (characteristic in listOfNotNull(hmi, errorStateCharacteristic, otapControlCharacteristic))
				enableIndications(characteristic)
		}

		override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
			if (status == BluetoothGatt.GATT_SUCCESS)
				totalNotifyValuesUpdated++
			// The MTU is raised once every indication is on; its answer completes the setup.
			if (totalNotifyValuesUpdated == totalNotifyValuesRequested)
				requestMtu(MTU)
		}

		override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
			Log.d(TAG, "MTU changed to $mtu, status=${gattStatusToString(status)}")
			if (status == BluetoothGatt.GATT_SUCCESS)
				onDeviceReady()
		}

		override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
			// OTAP data has no answer frame: the confirmed write ends the request.
			val request = requestInFlight
			if ((request is SendOtapControlRequest || request is SendOtapDataRequest) && characteristic.uuid == characteristicFor(request)?.uuid) {
				if (status == BluetoothGatt.GATT_SUCCESS)
					finishRequest { it.notifyResponseReceived(Unit) }
				else
					finishRequest { it.notifyFailed(status) }
			}
		}

		@Deprecated("Deprecated in Java")
		override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
			val data = characteristic.value ?: return
			when (characteristic.uuid) {
				HMI_CHARACTERISTIC_UUID -> onHmiFrameReceived(data)
				ERROR_STATE_CHARACTERISTIC_UUID -> ErrorStateHandler.onErrorStateDataReceived(data)
				OTAP_CONTROL_CHARACTERISTIC_UUID -> otapControlCallbacks.forEach { it.onDataReceived(data) }
			}
		}
	}

	private fun onHmiFrameReceived(data: ByteArray) {
		// An answer carries the id and command flag of its request.
		val request = requestInFlight
		val answersRequest = request is TimeoutableRequest<*> && data.size >= 2 &&
				request.getBytes().copyOf(2).contentEquals(data.copyOf(2))
		val message = try {
			Message.decode(data)
		} catch (e: Exception) {
			Log.e(TAG, "Cannot decode [${Util.bytesToHex(data)}]: ${e.message}")
			if (answersRequest)
				finishRequest { it.notifyFailed(REASON_DECODE_EXCEPTION) }
			return
		}
		when (message) {
			is LiveData -> liveDataCallbacks.forEach { it.onLiveDataReceived(message) }
			is HmiKeyPressNotification -> hmiKeyPressNotificationCallbacks.forEach { it.onHmiKeyPressNotificationReceived(message) }
			is HrSensorInformation -> hrSensorInformationCallbacks.forEach { it.onHrSensorInformationReceived(message) }
			is Event -> eventCallbacks.forEach { it.onEventReceived(message) }
			is DiagnosticLiveData -> Log.d(TAG, "Diagnostic live data: $message")
			else -> if (answersRequest)
				finishRequest { it.notifyResponseReceived(message) }
			else
				Log.w(TAG, "Unexpected frame [${Util.bytesToHex(data)}]")
		}
	}

	private fun onMainThread(block: () -> Unit) {
		if (Looper.myLooper() == Looper.getMainLooper())
			block()
		else
			mainHandler.post(block)
	}

	companion object {
		private const val TAG = "HmiManager"

		/** The display advertises one of these two services; both hold the same characteristics. */
		val WUART_SERVICE_UUID: UUID = UUID.fromString("4d490100-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		val EBIKE_SERVICE_UUID: UUID = UUID.fromString("4d490200-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		/** HMI frames: requests are written, answers and the display's own frames are indicated. */
		private val HMI_CHARACTERISTIC_UUID = UUID.fromString("4d490001-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		/** Error states, `[level][length][code text]`, indicated. */
		private val ERROR_STATE_CHARACTERISTIC_UUID = UUID.fromString("4d490002-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		private val OTAP_SERVICE_UUID = UUID.fromString("4d490300-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		/** OTAP commands both ways: written and indicated. */
		private val OTAP_CONTROL_CHARACTERISTIC_UUID = UUID.fromString("4d490301-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		/** OTAP image chunks, written. */
		private val OTAP_DATA_CHARACTERISTIC_UUID = UUID.fromString("4d490302-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
		/** Room for the longest HMI frame (156 bytes) and an OTAP chunk per write. */
		private const val MTU = 247
	}
}
