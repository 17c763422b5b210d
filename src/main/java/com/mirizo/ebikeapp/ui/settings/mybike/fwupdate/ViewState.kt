/*
 * Mutable firmware screen state; every field starts as null except the device type, which defaults
 * to REMOTE500.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import com.mirizo.ebikeapp.backend.EoxDeviceType

data class ViewState(
    var eoxDeviceType: EoxDeviceType = EoxDeviceType.REMOTE500,
    var currentFwVersion: String? = null,
    var availableFwVersion: String? = null,
    var changelog: String? = null,
    var fileURL: String? = null
)
