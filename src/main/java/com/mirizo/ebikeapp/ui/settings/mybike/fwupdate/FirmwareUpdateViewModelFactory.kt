/*
 * Picks the firmware update view model by EOX device type: VIEW1300 gets the DFU variant and every
 * other type gets the OTAP variant, both with the same constructor arguments.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.hmilib.ble.HmiManager

class FirmwareUpdateViewModelFactory(private val context: Context, private val application: Application, private val hmiManager: HmiManager, private val eoxDeviceType: EoxDeviceType): ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (eoxDeviceType) {
            EoxDeviceType.VIEW1300 -> FirmwareUpdateViewModelDfu(context, application, hmiManager, eoxDeviceType)
            else -> FirmwareUpdateViewModelOtap(context, application, hmiManager, eoxDeviceType)
        } as T
    }
}
