/*
 * STAND-IN for the bike's display (the HMI, a Bluetooth LE device), which these machines lack.
 * It takes the display's place behind Robolectric's Bluetooth shadows: install() switches the
 * phone's adapter on, advertises the display to LE scans and accepts the app's GATT connections.
 * It speaks the HMI frames of com.mirizo.hmilib.protocol, answering each request from its own state
 * (general information, settings, page definitions, diagnostic data, clock, control commands, HR
 * sensors), takes OTAP image uploads, and sends live data, key presses, events and error states
 * when told to. It is not the display's firmware: it holds just what the app reads and writes.
 */
package com.mirizo.stubs.display

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.mps
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.model.Event
import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.model.HmiKeyPressNotification
import com.mirizo.hmilib.model.HrSensorInformation
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.Message
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.Util
import com.mirizo.hmilib.protocol.message.ControlCommandMessage
import com.mirizo.hmilib.protocol.message.GetDiagnosticDataMessage
import com.mirizo.hmilib.protocol.message.GetPageDefinitionSegmentEbcMessage
import com.mirizo.hmilib.protocol.message.GetSettingsMessage
import com.mirizo.hmilib.protocol.message.SendDiagnosticDataMessage
import com.mirizo.hmilib.protocol.message.SendPageDefinitionSegmentEbcMessage
import com.mirizo.hmilib.protocol.message.SendSettingsMessage
import com.mirizo.hmilib.utils.DateUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import org.robolectric.Shadows.shadowOf

