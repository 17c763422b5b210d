/*
 * Runs as a started service that moves the app into the foreground with a recording notification
 * on the start action and leaves the foreground on the stop action. The isRunning flag makes a
 * repeated action do nothing. When the task is swiped away, the service also shuts down the HMI
 * link and stops itself. It offers no binding.
 */
package com.mirizo.ebikeapp.backend

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.hmilib.protocol.message.ControlCommandMessage
import com.mirizo.hmilib.request.SendControlCommandRequest

class ForegroundService : Service() {
    /**
     * The flag belongs to one instance and starts false in each new one, so a service recreated by
     * the system accepts a start action again.
     */
    private var isRunning = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Because START_STICKY is returned, the system may restart the service with a null intent;
        // then neither branch matches and no notification is built until a start action arrives.
        if (intent?.action == ACTION_START_SERVICE && !isRunning) {
            buildNotification()
            isRunning = true
        } else if (intent?.action == ACTION_STOP_SERVICE && isRunning) {
            // Removes the notification (true) before stopping, and clears the flag so a later
            // start action on this instance builds it again.
            stopForeground(true)
            stopSelf()
            isRunning = false
        }
        return START_STICKY
    }

    /**
     * When the app's task is swiped away, ask the HMI to stop recording, then drop callbacks and
     * the connection. The command is only enqueued before disconnect; its outcome is just logged.
     * The connectivity receiver stays: the Application registered it once for the process, which
     * may outlive the task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val hmiManager = (application as EBikeApplication).hmiManager
        hmiManager.cleareLiveDataCallback()
        SendControlCommandRequest(hmiManager, ControlCommandMessage.CommandType.STOP_REC_MODE).apply {
            sucess {
                Log.d("ForegroundService","ControlCommand [STOP_REC_MODE] -> HMI: Success")
            }
            fail {
                Log.e("ForegroundService","ControlCommand [STOP_REC_MODE] -> HMI: Failed")
                FirebaseCrashlytics.getInstance().log("ControlCommand [STOP_REC_MODE] -> HMI: Failed")
            }
            enqueue()
        }
        hmiManager.disconnect()
        stopSelf()
    }

    companion object {
        const val ACTION_START_SERVICE = "start_service"
        const val ACTION_STOP_SERVICE = "stop_service"

        /**
         * This is a plain startService call; the intent needs one of the two actions above, or
         * onStartCommand does nothing.
         */
        fun startService(context: Context, intent: Intent) {
            context.startService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun buildNotification() {
        NotificationsBuilder.buildNotificationChannel(applicationContext)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(applicationContext, "primary_channel")

        val notification = builder
            .setContentTitle(getString(R.string.notification_recording_title))
            .setContentText(getString(R.string.notification_recording_text))
            .setSmallIcon(R.drawable.ic_bike_connected)
            .build()

        // Masking keeps the low 28 bits of the clock, so the cast yields a non-negative Int; for
        // example 0x123456789 and 0xfffffff gives 0x23456789.
        val notificationID = (System.currentTimeMillis() and 0xfffffff).toInt()
        startForeground(notificationID, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
}
