/*
 * Starts the foreground service directly and checks the notification it posts while recording. It
 * then sends the stop action and checks that the service stopped itself.
 */
package com.mirizo.ebikeapp.backend

import android.app.Notification
import android.content.Intent
import com.mirizo.ebikeapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {
    @Test
    fun whileRecordingItShowsItsNotification() {
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        // The start action is what brings the service to the foreground; the shadow keeps the last
        // notification posted.
        service.onStartCommand(Intent(ForegroundService.ACTION_START_SERVICE), 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(NotificationsBuilder.PRIMARY_CHANNEL, notification.channelId)
        assertEquals(R.drawable.ic_bike_connected, notification.smallIcon?.resId)
        // Title and text are compared as resolved strings, so a swapped or wrong resource id
        // fails.
        assertEquals(listOf(R.string.notification_recording_title, R.string.notification_recording_text).map { service.getString(it) },
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { notification.extras.getString(it) })
        service.onStartCommand(Intent(ForegroundService.ACTION_STOP_SERVICE), 0, 2)
        // isStoppedBySelf turns true only when the service itself calls stopSelf.
        assertEquals(true, shadowOf(service).isStoppedBySelf)
    }
}
