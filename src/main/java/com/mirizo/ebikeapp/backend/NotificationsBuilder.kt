/*
 * Creates the app's single high-importance notification channel on Android O and later, where
 * channels exist; on older versions it does nothing.
 */
package com.mirizo.ebikeapp.backend

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationsBuilder {
    companion object {
        const val PRIMARY_CHANNEL = "primary_channel"
        fun buildNotificationChannel(appContext: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(PRIMARY_CHANNEL, "EBike App Notification Channel",
                    NotificationManager.IMPORTANCE_HIGH)
                // The safe cast gives null if the service is not a NotificationManager, and the
                // channel is then not created.
                val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                manager?.createNotificationChannel(notificationChannel)
            }
        }
    }
}
