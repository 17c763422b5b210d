/*
 * Downloads a firmware archive into the app cache and hands it to the Nordic DFU service, then
 * turns the service's callbacks into the status text, progress value and timeout that
 * FirmwareUpdateViewModel shares. Control runs from downloadFileAndUpdateFirmware, on an IO
 * coroutine, to uploadFirmwareV1300Zip, which starts the service. The service then drives the
 * listener, which sets firmwareManager.dfuFwUpdateInProgress and calls onFWProcessStarted,
 * onFWProcessStopped or onFWProcessError. The listener is registered in init and removed in
 * onCleared, so callbacks reach this view model only while it is alive.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.hmilib.ble.HmiManager

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.nio.channels.Channels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class FirmwareUpdateViewModelDfu(
    context: Context,
    application: Application,
    hmiManager: HmiManager,
    eoxDeviceType: EoxDeviceType
): FirmwareUpdateViewModel(context, application, hmiManager, eoxDeviceType) {


    companion object {
        private const val TAG = "FWUpdateViewModelDfu"
    }

    /**
     * Maps each DFU stage to a status string. The in-progress flag is set when the process starts
     * and cleared on completion.
     */
    private val dfuProgressListener: DfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onDeviceConnecting(deviceAddress: String) {
            _statusText.value = application.applicationContext?.getString(R.string.fwupdate_dfu_status_connecting)
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            _statusText.value = application.applicationContext?.getString(R.string.fwupdate_dfu_status_starting)
            firmwareManager.dfuFwUpdateInProgress = true
            onFWProcessStarted()
        }


        override fun onEnablingDfuMode(deviceAddress: String) {
            _statusText.value = application.applicationContext?.getString(R.string.fwupdate_dfu_status_switching_to_dfu)
            // disable timeout
            stopTimeout()
        }


        override fun onFirmwareValidating(deviceAddress: String) {
            refreshTimeout()
        }

        override fun onDfuCompleted(deviceAddress: String) {
            firmwareManager.dfuFwUpdateInProgress = false
            onFWProcessStopped(true)
        }

        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            refreshTimeout()
            // The library reports whole percent, so 45 becomes 0.45f for the progress value.
            _progress.value = percent / 100.0f
        }

        override fun onDfuAborted(deviceAddress: String) {
            onFWProcessError()
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            onFWProcessError()
        }
    }

    init {
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener)

        // create notification channel if SDK >= Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel before the DFU service can post its notification.
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }
    }

    override fun onCleared() {
        // Unregistering before super stops DFU callbacks from reaching a cleared view model.
        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener)
        super.onCleared()
    }

    override fun downloadFileAndUpdateFirmware(fileURL: String) {
        // Without a connection the update fails at once and no download is tried.
        if (!NetworkInfo.isConnected()) {
            onFWProcessError()
            return
        }

        launch {
            withContext(Dispatchers.IO) {
                // For a URL ending in a/b/fw.zip, fileName is fw and ending is zip, so the cache
                // file is fw.zip. FileOutputStream truncates an earlier file with the same name.
                val fileName = fileURL.substringBeforeLast(".").substringAfterLast("/")
                val ending = fileURL.substringAfterLast(".")
                val file =
                    File(
                        getApplication<EBikeApplication>().cacheDir,
                        "$fileName.$ending",
                    )
                // The file is written from offset 0, with Long.MAX_VALUE as the byte limit, and
                // use closes both channels. Any network or file exception is logged, reported as a
                // process error, and ends the block before the upload.
                try {
                    FileOutputStream(file).use { output ->
                        Channels.newChannel(URL(fileURL).openStream()).use { input ->
                            output.channel.transferFrom(
                                input,
                                0,
                                Long.MAX_VALUE,
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.message.toString())
                    onFWProcessError()
                    return@withContext
                }

                // Only VIEW1300 devices get the DFU upload. For other types the file is downloaded
                // but not sent.
                if (eoxDeviceType == EoxDeviceType.VIEW1300) {
                    uploadFirmwareV1300Zip(Uri.fromFile(file))
                }
            }
        }
    }

    fun uploadFirmwareV1300Zip(imageFile: Uri) {
        // If DfuService is already running, the call returns at once and no second update is
        // started.
        if (isDfuServiceRunning() == true) {
            return
        }

        // If there is no current device, the initiator gets an empty address.
        val dfuServiceInitiator = DfuServiceInitiator(currentDevice?.hmiMacAddress ?: "")
            .setDeviceName("EOX View 1300")
            .setKeepBond(false)
            .setForceDfu(true)
            .setPacketsReceiptNotificationsEnabled(false)
            .setPacketsReceiptNotificationsValue(12)
            .setPrepareDataObjectDelay(0)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
        dfuServiceInitiator.setZip(imageFile, null)
        // start returns right away. Results arrive later through dfuProgressListener.
        dfuServiceInitiator.start(context, DfuService::class.java)
    }

    private fun isDfuServiceRunning(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE lifts the result limit, so each reported service is matched by class
        // name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
