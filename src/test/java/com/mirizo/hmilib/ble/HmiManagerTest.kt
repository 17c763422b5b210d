/*
 * Exercises HmiManager and its helpers over Bluetooth LE against a StandInDisplay installed into
 * the Robolectric app, with the main looper driven by hand. Requests are built on a connected
 * manager, given their callbacks and enqueued. Their callbacks fire only when the looper is idled
 * or advanced, so a test can check state before and after a set number of milliseconds. The tests
 * cover scanning, connecting, settings and general information, live data, timeouts and link loss.
 * They also cover firmware upload over OTAP, using an S-record image written to the cache
 * directory.
 */
package com.mirizo.hmilib.ble

import android.bluetooth.BluetoothDevice
import android.net.Uri
import android.os.Looper
import com.mirizo.core.type.Language
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.kmh
import com.mirizo.core.unit.mps
import com.mirizo.hmilib.fwupdate.Image
import com.mirizo.hmilib.fwupdate.OtapController
import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.model.Settings
import com.mirizo.hmilib.protocol.Util
import com.mirizo.hmilib.protocol.message.SendSettingsMessage
import com.mirizo.hmilib.request.GetGeneralInformationRequest
import com.mirizo.hmilib.request.GetSettingsRequest
import com.mirizo.hmilib.request.REASON_DEVICE_DISCONNECTED
import com.mirizo.hmilib.request.REASON_REQUEST_TIMEOUT
import com.mirizo.hmilib.request.SendSettingsRequest
import com.mirizo.stubs.display.StandInDisplay
import java.io.File
import java.io.InputStream
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HmiManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Installed before HmiManager is created, since property initializers run in order.
     */
    private val display = StandInDisplay().apply { install(app) }
    private val hmiManager = HmiManager(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the manager after connect and one idle, so callers build requests on a link that has
     * already been set up.
     */
    private fun connected() = hmiManager.apply {
        connect(display.address, 10000)
        idle()
    }

    @Test
    fun scanFindsTheDisplayThenStops() {
        val found = mutableListOf<String>()
        var stopped = false
        val scanner = BleScanner(app)
        scanner.setScanCallback(object : BleScanner.ScanCallback {
            override fun onDeviceFound(bluetoothDevice: BluetoothDevice) { found += bluetoothDevice.address }
            override fun onScanStopped() { stopped = true }
        })
        // The scan is limited to 3000 ms: the display is found on the first idle while scanning
        // goes on, and only after the clock moves by 3000 ms do onScanStopped and isScanning
        // report the end.
        scanner.startScan(listOf(HmiManager.WUART_SERVICE_UUID, HmiManager.EBIKE_SERVICE_UUID), 3000)
        idle()
        assertEquals(listOf(display.address), found)
        assertFalse(stopped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(stopped)
        assertFalse(scanner.isScanning)
    }

    @Test
    fun connectReachesReady() {
        var connected: String? = null
        hmiManager.addConnectionStateCallback(object : BleManager.ConnectionStateCallback {
            override fun onDeviceConnected(device: BluetoothDevice) { connected = device.address }
            override fun onDeviceDisconnected(device: BluetoothDevice) {}
            override fun onConnectFailed(device: BluetoothDevice) {}
        })
        connected()
        assertTrue(hmiManager.isReady)
        assertEquals(display.address, connected)
    }

    @Test
    fun readsGeneralInformation() {
        // A serial of 3_000_000_123 is above Int.MAX_VALUE (2_147_483_647), so it must survive the
        // exchange as a Long.
        display.generalInformation = display.generalInformation.copy(serialNumber = 3_000_000_123L, hmiFwVersionMinor = 12)
        var info: GeneralInformation? = null
        GetGeneralInformationRequest(connected()).sucess { info = it }.enqueue()
        idle()
        assertEquals(display.generalInformation, info)
    }

    @Test
    fun settingsSentAreReadBack() {
        // Every field differs from the display's defaults, including a negative altitude and a
        // fractional height, and all must come back unchanged.
        val sent = display.settings.copy(modificationTimestamp = 1_700_000_000, speedUnit = SpeedUnit.MPH,
            language = Language.DUTCH, displayContrast = 3, buttonSound = false, scaleUnit = ScaleUnit.IMPERIAL,
            actualAltitude = -4500, hrMax = 172, userHeight = 185.5f, userWeight = 82_340)
        var status: SendSettingsMessage.Status? = null
        var read: Settings? = null
        // Both requests are enqueued before a single idle; the read is queued behind the send, so
        // it returns the settings just written.
        SendSettingsRequest(connected(), sent, true).sucess { status = it }.enqueue()
        GetSettingsRequest(hmiManager).sucess { read = it }.enqueue()
        idle()
        assertEquals(SendSettingsMessage.Status.SEND_SUCCESSFUL, status)
        assertEquals(sent, read)
    }

    @Test
    fun liveDataReachesItsCallback() {
        // The speed is 25 km/h converted to m/s; the second frame differs only in speed and trip
        // time, and both must arrive in order.
        val sent = LiveData(25.kmh.mps.amount, 3_723_400, 12_345, 40, 180, 35, 72, 150, 48, 128, true, 410,
            52_300, true, -5f, 18.5f, 3, 1, 87, 7)
        val received = mutableListOf<LiveData>()
        connected().addLiveDataCallback(object : HmiManager.LiveDataCallback {
            override fun onLiveDataReceived(liveData: LiveData) { received += liveData }
        })
        val next = sent.copy(currentSpeed = 0f, tripTime = 3_724_400)
        display.sendLiveData(sent)
        display.sendLiveData(next)
        idle()
        assertEquals(listOf(sent, next), received)
    }

    @Test
    fun unansweredRequestTimesOutAfterItsRetries() {
        // With the display silent, the request must fail with the timeout reason at exactly 3000
        // ms, not at 2999, and by then the display must have received it three times.
        display.silent = true
        var reason: Int? = null
        var timedOut = false
        GetSettingsRequest(connected()).timeout { timedOut = true }.fail { reason = it }.enqueue()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999))
        assertEquals(null, reason)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(REASON_REQUEST_TIMEOUT, reason)
        assertTrue(timedOut)
        assertEquals(3, display.received.size)
    }

    @Test
    fun droppedLinkFailsThePendingRequest() {
        // A silent display keeps the request pending, so it is still open when the link drops and
        // must fail with the disconnect reason.
        display.silent = true
        var reason: Int? = null
        GetSettingsRequest(connected()).fail { reason = it }.enqueue()
        idle()
        display.dropLink()
        idle()
        assertEquals(REASON_DEVICE_DISCONNECTED, reason)
        assertFalse(hmiManager.isConnected)
    }

    /** The OTAP image of an S-record file of [lines] lines of 16 bytes. */
    private fun otapImage(lines: Int): Image.ImageInfo {
        fun srec(type: String, address: Int, data: ByteArray): String {
            // Record body: a count byte (data length plus two address bytes and the checksum), a
            // 16-bit address high byte first, then the data.
            val body = byteArrayOf((data.size + 3).toByte(), (address shr 8).toByte(), address.toByte()) + data
            // The checksum is the ones' complement of the low byte of the body's sum; the S9 end
            // record has body 03 00 00, sum 3, checksum FC.
            return type + Util.bytesToHex(body, null) + "%02X".format(0xFF xor (body.sumOf { it.toInt() and 0xFF } and 0xFF))
        }
        val srecFile = File(app.cacheDir, "image.srec")
        // An S0 header with the image's metadata, then lines of 16 bytes at addresses 0, 16, 32
        // and so on, each byte the low byte of its offset, then S9; 400 lines end at address 6384,
        // inside the 16-bit field.
        srecFile.writeText((listOf(srec("S0", 0, "image_id=1;fw_major=1;fw_minor=2;hw_major=1;hw_minor=0".toByteArray())) +
            (0 until lines).map { line -> srec("S1", line * 16, ByteArray(16) { (line * 16 + it).toByte() }) } +
            srec("S9", 0, ByteArray(0))).joinToString("\n"))
        return Image.fromSrecFile(app, Uri.fromFile(srecFile))
    }

    /** Uploads [imageInfo] to the display: whether the transfer completed, and the last progress reported. */
    private fun upload(imageInfo: Image.ImageInfo): Pair<Boolean?, Float> {
        var progress = 0f
        var complete: Boolean? = null
        // The controller is wired before the upload starts: callbacks registered, image set, then
        // the listener that records progress and completion.
        val controller = OtapController(connected(), app)
        controller.registerCallbacks()
        controller.imageInfo = imageInfo
        controller.callback = object : OtapController.Callback {
            override fun onSentChunk(startPosition: Long, endPosition: Long, frameNoInBlock: Int, blockSize: Int) {
                // Progress is the end position as a fraction of the image size in kB times 1000,
                // so 1 means the whole image was sent.
                progress = endPosition / (imageInfo.imageSizeInKb.toFloat() * 1000)
            }
            override fun onStartSending() {}
            override fun onStopSending(transferComplete: Boolean) { complete = transferComplete }
            override fun onError() {}
        }
        controller.uploadImage()
        // Alternates real sleeps with looper idles until completion is reported and progress
        // reaches 1, giving up after 10 s of wall-clock time with whatever was reached.
        val deadline = System.currentTimeMillis() + 10_000
        while ((complete == null || progress < 1f) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        return complete to progress
    }

    @Test
    fun otapUploadReachesTheDisplayWhole() {
        val imageInfo = otapImage(20)
        val (complete, progress) = upload(imageInfo)
        assertEquals(true, complete)
        // The display must hold the file's bytes exactly as written, and the final progress must
        // be 1.
        assertArrayEquals(File(imageInfo.imageUri.path!!).readBytes(), display.otapImage)
        assertEquals(1f, progress, 0.0001f)
    }

    @Test
    fun anImageWhoseStreamHandsOverAFewBytesAtATimeReachesTheDisplayWhole() {
        // More than one block of the display's.
        val image = otapImage(400)
        val file = File(image.imageUri.path!!)
        val uri = Uri.parse("content://images/firmware")
        // Like a pipe: at most 7 bytes a read, and none said to be available.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) {
            object : InputStream() {
                val bytes = file.inputStream()
                override fun read() = bytes.read()
                /**
                 * Reads of any length are cut to at most 7 bytes, so the image only arrives whole
                 * if the upload keeps reading until it has all it needs.
                 */
                override fun read(b: ByteArray, off: Int, len: Int) = bytes.read(b, off, minOf(len, 7))
                override fun close() = bytes.close()
            }
        }
        // Same metadata as the file image but with the content URI, so the controller reads
        // through the resolver's stream registered above.
        val (complete, _) = upload(with(image) { Image.ImageInfo(uri, imageId, imageVersion, imageSize, imageName, imageFwVer, imageType, fileSize) })
        assertEquals(true, complete)
        assertArrayEquals(file.readBytes(), display.otapImage)
    }
}
