package com.mirizo.ebikeapp.backend

import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.unitType
import com.mirizo.ebikeapp.utils.extensions.appVersion
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends installation statistics by loading a URL in a WebView, retrying whenever the network comes
 * back online.
 */
class PromotionManager(val context: Context, private val dataRepository: DataRepository) {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Fires on every switch to online until the observer is removed.
     */
    private val networkStateChangedObserver = Observer<Boolean> { isOnline ->
        if (isOnline) {
            uploadStatistics()
        }
    }

    init {
        // observeForever is not bound to a lifecycle, so it stays registered until onDestroy() or
        // removeObserver() runs.
        NetworkInfo.state().observeForever(networkStateChangedObserver)
    }

    fun uploadStatistics() {
        if (NetworkInfo.isConnected()) {
            val prefs = Prefs(context)

            // Returning before removeObserver() keeps the observer active, so the next online
            // event tries again.
            if (!prefs.isSetupWizardComplete) {
                return
            }
            // Removed before the request starts, so later online events do not upload a second
            // time from this instance.
            removeObserver()

            // Produces values such as de_DE.
            val language = Locale.getDefault().toString()
            val application = context.applicationContext as EBikeApplication
            val cloudLoggedIn = !application.sigmaCloudOAuth.loggedOut
            val appVersion = appVersion(application)

            // Database reads run on the IO dispatcher, off the main thread.
            scope.launch {
                val settings = dataRepository.loadSettingsSync()!!
                val devices = dataRepository.loadDevicesSync(false)

                val url = generateURL(
                    language = language,
                    app = APP,
                    swVersion = appVersion,
                    swGUID = settings.guid,
                    deviceList = getDeviceList(devices),
                    system = PLATFORM,
                    cloudLoggedIn = cloudLoggedIn
                )

                Log.d("PromotionManager", "promotion url: $url")
                // A WebView has to be created and used on the main thread.
                withContext(Dispatchers.Main) {
                    WebView(context).apply {
                        loadUrl(url)
                    }
                }
            }
        }
    }

    private fun removeObserver() {
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
    }

    fun onDestroy() {
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
    }

    /**
     * Generates a complete-URL for sending promotion information to the promotion service.
     * @param language mobile's language, e.g: de_DE
     * @param app application identification, e.g: eox
     * @param swVersion application version, e.g: 0.2.0-1
     * @param isDemo if app runs demo version true will be set otherwise false
     * @param isBeta if app is beta version true will be set otherwise false
     * @param deviceList list of device types with serial nr, e.g: HR4_Sport-1234,CHR_simulation,02_device
     * @param swGUID unique identifier for app installation instance, e.g: 097xFQWbig8f35FHX6q
     * @param system mobile system, e.g: android, i_os
     * @param cloudLoggedIn logged in to cloud, true or false
     * @return string formatted complete-URL
     */
    private fun generateURL(
        language: String,
        app: String,
        swVersion: String,
        swGUID: String,
        deviceList: String,
        system: String,
        cloudLoggedIn: Boolean,
        isBeta: Boolean = false,
        isDemo: Boolean = false
    ): String = ServerHosts.url(URL) + "?language=$language" + // URL ends in "/": no "//?"
            "&app=$app" +
            "&version=$swVersion" +
            "&demo=$isDemo" +
            "&beta=$isBeta" +
            "&devices=$deviceList" +
            "&GUID=$swGUID" +
            "&system=$system" +
            "&cloud=$cloudLoggedIn"


    /**
     * List of connected devices formatted as a string.
     * Format of string: {DeviceUnitType}-{deviceSerialNumber}, e.g: HR4_Sport-1234
     * Devices in list is separated by comma ',', e.g: HR4_Sport-1234,CHR_simulation,02_device
     * @param devices list of all devices stored in db
     * @return connected devices as a string
     */
    private fun getDeviceList(devices: List<Device>): String {
        // Commas go only between entries. For example, devices A/1 and B/2 give "A-1,B-2", and an
        // empty list gives "".
        var result = ""

        for (i in devices.indices) {
            if (i != 0) result += ","
            result += "${devices[i].unitType}-${devices[i].serialNumber}"
        }

        return result
    }

    companion object {
        const val URL = "https://promotion.example/"
        const val PLATFORM = "android"
        const val APP = "eox"
    }
}
