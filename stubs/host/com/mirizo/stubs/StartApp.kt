/*
 * START COMMAND of the app under Robolectric (a host program, not a test: surefire's default
 * includes do not match its name). Run it with
 *   mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.returning=true]
 * It starts the stand-in web server (and points the app at it through "mirizo.server") and the
 * stand-in bike display, then opens the app as a user does: the launcher intent of the manifest,
 * and whatever screen the app goes on to (the setup wizard on a first run). It prints the texts on
 * that screen and writes a screenshot to target/start-screen.png. With -Dstart.returning=true it
 * starts as a returning user: setup wizard done and a trip of two hours ago stored.
 * The screenshot needs Robolectric's native graphics (Linux x86_64, macOS, Windows).
 */
package com.mirizo.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.stubs.display.StandInDisplay
import com.mirizo.stubs.server.StandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = StandInServer()
        System.setProperty(ServerHosts.PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        // The manifest's start-up provider (WorkManager), which Robolectric does not install by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        StandInDisplay().install(app)
        if (System.getProperty("start.returning") == "true") storeReturningUser(app)

        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // The screens the app opens by itself follow, e.g. MainActivity -> SetupWizardActivity.
        while (intent != null) {
            val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(screen, intent).setup().get()
            run(1000)
            intent = if (activity.isFinishing) shadowOf(app).nextStartedActivity else null
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val shown = listOfNotNull(activity!!.window.decorView, dialog?.window?.decorView)
        println("Screen: ${activity.javaClass.name}" + (dialog?.let { " with a dialog" } ?: ""))
        shown.flatMap { texts(it) }.forEach { println("  $it") }
        val file = File("target/start-screen.png")
        file.outputStream().use { screenshot(shown).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        server.close()
    }

    private fun storeReturningUser(app: android.app.Application) {
        Prefs(app).isSetupWizardComplete = true
        Prefs(app).isFirstAppStart = false
        val repository = DataRepository.getInstance(app)
        val now = System.currentTimeMillis()
        val trip = Trip(guid = "start-app-trip", modificationDate = now, sportId = SportType.EBI.id,
            startDate = now - 2 * 3600_000L, distance = 23_400f, trainingTime = 5_400 * 100,
            altitudeDifferencesUphill = 180_000, name = "Morning ride")
        // Room refuses the main thread.
        Executors.newSingleThreadExecutor().submit { repository.insertTripSync(trip) }.get()
    }

    /** Runs the main looper for about [millis] ms of real time, letting the app's other threads work. */
    private fun run(millis: Long) {
        repeat((millis / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window with any dialog drawn centred over it. */
    private fun screenshot(windows: List<View>): Bitmap {
        val screen = windows.first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows) {
            canvas.save()
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
