package com.mirizo.ebikeapp.ui

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.stubs.display.StandInDisplay
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as a rider who finished the setup starts it (AppOnServer: its own database, the stand-in
 * server, Wi-Fi), location allowed, the stand-in display connected as the bike.
 */
class BikeApp : AutoCloseable {
    val on = AppOnServer()
    val app = on.app
    val display = StandInDisplay().apply { install(app) }
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))

    init {
        Prefs(app).isFirstAppStart = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        app.hmiManager.connect(display.address, 3000)
        on.waitFor { app.deviceManager.isConnected() && !app.syncManager.isLocalSync }
    }

    // Closed with the app: the screens keep their charts in a cache of the process until destroyed.
    private val screens = mutableListOf<ActivityController<*>>()

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.setup().get()

    /** The activity that [from] started last, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent)
        screens += screen
        return screen.setup().get()
    }

    fun click(view: View) {
        view.performClick()
        on.runFor(100)
    }

    /** A finger's tap at the middle of [view]. */
    fun tap(view: View) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f, view.height / 2f, 0))
        }
        on.runFor(300)
    }

    /** The row of the trip named [name] in My trips, scrolled to; null when the list has none. */
    fun tripRow(main: MainActivity, name: String): View? {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            on.runFor(50)
            val row = list.findViewHolderForAdapterPosition(position)?.itemView
            if (row?.findViewById<TextView>(R.id.tripItemTitle)?.text == name) return row
        }
        return null
    }

    /** A position fix, [seconds] into the ride. */
    fun position(latitude: Double, seconds: Int) = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 8.0
        time = 1_000_000L + seconds * 1000L
        elapsedRealtimeNanos = time * 1_000_000L
    })

    override fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        on.close()
    }
}
