/*
 * A Nordic DFU service whose notifications open NotificationActivity when tapped.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> {
        return NotificationActivity::class.java
    }
}
