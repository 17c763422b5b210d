package com.mirizo.ebikeapp.backend

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.db.AppDatabase
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as it starts, its web servers on the stand-in: EBikeApplication, made (the test class asks
 * for a lazy application) once the database singletons are cleared, so that it opens this test's own
 * database; WorkManager made for it (on a phone, the start-up provider's job), its queue in memory;
 * Wi-Fi up.
 */
class AppOnServer : AutoCloseable {
    val server = StandInServer().also { System.setProperty(ServerHosts.PROPERTY, it.url) }
    val app: EBikeApplication
    val repository: DataRepository
    // Room refuses the main thread; as the app's callers do, reads and writes go to a worker.
    private val worker = Executors.newSingleThreadExecutor()
    fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()

    init {
        for (singleton in listOf(AppDatabase::class.java, DataRepository::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        app = RuntimeEnvironment.getApplication() as EBikeApplication
        // Lifecycle keeps the factory of AndroidViewModels, and so the application they get, from
        // its first use on: a new one for this test's application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        repository = DataRepository.getInstance(app)
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val wifi = ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(wifi, capabilities)
            it.onAvailable(wifi)
        }
        waitFor { NetworkInfo.state().value == true && io { repository.loadSettingsSync() } != null }
    }

    /** Signs in as the user does in Connections; plays the browser of the sign-in page. */
    fun signIn(oAuth: CommonOAuth) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        oAuth.addOAuthListener(object : CommonOAuth.OAuthListener {
            override fun getFragmentManagerForWebView(): FragmentManager = activity.supportFragmentManager
            override fun getBaseContexForWebView(): Context = activity
            override fun oAuthCancelled() {}
            override fun onActivityNotFoundException() {}
        })
        oAuth.checkLogin(true, PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE), null)
        shadowOf(Looper.getMainLooper()).idle()
        val page = URL(shadowOf(oAuth.webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(oAuth.webView).webViewClient.shouldOverrideUrlLoading(oAuth.webView, page.getHeaderField("Location"))
        waitFor { !oAuth.loggedOut }
    }

    fun waitFor(done: () -> Boolean) = check(runFor(10_000, done)) { "timed out" }

    /** Runs the main looper, its clock about as fast as real time, letting the other threads work, until [until] holds. */
    fun runFor(millis: Int, until: () -> Boolean = { false }): Boolean {
        repeat(millis / 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    override fun close() {
        // The app outlives the test, its managers still hearing the process-wide network state:
        // signed out of the cloud, it syncs no more; its promotion page is not asked for again.
        if (!app.sigmaCloudOAuth.loggedOut) app.sigmaCloudOAuth.doLogout()
        app.promotionManager.onDestroy()
        System.clearProperty(ServerHosts.PROPERTY)
        server.close()
        worker.shutdown()
    }
}
