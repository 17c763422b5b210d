/*
 * Drives the setup wizard end to end in Robolectric against AppOnServer, with an optional
 * StandInDisplay as the Bluetooth peer. Each test calls firstStart, which builds MainActivity and
 * then the wizard from the intent MainActivity started. Most tests then call toSearch to walk past
 * the opening pages to the device search. From there they follow one route: connect and finish,
 * find an unnamed display, hit the not-found page, try again, or skip. stop closes the
 * server-backed app after every test so nothing carries over.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.core.type.ScaleUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsFragment
import com.mirizo.ebikeapp.ui.settings.helpandfeedback.EoxManualsFragment
import com.mirizo.ebikeapp.ui.settings.user.UserFragment
import com.mirizo.ebikeapp.ui.setupwizard.searchforbike.SearchForDeviceFragment
import com.mirizo.ebikeapp.ui.trips.TripsFragment
import com.mirizo.stubs.display.StandInDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The first start of the app: the setup wizard, with or without the stand-in display in range. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupWizardTest {
    private val on = AppOnServer()
    private lateinit var wizard: SetupWizardActivity
    /**
     * A getter rather than a stored value, so each read returns the fragment now in the container,
     * which changes with every navigation step.
     */
    private val page get() = wizard.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private val next get() = wizard.findViewById<NavigationBar>(R.id.navigationBar).navigationBarButton

    @After
    fun stop() = on.close()

    /** Bluetooth on, scans allowed; the app's first start opens the wizard on its privacy page. */
    private fun firstStart(display: StandInDisplay?) {
        // With a display, install prepares the Bluetooth side; with null, only the default adapter
        // is switched on, so the search can start but has nothing in range to find.
        display?.install(on.app) ?: shadowOf(on.app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // Granted before any activity is built, so every later step starts with these permissions
        // in place.
        shadowOf(on.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // On a first start MainActivity starts the wizard instead of staying on its own content;
        // that started intent is replayed here so the wizard is built exactly as it was launched.
        val intent = shadowOf(main).nextStartedActivity
        wizard = Robolectric.buildActivity(SetupWizardActivity::class.java, intent).setup().get()
        on.runFor(100)
    }

    /**
     * Each click is followed by runFor so that work posted by the click has had its turn before
     * the caller checks page.
     */
    private fun tap(button: View) {
        button.performClick()
        on.runFor(100)
    }

    /** Reads the policy to its end, allows analytics, and goes on through welcome and connections to the search. */
    private fun toSearch() {
        // Next stays disabled until the policy's web view has scrolled; a single pixel is enough
        // here. The next press then opens a dialog instead of moving on, and its positive button
        // is the analytics consent.
        assertFalse(next.isEnabled)
        wizard.findViewById<WebView>(R.id.webView).scrollTo(0, 1)
        next.performClick()
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(page is WelcomeFragment)
        // Two taps: welcome, then the connections page, landing on the search.
        tap(next)
        tap(next)
        assertTrue(page is SearchForDeviceFragment)
    }

    @Test
    fun wizardConnectsTheDisplayAndStoresTheChoicesOnItsWayToTheTripsList() {
        val display = StandInDisplay(name = "EOX_R500")
        firstStart(display)
        toSearch()
        val found = wizard.findViewById<RecyclerView>(R.id.recyclerView)
        on.waitFor { found.adapter!!.itemCount == 1 }
        // RecyclerView creates no view holders until it has been measured and laid out, and
        // nothing lays it out in this test, so findViewHolderForAdapterPosition would return null
        // without these two calls; 1080 by 1000 leaves room for the first row.
        found.measure(0, 0)
        found.layout(0, 0, 1080, 1000)
        val row = found.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Remote 500", row.findViewById<TextView>(R.id.deviceName).text.toString())
        row.performClick()
        // Connected and synced: the display is stored with its settings, and the wizard may go on.
        on.waitFor { next.visibility == View.VISIBLE }
        // The device is looked up by the display's address, and its guid then keys the stored
        // settings, whose contrast must equal the value the display itself holds.
        val device = on.io { on.repository.loadDeviceSync(display.address) }!!
        assertEquals(display.settings.displayContrast, on.io { on.repository.loadDeviceSettingsSync(device.guid) }!!.contrast)
        tap(next)

        assertTrue(page is GeneralSettingsFragment)
        // The scale unit row opens a selection list; position 1 in it is the choice later checked
        // as IMPERIAL, and runFor lets it be applied before next is pressed.
        tap(wizard.findViewById(R.id.scaleUnit))
        wizard.findViewById<ListView>(R.id.selectionListView).performItemClick(null, 1, 0)
        on.runFor(100)
        tap(next)
        assertTrue(page is UserFragment)
        // The name is committed through the editor action, as from the keyboard, before next is
        // pressed.
        wizard.findViewById<EditText>(R.id.nameEditText).apply {
            requestFocus()
            setText("Alex")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        tap(next)
        // On the last page the shared navigation bar is hidden; the page carries its own button
        // with the same id, so that button is searched for inside the fragment container.
        assertEquals(View.GONE, wizard.findViewById<View>(R.id.navigationBar).visibility)
        tap(wizard.findViewById<View>(R.id.fragmentContainer).findViewById<Button>(R.id.navigationBarButton))

        // Completion is recorded in Prefs, and the unit and name chosen along the way end up in
        // the stored settings.
        assertTrue(Prefs(on.app).isSetupWizardComplete)
        val settings = on.io { on.repository.loadSettingsSync()!! }
        assertEquals(ScaleUnit.IMPERIAL, settings.unitSetting)
        assertEquals("Alex", settings.userName)
        // The wizard's final start intent must open MainActivity on the trips list.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(wizard).nextStartedActivity).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is TripsFragment)
    }

    @Test
    fun aDisplayThatAdvertisesNoNameIsListedAsNoEoxDevice() {
        val display = StandInDisplay()
        firstStart(display)
        // Clearing the remote device's name in the adapter shadow, before the search starts,
        // leaves the display with no name, so the row must show the fallback text.
        shadowOf(on.app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(display.address)).setName(null)
        toSearch()
        val found = wizard.findViewById<RecyclerView>(R.id.recyclerView)
        on.waitFor { found.adapter!!.itemCount == 1 }
        found.measure(0, 0)
        found.layout(0, 0, 1080, 1000)
        assertEquals("No Eox Device", found.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.deviceName).text.toString())
    }

    @Test
    fun searchWithNoDisplayInRangeEndsOnProductNotFoundWithItsManuals() {
        firstStart(null)
        toSearch()
        // The scan gives up after its ten seconds.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        on.runFor(100)
        assertTrue(page is ProductNotFoundFragment)
        // The help link leads to the manuals, back returns to the not-found page, and there next
        // skips the device and goes on to general settings.
        tap(wizard.findViewById(R.id.helpLinkBase))
        assertTrue(page is EoxManualsFragment)
        wizard.onBackPressed()
        on.runFor(100)
        tap(next)
        assertTrue(page is GeneralSettingsFragment)
    }

    @Test
    fun tryAgainAfterProductNotFoundFindsAndConnectsTheDisplay() {
        firstStart(null)
        toSearch()
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        on.runFor(100)
        assertTrue(page is ProductNotFoundFragment)
        // The display is installed only after the first search has failed, so the optional button
        // must start a fresh scan for it to be found.
        val display = StandInDisplay(name = "EOX_R500").apply { install(on.app) }
        tap(wizard.findViewById<NavigationBar>(R.id.navigationBar).navigationBarButtonOptional)
        assertTrue(page is SearchForDeviceFragment)
        val found = wizard.findViewById<RecyclerView>(R.id.recyclerView)
        on.waitFor { found.adapter!!.itemCount == 1 }
        found.measure(0, 0)
        found.layout(0, 0, 1080, 1000)
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        on.waitFor { next.visibility == View.VISIBLE }
        assertNotNull(on.io { on.repository.loadDeviceSync(display.address) })
    }

    @Test
    fun skippingLandsOnMyTripsNowAndAtTheNextStart() {
        firstStart(StandInDisplay())
        val menu = wizard.findViewById<Toolbar>(R.id.toolbar).menu
        assertEquals("Skip", menu.getItem(0).title)
        // Skip is the toolbar's first menu item, triggered as if chosen from the menu.
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertTrue(wizard.isFinishing)
        // Skipping finishes the wizard without marking setup complete.
        assertFalse(Prefs(on.app).isSetupWizardComplete)
        // The first pass uses the intent the wizard started, the second a null intent as at a
        // later launch; both must land on the trips list.
        for (intent in listOf(shadowOf(wizard).nextStartedActivity, null)) {
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is TripsFragment)
        }
    }
}