class StandInDisplay(
    val address: String = "D0:5E:1B:00:00:01",
    val name: String = "HMI display",
    /** The service it advertises and serves the HMI characteristics under. */
    val serviceUuid: UUID = HmiManager.EBIKE_SERVICE_UUID,
) {
    var generalInformation = GeneralInformation(
        hmiModel = GeneralInformation.HmiModel.EOX_R500_SIGMA, serialNumber = 4711L,
        manufacturer = GeneralInformation.Manufacturer.SIGMA, sigmaManufacturerId = 1,
        hmiBootloaderMajor = 1, hmiBootloaderMinor = 0, hmiFwVersionMajor = 1, hmiFwVersionMinor = 5,
        hmiHwVersionMajor = 2, hmiHwVersionMinor = 0, ebcType = GeneralInformation.EbcType.SEGMENT_EBC,
        ebcBootloaderMajor = 1, ebcBootloaderMinor = 0, ebcFwVersionMajor = 1, ebcFwVersionMinor = 2,
        ebcHwVersionMajor = 1, ebcHwVersionMinor = 0, availableAssistLevels = 5, availableFrontGearLevels = 1,
        lightAvailable = true, altitudeSensorAvailable = true, temperatureSensorAvailable = true,
        availableRearGearLevels = 9, maximumMotorPower = 250f,
    )

    /** Stored as the display answers them: the sent payload less its calibrate byte. */
    private var settingsData = ByteArray(SETTINGS_LENGTH)
    var settings: Settings
        get() = GetSettingsMessage.decode(settingsData)
        set(value) = storeSettings(SendSettingsMessage(value, true).getData())

    private var pageDefinitionData = ByteArray(PAGE_DEFINITION_LENGTH) { (it + 1).toByte() }
    var pageDefinition: PageDefinitionSegmentEbc
        get() = GetPageDefinitionSegmentEbcMessage.decode(pageDefinitionData)
        set(value) { pageDefinitionData = SendPageDefinitionSegmentEbcMessage(value).getData() }

    private var diagnosticData = ByteArray(DIAGNOSTIC_DATA_LENGTH)
    var diagnostics: DiagnosticData
        get() = GetDiagnosticDataMessage.decode(diagnosticData)
        set(value) { diagnosticData = SendDiagnosticDataMessage(value).getData() }

    /** Heart-rate sensors it finds when the app asks it to scan. */
    val hrSensors = mutableListOf<HrSensorInformation>()

    /** While true it takes requests but answers none. */
    var silent = false

    /** Every HMI frame the app wrote, in order. */
    val received = mutableListOf<ByteArray>()
    /** The last time the app set, in local Unix seconds. */
    var clock: Int? = null
        private set
    val controlCommands = mutableListOf<ControlCommandMessage.CommandType>()
    var connectedHrSensor: String? = null
        private set
    /** The image of the last OTAP upload; whole once [otapComplete]. */
    var otapImage: ByteArray? = null
        private set
    var otapComplete = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var link: Link? = null
    val isConnected get() = link != null

    init {
        // Like a display's, its settings carry the time of their last change (local Unix seconds): an hour ago.
        settings = Settings(DateUtils.getLocalUnixTimestamp() - 3600, SpeedUnit.KMH, TemperatureUnit.CELSIUS, WeightUnit.KG, LengthUnit.METER, ClockFormat.H24,
            DateFormat.EU, Gender.MALE, LengthUnit.CENTIMETER, Language.ENGLISH, 5, true, true, HrMaxOption.CALCULATED,
            true, true, false, ScaleUnit.METRIC, 30000, 180, 1980, 178f, 75000, LightMode.AUTO_NORMAL)
    }

    /** Switches the phone's Bluetooth on and puts the display in its range: scans find it, connections reach it. */
    fun install(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        // Advertising data: flags, the service UUID (128 bit, little-endian) and the name.
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(serviceUuid.leastSignificantBits).putLong(serviceUuid.mostSignificantBits).array()
        val advertisement = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid + byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray()
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, 0))
    }

    /** The display drops the link, as when it goes out of range for a moment. */
    fun dropLink() {
        link?.let { shadowOf(it.gatt).notifyDisconnection(address) }
    }

    fun sendLiveData(liveData: LiveData) = with(liveData) {
        // Field by field in the order LiveDataMessage reads them, scaled the other way round.
        sendFrame(MessageType.LIVE_DATA, ByteBuffer.allocate(37).order(ByteOrder.LITTLE_ENDIAN)
            .putShort((currentSpeed.mps.kmh.amount * 100).roundToInt().toShort())
            .putInt(tripTime / 100).putInt(tripDistance).putShort(motorTorque.toShort())
            .putShort((motorPower * 10).toShort()).putShort(treadleTorque.toShort()).put(treadleRpm.toByte())
            .putShort((treadlePower * 10).toShort()).putShort(estimatedRange.toShort()).put(currentHeartrate.toByte())
            .put(flag(hrSensorPaired)).putInt(tripCalories).putShort((actualAltitude / 100 + 10000).toShort())
            .put(flag(altitudeSensorAvailable))
            .put((abs(actualGradient).roundToInt() or (if (actualGradient < 0) 0x80 else 0)).toByte())
            .putShort(((temperature * 10).roundToInt() + 200).toShort()).put(actualAssistLevel.toByte())
            .put(actualFrontGearLevel.toByte()).put(actualBatteryLevel.toByte()).put(actualRearGearLevel.toByte())
            .array())
    }

    fun pressKey(key: HmiKeyPressNotification.KeyInfo) =
        sendFrame(MessageType.HMI_KEY_PRESS_NOTIFICATION, byteArrayOf(KEY_CODES[key.ordinal].toByte()))

    fun sendEvent(event: Event) =
        sendFrame(MessageType.EVENT, byteArrayOf(event.type.value.toByte(), event.value.toByte(), (event.value shr 8).toByte()))

    fun sendErrorState(level: Int, code: String) {
        val text = code.toByteArray()
        link?.run { indicate(errorState, byteArrayOf(level.toByte(), text.size.toByte()) + text) }
    }

    private fun sendFrame(type: MessageType, data: ByteArray) {
        link?.run { indicate(hmi, frame(type, data)) }
    }

    private fun frame(type: MessageType, data: ByteArray) = object : Message(type) {
        override fun getData() = data
    }.encode()

    private fun accept(gatt: BluetoothGatt) {
        val shadowGatt = shadowOf(gatt)
        val link = Link(gatt, shadowGatt.gattCallback)
        link.services.forEach { shadowGatt.addDiscoverableService(it) }
        listOf(link.hmi, link.errorState, link.otapControl).forEach { shadowGatt.allowCharacteristicNotification(it) }
        shadowGatt.gattCallback = link
        this.link = link
        shadowGatt.notifyConnection(address)
    }

    private fun onHmiFrame(link: Link, frame: ByteArray) {
        received += frame
        if (silent || frame.size < 5)
            return
        val type = MessageType.entries.firstOrNull { it.id == frame[0].toInt() and 0xFF && it.commandFlag == frame[1].toInt() and 0xFF } ?: return
        val data = frame.copyOfRange(4, 4 + (frame[2].toInt() and 0xFF))
        val done = byteArrayOf(1)
        val answer = when (type) {
            MessageType.GENERAL_INFORMATION -> encode(generalInformation)
            MessageType.GET_SETTINGS -> settingsData
            MessageType.SEND_SETTINGS -> done.also { storeSettings(data) }
            MessageType.GET_PAGE_DEFINITION_SEGMENT_EBC -> pageDefinitionData
            MessageType.SEND_PAGE_DEFINITION_SEGMENT_EBC -> done.also { pageDefinitionData = data }
            MessageType.GET_DIAGNOSTIC_DATA -> diagnosticData
            MessageType.SEND_DIAGNOSTIC_DATA -> done.also { diagnosticData = data }
            MessageType.UPDATE_TIME_AND_DATE -> done.also { clock = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).int }
            MessageType.CONTROL_COMMAND -> data.also { controlCommands += ControlCommandMessage.CommandType.fromValue(data[0].toInt()) }
            MessageType.START_SCAN_HR_SENSOR -> done.also { handler.post { hrSensors.forEach { sendFrame(MessageType.HR_SENSOR_INFORMATION, encode(it)) } } }
            MessageType.STOP_SCAN_HR_SENSOR, MessageType.NOTIFICATION, MessageType.BLE_TO_CAN -> done
            MessageType.CONNECT_HR_SENSOR -> {
                val mac = Util.bytesToHex(data.copyOf(6), ':')
                if (hrSensors.any { it.macAddress == mac }) done.also { connectedHrSensor = mac } else byteArrayOf(0)
            }
            else -> return // frames only the display sends
        }
        link.indicate(link.hmi, frame(type, answer))
    }

    private fun storeSettings(sent: ByteArray) {
        // The altitude is taken only when the app asks to calibrate it; else the display keeps its own.
        val calibrate = sent[10].toInt() != 0
        val altitude = settingsData.copyOfRange(8, 10)
        settingsData = sent.copyOfRange(0, 10) + sent.copyOfRange(11, sent.size)
        if (!calibrate)
            altitude.copyInto(settingsData, 8)
    }

    /** General information in the order GetGeneralInformationMessage reads it; versions as hex digits (12 → 0x12). */
    private fun encode(info: GeneralInformation) = with(info) {
        val versions = listOf(hmiBootloaderMajor, hmiBootloaderMinor, hmiFwVersionMajor, hmiFwVersionMinor, hmiHwVersionMajor,
            hmiHwVersionMinor, ebcType.value, ebcBootloaderMajor, ebcBootloaderMinor, ebcFwVersionMajor, ebcFwVersionMinor,
            ebcHwVersionMajor, ebcHwVersionMinor).mapIndexed { i, v -> if (i == 6) v else v.toString().toInt(16) }
        ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).put(hmiModel.value.toByte()).putInt(serialNumber.toInt())
            .put(manufacturer.value.toByte()).put(sigmaManufacturerId.toByte()).apply { versions.forEach { put(it.toByte()) } }
            .put(availableAssistLevels.toByte()).put(availableFrontGearLevels.toByte()).put(flag(lightAvailable))
            .put(flag(altitudeSensorAvailable)).put(flag(temperatureSensorAvailable == true))
            .put(availableRearGearLevels.toByte()).putShort((maximumMotorPower * 10).roundToInt().toShort()).array()
    }

    private fun encode(sensor: HrSensorInformation) =
        sensor.deviceName.toByteArray(Charsets.US_ASCII).copyOf(10) + Util.macAddressToBytes(sensor.macAddress) +
            byteArrayOf(sensor.macAddressType.toByte(), sensor.signalStrength.toByte())

    private fun flag(value: Boolean): Byte = if (value) 1 else 0

    // OTAP: the display is the client. It asks for the image block by block, each block in chunks
    // that fit the link's MTU, and reports the transfer complete once it holds the whole image.
    private var otapImageId = ByteArray(2)
    private var otapChunkSize = 0
    private var otapBlockStart = 0
    private var otapBlockLength = 0
    private var otapBlockReceived = 0

    private fun onOtapControl(link: Link, data: ByteArray) {
        if (data.size != 15 || data[0] != OTAP_NEW_IMAGE_INFO_RESPONSE)
            return
        otapImageId = data.copyOfRange(1, 3)
        otapImage = ByteArray(ByteBuffer.wrap(data, 11, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        otapComplete = false
        otapChunkSize = link.mtu - 3 - 2
        requestOtapBlock(link, 0)
    }

    private fun requestOtapBlock(link: Link, start: Int) {
        otapBlockStart = start
        otapBlockReceived = 0
        otapBlockLength = minOf(otapChunkSize * OTAP_CHUNKS_PER_BLOCK, otapImage!!.size - start)
        link.indicate(link.otapControl, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).put(OTAP_IMAGE_BLOCK_REQUEST)
            .put(otapImageId).putInt(start).putInt(otapBlockLength).putShort(otapChunkSize.toShort()).array())
    }

    private fun onOtapChunk(link: Link, data: ByteArray) {
        val image = otapImage ?: return
        val offset = otapBlockStart + (data[1].toInt() and 0xFF) * otapChunkSize
        if (data[0] != OTAP_IMAGE_CHUNK || otapBlockReceived >= otapBlockLength || offset >= image.size)
            return
        data.copyInto(image, offset, 2, minOf(data.size, 2 + image.size - offset))
        otapBlockReceived += data.size - 2
        if (otapBlockReceived < otapBlockLength)
            return
        val next = otapBlockStart + otapBlockLength
        if (next < image.size) {
            requestOtapBlock(link, next)
        } else {
            otapComplete = true
            link.indicate(link.otapControl, byteArrayOf(OTAP_IMAGE_TRANSFER_COMPLETE) + otapImageId + 0)
        }
    }

    /** One GATT connection: the display's services, and the callback the shadow reports the app's operations to. */
    private inner class Link(val gatt: BluetoothGatt, private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        val hmi = characteristic(HMI_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_INDICATE)
        val errorState = characteristic(ERROR_STATE_UUID, BluetoothGattCharacteristic.PROPERTY_INDICATE)
        val otapControl = characteristic(OTAP_CONTROL_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_INDICATE)
        val otapData = characteristic(OTAP_DATA_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE)
        val services = listOf(service(serviceUuid, hmi, errorState), service(OTAP_SERVICE_UUID, otapControl, otapData))
        var mtu = 23
        private val subscribed = mutableSetOf<UUID>()

        /** Indications go out later on the main looper, only while this link stands and the app subscribed. */
        fun indicate(characteristic: BluetoothGattCharacteristic, value: ByteArray) = handler.post {
            if (link === this && characteristic.uuid in subscribed) {
                characteristic.value = value
                app.onCharacteristicChanged(gatt, characteristic, value)
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && link === this)
                link = null
            app.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            this.mtu = minOf(mtu, MAX_MTU)
            app.onMtuChanged(gatt, this.mtu, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))
                subscribed += descriptor.characteristic.uuid
            app.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val data = characteristic.value.copyOf()
            app.onCharacteristicWrite(gatt, characteristic, status)
            when (characteristic.uuid) {
                HMI_UUID -> onHmiFrame(this, data)
                OTAP_CONTROL_UUID -> onOtapControl(this, data)
                OTAP_DATA_UUID -> onOtapChunk(this, data)
            }
        }

        private fun characteristic(uuid: UUID, properties: Int) =
            BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                if (properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0)
                    addDescriptor(BluetoothGattDescriptor(CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
            }

        private fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { characteristics.forEach { addCharacteristic(it) } }
    }

    companion object {
        // The display's side of the GATT layout HmiManager looks for.
        private val HMI_UUID = UUID.fromString("4d490001-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
        private val ERROR_STATE_UUID = UUID.fromString("4d490002-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
        private val OTAP_SERVICE_UUID = UUID.fromString("4d490300-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
        private val OTAP_CONTROL_UUID = UUID.fromString("4d490301-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
        private val OTAP_DATA_UUID = UUID.fromString("4d490302-8b4e-4c1e-9a3d-5e0f0a1b2c3d")
        private val CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val MAX_MTU = 247
        private const val SETTINGS_LENGTH = 18
        private const val PAGE_DEFINITION_LENGTH = 19
        private const val DIAGNOSTIC_DATA_LENGTH = 28
        /** Wire codes of HmiKeyPressNotification.KeyInfo, in its order. */
        private val KEY_CODES = intArrayOf(0x01, 0x02, 0x03, 0x11, 0x12, 0x13)
        private const val OTAP_NEW_IMAGE_INFO_RESPONSE: Byte = 0x03
        private const val OTAP_IMAGE_BLOCK_REQUEST: Byte = 0x04
        private const val OTAP_IMAGE_CHUNK: Byte = 0x05
        private const val OTAP_IMAGE_TRANSFER_COMPLETE: Byte = 0x06
        private const val OTAP_CHUNKS_PER_BLOCK = 16
    }
}
