package com.mirizo.ebikeapp.ui.settings

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
 * The app after its setup, on the stand-in servers, with the stand-in display in range and the
 * Bluetooth and location permissions granted. Screens are opened as the user taps through them,
 * each started activity built as the system would build it.
 */
class AppWithDisplay : AutoCloseable {
    val on = AppOnServer()
    val app = on.app
    val display = StandInDisplay().apply { install(app) }

    private val screens = mutableListOf<ActivityController<out Activity>>()

    init {
        Prefs(app).isFirstAppStart = false
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Connects and stores the display as a finished bike search does, and waits for its first sync,
     * until the sync's own writes are no longer taken for local changes.
     */
    fun connectDisplay() = apply {
        app.hmiManager.connect(display.address, 3000)
        on.waitFor { app.deviceManager.currentDevice != null && app.syncManager.syncRunning.value == false && !app.syncManager.isLocalSync }
    }

    /** The start screen, its Settings tab, and the settings row [title] tapped. */
    fun openSettingsItem(title: Int): ActivityController<Activity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        main.findViewById<View>(R.id.tabSettings).performClick()
        click(main.findViewById(R.id.recyclerView), app.getString(title))
        return next(main)
    }

    /** My devices, and the screen of the row [label] in the list [listId]: My bike once the display is connected. */
    fun openMyBike(listId: Int, label: String): ActivityController<Activity> {
        val myDevices = openSettingsItem(R.string.title_my_bike).get()
        click(myDevices.findViewById(listId), label)
        on.runFor(1000)
        return next(myDevices)
    }

    /** The activity [from] started last, built. */
    fun next(from: Activity): ActivityController<Activity> {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { screens += it; on.runFor(300) }
    }

    /** Taps the row of [list] that shows [label]. */
    fun click(list: RecyclerView, label: String) {
        rowViews(list).single { text(it).contains(label) }.performClick()
        on.runFor(300)
    }

    fun rowViews(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
    }

    /** The text a view shows, its visible children's joined. */
    fun text(view: View): String = if (view.visibility != View.VISIBLE) "" else when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { text(view.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" ")
        else -> ""
    }.trim()

    fun text(activity: Activity) = text(activity.window.decorView)

    fun fragment(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    /** [view] and all views under it. */
    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: listOf())

    override fun close() {
        // The app outlives the test: its screens close (the device lists reconnect the recording
        // display as they go) and then its display link goes down for good.
        screens.reversed().forEach { it.pause().stop().destroy() }
        on.runFor(1500)
        app.hmiManager.disconnect()
        on.runFor(300)
        on.close()
    }
}
