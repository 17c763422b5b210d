/*
 * Handles a notification tap without showing a screen: if it is the task root, it starts
 * MainActivity in a new task with MyDevicesActivity on top, passing on the notification's extras,
 * and in every case it then finishes.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mirizo.ebikeapp.ui.main.MainActivity
import com.mirizo.ebikeapp.ui.settings.myDevices.MyDevicesActivity

class NotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            val mainActivityIntent = Intent(this, MainActivity::class.java)
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val launchIntent = Intent(this, MyDevicesActivity::class.java)
            if (intent != null && intent.extras != null) {
                intent.extras?.let {
                    launchIntent.putExtras(it)
                }
            }
            startActivities(arrayOf(mainActivityIntent, launchIntent))
        }
        finish()
    }
}
