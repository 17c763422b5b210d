/*
 * Drives the firmware update of My bike end to end through AppWithDisplay. Each test puts a
 * firmware entry on StandInServer, connects the display and opens My bike from My devices. It then
 * reads the result from the display, the started service or the shown dialogs. The helpers go in a
 * fixed order: srec builds the file bytes, offer publishes them and connects, and install taps the
 * update button on a page that must already be showing. The View 1200 tests check the OTAP
 * install, its progress and its refusal of a bad or missing file; the View 1300 test checks only
 * the intent handed to DfuService.
 */
package com.mirizo.ebikeapp.ui.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.ebikeapp.ui.settings.myDevices.MyDevicesActivity
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.DfuService
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.NotificationActivity
import com.mirizo.hmilib.model.GeneralInformation.EbcType
import com.mirizo.hmilib.model.GeneralInformation.HmiModel
import com.mirizo.hmilib.protocol.message.ControlCommandMessage.CommandType
import com.mirizo.stubs.server.StandInServer
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The firmware update of My bike: the check, the notice, the install by OTAP or DFU. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirmwareUpdateTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own app, server and
     * display.
     */
    private val run = AppWithDisplay()

    @After
    fun stop() = run.close()

    /** An S-record firmware file of version [major].[minor] (image 2, the segmented display). */
    private fun srec(major: Int, minor: Int): ByteArray {
        // Builds one S-record line: type, byte count, address, data and checksum, all as two-digit
        // hex. The count covers address, data and the checksum byte, so a 2-byte address with 32
        // data bytes gives 0x23.
        fun record(type: String, address: String, data: ByteArray): String {
            val bytes = address.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + data
            // The checksum is the ones' complement of the low byte of the count plus all bytes.
            // For the record at 1000 with data 0 to 31: 16 + 496 + 35 = 547, low byte 0x23, and
            // 0xFF xor 0x23 = 0xDC.
            val sum = bytes.size + 1 + bytes.sumOf { it.toInt() and 0xFF }
            return type + "%02X".format(bytes.size + 1) + bytes.joinToString("") { "%02X".format(it) } + "%02X".format(0xFF xor (sum and 0xFF))
        }
        // The S0 header carries the version as text. The two S1 lines hold 64 bytes and follow on
        // without a gap, since 0x1000 + 32 = 0x1020. The closing line is used as written.
        return listOf(record("S0", "0000", "image_id=2;fw_major=$major;fw_minor=$minor;hw_major=1;hw_minor=0".toByteArray()),
            record("S1", "1000", ByteArray(32) { it.toByte() }), record("S1", "1020", ByteArray(32) { (0x40 + it).toByte() }), "S9030000FC")
            .joinToString("\n").toByteArray()
    }

    /** The View 1200 of the display (firmware 1.02) offered [version] in [file]. */
    private fun offer(version: Int, file: ByteArray) {
        // The map holds the release notes; the notice shows them with their markup as plain text.
        // The file name is the same one aFailedDownloadSendsNoFileLeftFromBefore writes into the
        // cache dir.
        run.on.server.firmware += StandInServer.Firmware("eoxview1200_1_android", version, "v1200-$version.srec", file,
            mapOf("en_US" to "<b>Faster</b> start"))
        run.connectDisplay()
    }

    /** Starts the install on the firmware update page of [myBike]. */
    private fun install(myBike: FragmentActivity) {
        // Callers must already have the firmware page open, either by recreating the screen onto
        // it or by tapping its firmware row; requireView fails if the fragment has no view.
        run.on.runFor(1000)
        run.fragment(myBike).requireView().findViewById<View>(R.id.updateButton).performClick()
    }

    @Test
    fun aNewerFirmwareIsNoticedAndInstalledByOtap() {
        // 1003 is above the display's own firmware, so My bike opens the notice by itself, and the
        // notice shows it as 1.03.
        offer(1003, srec(1, 3))
        val screen = run.openMyBike(R.id.recyclerViewBC, "View 1200")
        val myBike = screen.get() as FragmentActivity
        run.on.runFor(1000)
        // The notice is the activity My bike started during that second; next builds it from the
        // recorded intent.
        val notice = run.next(myBike).get()
        assertEquals("Update for your View 1200 New firmware: 1.03 What's new Faster start Start update Skip", run.text(notice))
        notice.findViewById<View>(R.id.updateButton).performClick()
        assertEquals(true, notice.isFinishing)

        // Pausing and resuming is what returning from the finished notice does to My bike.
        screen.pause().resume()
        // Turned once: the firmware page comes back with the screen.
        install(screen.recreate().get() as FragmentActivity)
        // Each poll copies the bar's value from any shown update dialog, so progress keeps the
        // last value seen before the display reports OTAP complete.
        var progress = 0
        run.on.waitFor {
            ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<ProgressBar>(R.id.fwUpdateProgressBar) }.forEach { progress = it.progress }
            run.display.otapComplete
        }
        // More run time before the latest dialog is read, so the completion dialog is the one
        // checked.
        run.on.runFor(300)
        assertEquals(100, progress)
        assertEquals("Update complete The display has been updated and restarts now. OK", run.text(ShadowDialog.getLatestDialog().window!!.decorView))
        // The image the display now holds is the new version's: 1.03 in its header.
        assertArrayEquals(byteArrayOf(1, 3), run.display.otapImage!!.copyOfRange(14, 16))
    }

    /**
     * Index 1 of the lines is the first S1 record, whose right checksum is 0xDC as worked out in
     * srec, so ending it with 00 makes the check fail.
     */
    @Test
    fun aCorruptFileIsRefusedBeforeSending() {
        // A line's checksum is wrong.
        offer(1003, srec(1, 3).decodeToString().lines().mapIndexed { i, line -> if (i == 1) line.dropLast(2) + "00" else line }
            .joinToString("\n").toByteArray())
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1200").get() as FragmentActivity
        // Tapping the firmware row opens the page that install expects.
        myBike.findViewById<View>(R.id.firmware).performClick()
        install(myBike)
        run.on.runFor(2000)
        assertEquals("Update failed The firmware could not be installed. Keep the device close and try again. OK",
            run.text(ShadowDialog.getLatestDialog().window!!.decorView))
        // Nothing reached the display: no image arrived and APP_IN_OTA_MODE was never sent, so the
        // file was refused before the display was switched over.
        assertNull(run.display.otapImage)
        assertFalse(CommandType.APP_IN_OTA_MODE in run.display.controlCommands)
    }

    @Test
    fun aFailedDownloadSendsNoFileLeftFromBefore() {
        offer(1003, srec(1, 3))
        // A valid file of the offered version already lies in the cache under the offered file
        // name.
        File(run.on.app.cacheDir, "v1200-1003.srec").writeBytes(srec(1, 3))
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1200").get() as FragmentActivity
        myBike.findViewById<View>(R.id.firmware).performClick()
        // The page gets a second while the entry is still on the server, so it offers the update
        // before the entry goes.
        run.on.runFor(1000)
        // The server no longer has the file it offered.
        run.on.server.firmware.clear()
        install(myBike)
        run.on.runFor(2000)
        assertEquals("Update failed The firmware could not be installed. Keep the device close and try again. OK",
            run.text(ShadowDialog.getLatestDialog().window!!.decorView))
        // The failure dialog and the missing OTA mode command show that the cached file was not
        // used in place of the failed download.
        assertFalse(CommandType.APP_IN_OTA_MODE in run.display.controlCommands)
    }

    @Test
    fun noNewerFirmwareBringsNoNotice() {
        // 1002 is the display's own 1.02, so nothing newer is offered.
        offer(1002, srec(1, 2))
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1200").get()
        run.on.runFor(1000)
        // nextStartedActivity is null when My bike started no activity, so no notice was opened.
        assertNull(shadowOf(myBike).nextStartedActivity)
    }

    @Test
    fun aView1300IsUpdatedByTheDfuService() {
        // With an unknown HMI model and a V1300 EBC, the display is listed as View 1300, the label
        // used below.
        run.display.generalInformation = run.display.generalInformation.copy(hmiModel = HmiModel.UNKNOWN, ebcType = EbcType.V1300)
        val zip = ByteArray(100) { it.toByte() }
        run.on.server.firmware += StandInServer.Firmware("eoxview1300_6_android", 1003, "v1300-1003.zip", zip)
        run.connectDisplay()
        val myBike = run.openMyBike(R.id.recyclerViewBC, "View 1300").get() as FragmentActivity
        myBike.findViewById<View>(R.id.itemFirmwareUpdate).performClick()
        install(myBike)
        run.on.runFor(1000)
        // The install hands the work to DfuService: the started service's intent names the
        // display's address and a file URI whose bytes match the served zip.
        val dfu = shadowOf(run.app).nextStartedService
        assertEquals(DfuService::class.java.name, dfu.component!!.className)
        assertEquals(run.display.address, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertArrayEquals(zip, File(dfu.getParcelableExtra<Uri>(DfuBaseService.EXTRA_FILE_URI)!!.path!!).readBytes())
    }

    @Test
    fun theDfuNotificationOpensMyDevicesOverTheStartScreen() {
        val tapped = Robolectric.buildActivity(NotificationActivity::class.java, Intent().putExtra("progress", 50)).setup().get()
        // Each nextStartedActivity call takes the next recorded intent, so two calls give both
        // started activities; their order is not asserted on.
        val started = listOf(shadowOf(tapped).nextStartedActivity, shadowOf(tapped).nextStartedActivity)
        // The task's root is the start screen; My devices goes on top of it with the notification's extras.
        val root = started.single { it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 }
        assertEquals(MainActivity::class.java.name, root.component!!.className)
        // Removing root must leave exactly one intent, which single checks.
        val top = (started - root).single()
        assertEquals(MyDevicesActivity::class.java.name, top.component!!.className)
        assertEquals(50, top.getIntExtra("progress", 0))
    }
}
