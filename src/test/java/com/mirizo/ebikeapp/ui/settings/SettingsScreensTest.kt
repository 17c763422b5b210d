/*
 * Opens each settings screen from the settings tab of a freshly built MainActivity on AppOnServer,
 * with no display installed. It then checks what the screen stores or starts. open taps a menu row
 * by position, asserts which activity started and builds it from the recorded intent. Results are
 * read from the repository through settings(), from shared preferences, from WebView loads or from
 * started intents. waitFor is used wherever a value is stored later than the tap.
 */
package com.mirizo.ebikeapp.ui.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.OAuthCancelledActivity
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.ebikeapp.ui.settings.connections.ConnectionsActivity
import com.mirizo.ebikeapp.ui.settings.connections.SigmaCloudFragment
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsActivity
import com.mirizo.ebikeapp.ui.settings.goals.GoalsActivity
import com.mirizo.ebikeapp.ui.settings.helpandfeedback.HelpAndFeedbackActivity
import com.mirizo.ebikeapp.ui.settings.privacypolicy.PrivacyPolicyActivity
import com.mirizo.ebikeapp.ui.settings.user.UserActivity
import com.mirizo.hmilib.model.GeneralInformation.EbcType
import com.mirizo.hmilib.model.GeneralInformation.HmiModel
import com.mirizo.hmilib.model.GeneralInformation.Manufacturer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import kotlin.math.roundToInt
import net.openid.appauth.AuthorizationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Each settings screen opened from the settings menu of the started app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsScreensTest {
    /**
     * One app per test instance, closed after each test.
     */
    private val on = AppOnServer()

    @After
    fun stop() = on.close()

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 5000 layout creates the view
     * holders. !! fails if the row at position was not laid out.
     */
    private fun RecyclerView.click(position: Int) {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Starts the app, taps row [row] of its settings menu, and opens the screen that starts. */
    private fun <T : AppCompatActivity> open(row: Int, type: Class<T>): T {
        Prefs(on.app).isFirstAppStart = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tabSettings).performClick()
        main.findViewById<RecyclerView>(R.id.recyclerView).click(row)
        val intent = shadowOf(main).nextStartedActivity
        // The row position is checked against the expected screen before building it, so a
        // reordered menu fails here.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { on.runFor(200) }
    }

    private fun AppCompatActivity.page() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    /**
     * switch finds the Switch inside the settings row with the given id.
     */
    private fun AppCompatActivity.switch(row: Int) = findViewById<View>(row).findViewById<Switch>(R.id.switchValue)
    private fun settings() = on.io { on.repository.loadSettingsSync()!! }

    @Test
    fun imperialUnitsAreStoredAndTheTripsListShowsMiles() {
        // 16,093.44 m is exactly 10 miles at 1,609.344 m per mile, so the list must show 10 and MI
        // once the unit is Imperial.
        on.io { on.repository.insertTripSync(Trip(guid = "trip-1", modificationDate = 0, sportId = 0,
            startDate = System.currentTimeMillis() - 3_600_000, distance = 16_093.44f)) }
        val screen = open(2, GeneralSettingsActivity::class.java)
        screen.findViewById<View>(R.id.scaleUnit).performClick()
        on.runFor(100)
        // Position 1 of the unit list is Imperial.
        screen.findViewById<ListView>(R.id.selectionListView).performItemClick(null, 1, 0)
        on.waitFor { settings().unitSetting == ScaleUnit.IMPERIAL }
        assertEquals(LengthUnit.MILE, settings().distanceUnit)

        // A new MainActivity is built so the trips list is drawn with the stored unit.
        val trips = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        on.runFor(300)
        trips.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 5000) }
        assertEquals("10", trips.findViewById<TextView>(R.id.tripItemDistance).text.toString())
        assertEquals("MI", trips.findViewById<TextView>(R.id.tripItemDistanceUnit).text.toString())
    }

    @Test
    fun profileIsStoredWithinThePickersRange() {
        val screen = open(3, UserActivity::class.java)
        val name = screen.findViewById<EditText>(R.id.nameEditText).apply {
            requestFocus()
            setText("Alex")
        }
        // Picked while the name is still being typed.
        screen.findViewById<View>(R.id.bodyHeight).performClick()
        on.runFor(100)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = (dialog.window!!.decorView as ViewGroup).find<NumberPicker>()!!
        // The screen gives the picker the centimetre range: 300 cm can't be typed in.
        assertEquals(250, picker.maxValue)
        val typed = picker.find<EditText>()!!.apply { setText("300") }
        // Typing 300 leaves the picker's field empty, because 300 is over maxValue.
        assertEquals("", typed.text.toString())
        picker.value = 182
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        on.waitFor { settings().bodyHeight == 182f }
        // The picker dialog left the name still being typed untouched.
        assertEquals("Alex", name.text.toString())
        name.clearFocus()
        // The name is stored only once focus leaves the field. Reading the height again afterwards
        // shows that storing the name kept 182.
        on.waitFor { settings().userName == "Alex" }
        assertEquals(182f, settings().bodyHeight)
    }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)
    /**
     * Depth-first search: the view itself first, then each child in order. Returns the first
     * match, or null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun goalsSwitchedOnGetAYearlyDistanceWithMonthAndWeek() {
        val screen = open(5, GoalsActivity::class.java)
        screen.switch(R.id.goalStatus).performClick()
        on.waitFor { settings().goalYear != null }
        // With no goals yet, the slider starts at half the km maximum; the switch stays on.
        assertTrue(screen.switch(R.id.goalStatus).isChecked)
        assertTrue(settings().goalStatus)
        // Month is the year goal over 12: 15,000,000 / 12 = 1,250,000. Week uses the weeks of the
        // current year: 52 gives 288,461.54, rounded to 288,462, and 53 gives 283,019.
        assertEquals(15_000_000, settings().goalYear)
        assertEquals(1_250_000, settings().goalMonth)
        val weeks = Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_YEAR)
        assertEquals((15_000_000f / weeks).roundToInt(), settings().goalWeek)
    }

    @Test
    fun cloudShowsSignedInAfterItsSignIn() {
        val screen = open(4, ConnectionsActivity::class.java)
        assertFalse(screen.switch(R.id.itemSigmaCloud).isChecked)
        screen.findViewById<View>(R.id.itemSigmaCloud).performClick()
        on.runFor(100)
        // The browser: the sign-in page redirects back to the WebView the screen opened.
        val oAuth = on.app.sigmaCloudOAuth
        // The last URL the WebView loaded is the sign-in page. It is fetched with redirects off,
        // so its Location header can be handed to the WebViewClient as the WebView's next URL.
        val page = URL(shadowOf(oAuth.webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(oAuth.webView).webViewClient.shouldOverrideUrlLoading(oAuth.webView, page.getHeaderField("Location"))
        on.waitFor { screen.page() is SigmaCloudFragment }
        // After the first sync with the server, the last sync time is shown.
        val never = screen.getString(R.string.connections_last_sync, "--", "--")
        on.waitFor { screen.findViewById<TextView>(R.id.statusText).text.let { it.startsWith("Last sync") && it != never } }
        screen.onBackPressed()
        // The switch on the connections list shows the sign-in only after going back to that list.
        on.waitFor { screen.switch(R.id.itemSigmaCloud).isChecked }
    }

    @Test
    fun aCancelledSignInThatReachesTheOpenCancelScreenClosesIt() {
        val screen = open(4, ConnectionsActivity::class.java)
        screen.findViewById<View>(R.id.itemSigmaCloud).performClick()
        on.runFor(100)
        // The cancel screen is still open when the failed sign-in's redirect reaches it.
        val cancel = Intent(on.app, OAuthCancelledActivity::class.java).putExtra("oauth", SigmaCloudOAuth::class.java.name)
        val cancelScreen = Robolectric.buildActivity(OAuthCancelledActivity::class.java, cancel).setup()
        // newIntent delivers the cancel error to the cancel screen already built, as a redirect
        // reaching an open activity does.
        cancelScreen.newIntent(Intent(cancel).putExtras(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.toIntent()))
        assertTrue(cancelScreen.get().isFinishing)
        // The sign-in did not go through, so the switch stays off.
        assertFalse(screen.switch(R.id.itemSigmaCloud).isChecked)
    }

    @Test
    fun privacySwitchStoresTheAnalyticsConsent() {
        val screen = open(6, PrivacyPolicyActivity::class.java)
        val url = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("file:///android_asset/policy-en.html", url)
        // The asset is opened by its file name to check that the page holds the policy text.
        assertTrue(on.app.assets.open(url.substringAfterLast('/')).reader().readText().contains("Privacy policy"))
        screen.findViewById<View>(R.id.privacyPolicyAllow).performClick()
        // Read back with false as the default, so a consent that was not stored fails.
        assertTrue(on.app.getSharedPreferences("AnalyticsPreferences", 0).getBoolean("com.mirizo.useAnalytics", false))
    }

    @Test
    fun feedbackMailCarriesTheDeviceInfo() {
        // A stored device lets the mail name its model and firmware.
        on.io { on.repository.insertDeviceSync(Device(0, "device-1", 0, false, null, null, HmiModel.EOX_R500_SACHS, "1234",
            Manufacturer.UNKNOWN, 0, 0, 0, 1, 29, 0, 0, EbcType.NO_EBC_CONNECTED, 0, 0, 0, 0, 0, 0, 5, 0, true, true, true, 0, 250f)) }
        val screen = open(7, HelpAndFeedbackActivity::class.java)
        screen.findViewById<View>(R.id.itemFeedbackEMail).performClick()
        // The started activity carries the mail intent in EXTRA_INTENT, as a chooser does.
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The body is taken from the mail URI after &body= and URL-decoded.
        val body = Uri.decode(mail.dataString!!.substringAfter("&body="))
        assertTrue(body, "Android: SDK 35" in body && "model: EOX_R500_SACHS, fw: 1.29" in body)
    }
}
