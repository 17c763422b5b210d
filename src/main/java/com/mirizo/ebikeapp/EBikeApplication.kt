/*
 * Opens the database while the base context is attached, then builds the shared OAuth clients and
 * managers in onCreate and keeps them for the whole process. attachBaseContext runs first: it
 * wraps the context with the helper's locale and stores either the repository or the exception
 * thrown while opening it. onCreate returns early when no repository exists, which leaves every
 * lateinit manager unassigned. Network changes are forwarded to the three OAuth clients through an
 * observer registered forever.
 */
package com.mirizo.ebikeapp

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.Observer
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.backend.FirmwareManager
import com.mirizo.ebikeapp.backend.LocaleHelper
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.PromotionManager
import com.mirizo.ebikeapp.backend.SyncManager
import com.mirizo.ebikeapp.backend.cloud.SigmaCloudManager
import com.mirizo.ebikeapp.backend.sharing.SharingManager
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.hmilib.ble.HmiManager
import java.util.Locale

class EBikeApplication : Application() {

    private var dataRepository: DataRepository? = null

    lateinit var deviceManager: DeviceManager
        private set

    lateinit var syncManager: SyncManager
        private set

    lateinit var hmiManager: HmiManager
        private set

    lateinit var sharingManager: SharingManager
        private set

    lateinit var sigmaCloudManager: SigmaCloudManager
        private set

    lateinit var sigmaCloudOAuth: SigmaCloudOAuth
        private set

    lateinit var komootOAuth: KomootOAuth
        private set

    lateinit var stravaOAuth: StravaOAuth
        private set

    lateinit var firmwareManager: FirmwareManager
        private set

    lateinit var promotionManager: PromotionManager
        private set

    lateinit var reviewManager: ReviewManager
        private set

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Set only when opening the repository failed, in which case onCreate skips building every
     * manager.
     */
    var migrationError: Exception? = null
        private set

    companion object {
        private const val TAG = "EBikeApplication"

        lateinit var localeHelper : LocaleHelper

        /**
         * Assigned in onCreate, so appContext is null before that.
         */
        private var myContext: Context? = null

        val appContext: Context?
            get() = myContext

    }

    /**
     * Check this before touching any lateinit manager, since they are only assigned when it is
     * true.
     */
    val dataRepositoryInitialized: Boolean
        get() = dataRepository != null

    override fun onCreate() {
        super.onCreate()

        myContext = applicationContext
        NetworkInfo.registerConnectivityBroadcaster(this)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Without a repository nothing below runs, so reading any lateinit manager throws
        // UninitializedPropertyAccessException.
        val dataRepository = dataRepository ?: return
        hmiManager = HmiManager(this)
        sigmaCloudOAuth = SigmaCloudOAuth(this)
        val currentLanguage = Locale.getDefault().language
        sigmaCloudOAuth.updateLanguageShort(currentLanguage)
        komootOAuth = KomootOAuth(this)
        stravaOAuth = StravaOAuth(this)
        // The three OAuth clients must exist before this, because observeForever can deliver the
        // current state at once and the observer calls them.
        NetworkInfo.state().observeForever(networkStateChangedObserver)
        // Login checks run only when connected at start; otherwise the observer passes later
        // connectivity changes to each client.
        if (NetworkInfo.isConnected()) {
            sigmaCloudOAuth.checkLogin()
            stravaOAuth.checkLogin()
            komootOAuth.checkLogin()
        }
        // SyncManager is built first because the device and cloud managers take it as a
        // constructor argument.
        syncManager = SyncManager(this, hmiManager, dataRepository)
        deviceManager = DeviceManager(this, hmiManager, syncManager, dataRepository)
        sharingManager = SharingManager(this, dataRepository)
        sigmaCloudManager = SigmaCloudManager(this, dataRepository, syncManager)
        firmwareManager = FirmwareManager(this)
        promotionManager = PromotionManager(this, dataRepository)
        reviewManager = ReviewManagerFactory.create(this)
    }

    /**
     * Property initializers run during construction, so this exists before onCreate registers it
     * even though it is declared later.
     */
    private val networkStateChangedObserver = Observer<Boolean> { _ ->
        Log.d(TAG, "NetworkStateChanged: wifi ${NetworkInfo.isWiFiConnected()}, mobile ${NetworkInfo.isMobileConnected()}")
        val isConnected = NetworkInfo.isConnected()
        sigmaCloudOAuth.networkState(isConnected)
        stravaOAuth.networkState(isConnected)
        komootOAuth.networkState(isConnected)
    }

    override fun attachBaseContext(base: Context) {
        // Created here, before onCreate, and reused by onConfigurationChanged.
        localeHelper = LocaleHelper(this)
        super.attachBaseContext(localeHelper.setLocale(base))
        // Opened once the base context is attached: SQLite reads a global setting through the
        // application being attached, whose content resolver needs that base.
        try {
            dataRepository = DataRepository.getInstance(base)
        } catch (e: Exception) {
            migrationError = e
        }
        Log.d(TAG, "attachBaseContext")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the helper's locale to the application after each configuration change.
        localeHelper.setLocale(this)
        Log.d(TAG, "onConfigurationChanged")
    }

}
