package com.mirizo.android.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.stubs.server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInAndSharingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * Bytes 0 to 299 wrap as bytes, 128 turning into -128, so the file holds every byte value at
     * least once; uploads are compared with it byte for byte.
     */
    private val fit = File.createTempFile("trip", ".fit").apply { writeBytes(ByteArray(300) { it.toByte() }) }

    @Before
    fun start() {
        server = StandInServer()
        System.setProperty(ServerHosts.PROPERTY, server.url)
    }

    @After
    fun stop() {
        System.clearProperty(ServerHosts.PROPERTY)
        server.close()
    }

    @Test
    fun signInExchangesTheRedirectedCodeAndLogOutRevokesTheToken() {
        val strava = StravaOAuth(app)
        val token = signIn(strava)
        assertEquals("rider", server.tokens.getValue(token).user)

        strava.doLogout()
        assertTrue(strava.loggedOut)
        // Revocation reaches the server on another thread; takeIf turns false into null so await
        // keeps polling until it is true.
        await { server.tokens.getValue(token).revoked.takeIf { it } }
        // After log-out the upload must fail; share() prefixes the listener's error message with
        // "error ".
        assertEquals("error Authorization Error", share { strava.shareToStrava(it, fit, "Evening ride") })
    }

    @Test
    fun stravaUploadArrivesWithItsName() {
        val strava = StravaOAuth(app)
        signIn(strava)
        val id = share { strava.shareToStrava(it, fit, "Evening ride") }
        val upload = server.uploads.single()
        assertEquals(upload.id, id)
        assertEquals("Evening ride", upload.fields["name"])
        assertArrayEquals(fit.readBytes(), upload.bytes)
    }

    @Test
    fun komootUploadArrivesAsTheBody() {
        val komoot = KomootOAuth(app)
        signIn(komoot)
        val id = share { komoot.shareToKomoot(it, fit) }
        assertEquals(server.uploads.single().id, id)
        assertArrayEquals(fit.readBytes(), server.uploads.single().bytes)
    }

    @Test
    fun statisticsUploadAnswersWithThePageOfTheTrip() {
        val slf = File.createTempFile("trip", ".slf.zip")
        // A zip with one entry of six bytes, "<slf/>", which the trip page must later list as
        // "trip.slf (6 bytes)".
        ZipOutputStream(slf.outputStream()).use { it.putNextEntry(ZipEntry("trip.slf")); it.write("<slf/>".toByteArray()) }
        val url = share { SigmaSharingTask("eBike").shareToSigmaStatistics(it, slf, "trip-1", JSONObject().put("distance", "km")) }
        assertEquals("{\"distance\":\"km\"}", server.uploads.single().fields["units"])
        val page = URL(url as String).readText()
        assertTrue(page, "Trip trip-1" in page && "trip.slf (6 bytes)" in page)
    }

    /** Plays the browser: the sign-in page's redirect goes back to the WebView that CommonOAuth opened. */
    private fun signIn(oAuth: CommonOAuth): String {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        oAuth.addOAuthListener(object : CommonOAuth.OAuthListener {
            override fun getFragmentManagerForWebView(): FragmentManager = activity.supportFragmentManager
            override fun getBaseContexForWebView(): Context = activity
            override fun oAuthCancelled() {}
            override fun onActivityNotFoundException() {}
        })
        var loggedOut: Boolean? = null
        // loggedOut stays null until the callback fires, so await can tell "not yet" from false.
        oAuth.checkLogin(true, PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE), null) { loggedOut = it }
        // Runs the queued main-thread work so the WebView has loaded the sign-in URL before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = URL(shadowOf(oAuth.webView).lastLoadedUrl).openConnection() as HttpURLConnection
        // The redirect is not followed, so its Location header can be handed to the WebView client
        // as if the browser had navigated there.
        page.instanceFollowRedirects = false
        shadowOf(oAuth.webView).webViewClient.shouldOverrideUrlLoading(oAuth.webView, page.getHeaderField("Location"))
        // false means the sign-in completed and the user is logged in.
        assertEquals(false, await { loggedOut })
        return oAuth.accessToken
    }

    /**
     * Either onSharingComplete overload or the error callback fills result; await returns once it
     * is non-null.
     */
    private fun share(upload: (ISharingStatusListener) -> Unit): Any {
        var result: Any? = null
        upload(object : ISharingStatusListener {
            override fun onSharingComplete(workoutId: Long?) { result = workoutId }
            override fun onSharingComplete(workoutId: String?) { result = workoutId }
            override fun onSharingError(message: String?) { result = "error $message" }
        })
        return await { result }
    }

    /**
     * Polls for up to 10 seconds: each round idles the main looper, checks value(), then sleeps 10
     * ms so server threads can progress; check throws IllegalStateException when time runs out.
     */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "no answer in time" }
            Thread.sleep(10)
        }
    }
}
