/*
 * Downloads a firmware file from a URL into the app cache, checks it as an SREC image, asks the
 * HMI to enter OTA mode, and then hands the image to an OtapController for upload. The
 * controller's callbacks for start, per-chunk progress and stop are turned into the base view
 * model's started, progress, stopped and error signals. The callbacks are registered in init and
 * removed in onCleared, so the controller reports to this instance only while it is alive.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.fwupdate.Image
import com.mirizo.hmilib.fwupdate.Image.ImageInfo
import com.mirizo.hmilib.fwupdate.OtapController
import com.mirizo.hmilib.protocol.message.ControlCommandMessage
import com.mirizo.hmilib.request.SendControlCommandRequest
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirmwareUpdateViewModelOtap(
    context: Context,
    application: Application,
    hmiManager: HmiManager,
    eoxDeviceType: EoxDeviceType,
): FirmwareUpdateViewModel(context, application, hmiManager, eoxDeviceType), OtapController.Callback {
    /**
     * uploadFirmwareImage sets this controller's imageInfo just before starting the upload, and
     * onSentChunk reads it back to compute progress.
     */
    private val otapController: OtapController = OtapController(hmiManager, application.applicationContext)

    init {
        otapController.registerCallbacks()
        // This assignment routes controller events to the OtapController.Callback overrides below.
        otapController.callback = this
    }

    /**
     * Reverses init so that the controller no longer calls back into a cleared view model.
     */
    override fun onCleared() {
        otapController.removeCallbacks()
        otapController.callback = null
        super.onCleared()
    }

    override fun downloadFileAndUpdateFirmware(fileURL: String) {
        // With no network, the download is never attempted and the error path fires at once.
        if(!NetworkInfo.isConnected()) {
            onError()
            return
        }

        launch {
            withContext(Dispatchers.IO) {
                // For example, ".../fw/remote_v2.srec" gives name "remote_v2" and type "srec", so
                // the file is cacheDir/remote_v2.srec, and an earlier download with the same name
                // is truncated and rewritten.
                val name = fileURL.substringBeforeLast(".").substringAfterLast("/")
                val type = fileURL.substringAfterLast(".")
                val file =
                    File((getApplication() as EBikeApplication).cacheDir, "$name.${type}")

                try {
                    BufferedInputStream(URL(fileURL).openStream()).use { input ->
                        FileOutputStream(file).use { output ->
                            val data = ByteArray(1024)
                            var count: Int
                            // Copies in blocks of up to 1024 bytes until read returns -1, and
                            // count holds the number of bytes the last read actually filled.
                            while (input.read(data, 0, 1024).also { count = it } != -1) {
                                output.write(data, 0, count)
                            }
                            output.close()
                        }
                        input.close()
                    }
                } catch (e: IOException) {
                    Log.d(TAG, e.message.toString())
                    onError()
                    // Only IOException is caught here; after reporting the error, validation and
                    // upload are skipped.
                    return@withContext
                }

                val imageInfo = readFirmwareFile(Uri.fromFile(file))
                if(imageInfo != null) {
                     // The HMI is first switched to OTA mode, and the upload starts only from the
                     // success callback, so a failed command never reaches the controller.
                     SendControlCommandRequest(
                        hmiManager,
                        ControlCommandMessage.CommandType.APP_IN_OTA_MODE)
                        .sucess {
                            Log.d(TAG, "ControlCommand [APP_IN_OTA_MODE] -> HMI: Success")
                            uploadFirmwareImage(imageInfo)
                        }
                        .fail {
                            Log.e(TAG, "ControlCommand [APP_IN_OTA_MODE] -> HMI: Failed")
                            FirebaseCrashlytics.getInstance()
                                .log("ControlCommand [APP_IN_OTA_MODE] -> HMI: Failed")
                            onError()
                        }
                        .enqueue()
                } else {
                    onError()
                }
            }
        }
    }

    /**
     * Returns parsed image info only when validation gives Valid; a null uri, any other validation
     * result or any thrown exception yields null, which the caller treats as an error.
     */
    private fun readFirmwareFile(imageFile: Uri?): ImageInfo? {
        try {
            imageFile?.let {
                val imageValidation = Image.validateSrecFile(getApplication(), imageFile)
                if (imageValidation == Image.ValidationResult.Valid) {
                    return Image.fromSrecFile(getApplication(), imageFile)
                } else {
                    Log.e(TAG, "Firmware image validation result: $imageValidation")
                    FirebaseCrashlytics.getInstance()
                        .log("Firmware image validation result: $imageValidation")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "error")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    private fun uploadFirmwareImage(imageInfo: ImageInfo?) {
        otapController.imageInfo = imageInfo
        otapController.uploadImage()
    }

    override fun onStartSending() {
        onFWProcessStarted()
    }

    override fun onSentChunk(startPosition: Long, endPosition: Long, frameNoInBlock: Int, blockSize: Int) {
        // This runs for every chunk, so the base class timeout is refreshed on each piece of
        // transfer activity.
        refreshTimeout()
        val imgSize = otapController.imageInfo ?: return
        // For example, endPosition 256000 with imageSizeInKb 512 gives 256000 / 512000 = 0.5.
        val progress = endPosition / (imgSize.imageSizeInKb.toFloat() * 1000)
        _progress.value = progress
    }

    override fun onStopSending(transferComplete: Boolean) {
        // Only a completed transfer counts as success; an interrupted one takes the same error
        // path as a failed download or validation.
        if (transferComplete) onFWProcessStopped(true) else onError()
    }

    /**
     * The view model's own failures and the controller's error callback both end in
     * onFWProcessError.
     */
    override fun onError() {
        onFWProcessError()
    }

    companion object {
        private const val TAG = "FWUpdateViewModelOtap"
    }
}
