package com.mirizo.ebikeapp.backend

import android.webkit.WebView
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.hmilib.model.GeneralInformation.EbcType
import com.mirizo.hmilib.model.GeneralInformation.HmiModel
import com.mirizo.hmilib.model.GeneralInformation.Manufacturer
import com.mirizo.stubs.server.StandInServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [FirmwareAndPromotionTest.FetchingWebView::class])
class FirmwareAndPromotionTest {
    private val on = AppOnServer()

    @After
    fun stop() = on.close()

    /** A Remote 500 display (Sachs) with firmware 1.[minor] and no EBC. */
    private fun remote500(minor: Int) = Device(0, "device-1", 0, false, null, null, HmiModel.EOX_R500_SACHS, "1234",
        Manufacturer.UNKNOWN, 0, 0, 0, 1, minor, 0, 0, EbcType.NO_EBC_CONNECTED, 0, 0, 0, 0, 0, 0, 5, 0, true, true, true, 0, 250f)

    private fun check(device: Device): FirmwareUpdateResponse {
        var answer: FirmwareUpdateResponse? = null
        // The answer comes through the subscription, possibly on another thread, and waitFor polls
        // until it is set; the !! below relies on waitFor returning only after that.
        on.app.firmwareManager.getFirmwareUpdate(device).subscribe { answer = it }
        on.waitFor { answer != null }
        return answer!!
    }

    @Test
    fun firmwareCheckOffersOnlyANewerVersion() {
        // The file is 64 distinct bytes, 0 to 63, so a download that is cut short or reordered
        // would not compare equal.
        val file = ByteArray(64) { it.toByte() }
        on.server.firmware += StandInServer.Firmware("eoxremote500_2_android", 1030, "r500-1030.zip", file)

        // Minor 29 is below the published build 1030, so single() expects exactly one device entry
        // carrying the offer.
        val offer = check(remote500(29)).deviceList!!.single().device
        assertEquals("1030", offer.newFirmware)
        assertArrayEquals(file, URL(offer.fileURL).readBytes())
        // Minor 30 must get no offer, so the test treats build 1030 as not newer than firmware
        // 1.30.
        assertFalse(check(remote500(30)).updateAvailable)
    }

    @Test
    fun statisticsReachThePromotionPage() {
        Prefs(on.app).isSetupWizardComplete = true
        val guid = on.io { on.repository.loadSettingsSync() }!!.guid

        on.app.promotionManager.uploadStatistics()
        // The server keys each install upload by the guid from the stored settings.
        on.waitFor { on.server.installs.containsKey(guid) }

        assertEquals(listOf("eox", "android", "false"), listOf("app", "system", "cloud").map { on.server.installs.getValue(guid)[it] })
        // Only the part before the query string is compared, so query parameters the manager adds
        // are ignored.
        assertEquals(ServerHosts.url(PromotionManager.URL), FetchingWebView.loaded.single().substringBefore("?"))
    }

    /** A WebView that fetches the page it is told to load, as the browser engine would. */
    @Implements(WebView::class)
    class FetchingWebView : ShadowWebView() {
        @Implementation
        override fun loadUrl(url: String) {
            super.loadUrl(url)
            loaded += url
            // Fetching the page is what makes the server see the request; the text itself is
            // discarded.
            URL(url).readText()
        }

        companion object {
            /**
             * Holds every URL that any shadowed WebView was asked to load, in order, for the whole
             * JVM.
             */
            val loaded = mutableListOf<String>()
        }
    }
}
