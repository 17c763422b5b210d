package com.mirizo.ebikeapp.backend

import android.os.Looper
import com.mirizo.ebikeapp.db.AppDatabase
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.stubs.display.StandInDisplay
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The display link and the managers made as EBikeApplication.onCreate makes them, with the stand-in
 * display in range, on a database of the test's own (the application's one outlives its test).
 */
class Managers {
    // Room refuses the main thread; as the app's callers do, reads go to a worker.
    private val worker = Executors.newSingleThreadExecutor()
    fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get(10, TimeUnit.SECONDS)

    val app = RuntimeEnvironment.getApplication()
    val display = StandInDisplay().apply { install(app) }
    val repository = run {
        for (singleton in listOf(AppDatabase::class.java, DataRepository::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        DataRepository.getInstance(app).also { repository -> waitFor { io { repository.loadSettingsSync() } != null } }
    }
    val hmiManager = HmiManager(app)
    val syncManager = SyncManager(app, hmiManager, repository)
    val deviceManager = DeviceManager(app, hmiManager, syncManager, repository)
    val connectResults = mutableListOf<ConnectResult>()

    init {
        deviceManager.connectResultCallback = object : DeviceManager.ConnectResultCallback {
            override fun connectResult(result: ConnectResult) { connectResults += result }
        }
    }

    /** Connects the display as the bike search does, and waits for the stored device's first sync. */
    fun connect() = apply {
        hmiManager.connect(display.address, 3000)
        waitFor { connectResults.isNotEmpty() }
        assertEquals(listOf(ConnectResult.SUCCESS), connectResults)
        // Until then the sync's own writes are not taken for local changes.
        waitFor { !syncManager.isLocalSync }
    }
}

/**
 * Runs the main looper, its clock about as fast as real time, letting the app's other threads work
 * in between, until [done] holds.
 */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
