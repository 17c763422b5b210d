/*
 * Asks a remote update server which firmware is available for a bike's connected units.
 * getFirmwareUpdate builds a request from a Device. It adds one entry for a REMOTE500 handheld and
 * at most one for a VIEW1200 or VIEW1300 display. It then wraps them with the key, preference
 * flags and a changelog locale picked from the system language. The request is serialized with
 * Moshi and posted as JSON through MultipartUploader on the IO scheduler, and the parsed reply
 * arrives on the main thread. checkFirmwareUpdatePossible is a separate gate callers can use
 * beforehand to rule out old R500 firmware.
 */
package com.mirizo.ebikeapp.backend

import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.android.auth.http.MultipartUploader
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.core.type.Language
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.db.entity.hmi
import com.mirizo.hmilib.model.GeneralInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InterruptedIOException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class FirmwareManager(context: Context) : CoroutineScope by MainScope() {
    companion object {
        private const val TAG = "FirmwareManager"
        private const val KEY = "FIRMWARE_API_KEY_PLACEHOLDER"
        private const val PLATFORM = "android"
        private const val DEVICE_ID_EOX_REMOTE_500 = "eoxremote500"
        private const val DEVICE_ID_EOX_VIEW_1200 = "eoxview1200"
        private const val DEVICE_ID_EOX_VIEW_1300 = "eoxview1300"
        private const val URL = "https://firmwareupdate.vendor.example/firmwareupdate.php"
    }

    var context: Context = context
    /**
     * Starts as German; setChangelogLanguage overwrites it only for the six matched languages, so
     * any other system language keeps whatever locale was set last.
     */
    var changelogLocale = "de_DE"

    private val moshi: Moshi = Moshi.Builder().build()
    private val firmwareRequestAdapter: JsonAdapter<FirmwareUpdateRequest> = moshi.adapter(FirmwareUpdateRequest::class.java)
    private val firmwareResponseAdapter: JsonAdapter<FirmwareUpdateResponse> = moshi.adapter(FirmwareUpdateResponse::class.java)
    private val prefs = Prefs(context)
    public var dfuFwUpdateInProgress: Boolean = false;

    private fun setChangelogLanguage(lang: String) {
        when (lang) {
            Language.GERMAN.matchCode -> changelogLocale = "de_DE"
            Language.ENGLISH.matchCode -> changelogLocale = "en_US"
            Language.FRENCH.matchCode -> changelogLocale = "fr_FR"
            Language.ITALIAN.matchCode -> changelogLocale = "it_IT"
            Language.DUTCH.matchCode -> changelogLocale = "nl_NL"
            Language.SPANISH.matchCode -> changelogLocale = "es_ES"
        }
    }

    /**
     * Returns false for a null device and for R500 models (SACHS or BMZ) at or below firmware
     * 1.28. For example, 0.40 and 1.28 are rejected while 1.29 and 2.0 pass. Every other model
     * returns true regardless of version.
     */
    fun checkFirmwareUpdatePossible(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if ((device.hmiModel == GeneralInformation.HmiModel.EOX_R500_SACHS ||
                    device.hmiModel == GeneralInformation.HmiModel.EOX_R500_BMZ)
        ) {
            if (device.hmiFwVersionMajor < 1 ||
                device.hmiFwVersionMajor == 1 && device.hmiFwVersionMinor <= 28
            ) {
                return false
            }
        }
        return true
    }

    fun getFirmwareUpdate(device: Device): Observable<FirmwareUpdateResponse> {
        val request = buildFirmwareUpdateRequest(device)
        return getFirmwareUpdateResponse(request)
    }

    private fun getFirmwareUpdateResponse(firmwareUpdateRequest: FirmwareUpdateRequest): Observable<FirmwareUpdateResponse> {
        // Emits at most one response and never calls onComplete. Interrupted calls are logged
        // and passed on as errors. tryOnError drops the error quietly once the subscriber has
        // disposed.
        return Observable.create { e ->
            try {
                val payload = firmwareRequestAdapter.toJson(firmwareUpdateRequest)

                val mup = MultipartUploader(ServerHosts.url(URL), "application/json")
                mup.addJSONString(payload)


                val responseString = mup.receiveResponseFromServer();
                val rsp = firmwareResponseAdapter.fromJson(responseString)
                // rsp!! throws if the body parses to null, and malformed JSON makes fromJson
                // throw. Both fall to the generic catch, so they are recorded to Crashlytics and
                // emitted as errors.
                e.onNext(rsp!!)
            } catch (ex: InterruptedException) {
                // Only the generic branch records to Crashlytics; plain and I/O interruptions are
                // logged and forwarded without being reported.
                Log.e(TAG, "send request error: $firmwareUpdateRequest")
                e.tryOnError(ex)
            } catch (ex: InterruptedIOException) {
                Log.e(TAG, "send request error: $firmwareUpdateRequest")
                e.tryOnError(ex)
            } catch (ex: Exception) {
                Log.e(TAG, "send request error: $firmwareUpdateRequest")
                FirebaseCrashlytics.getInstance().recordException(ex)
                e.tryOnError(ex)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun buildFirmwareUpdateRequest(device: Device): FirmwareUpdateRequest {
        val updateDevices: MutableList<FirmwareUpdateDevice> =
            java.util.ArrayList<FirmwareUpdateDevice>()

        // The equality check implies hmi is non-null, so the !! below cannot throw.
        if (device.hmi == EoxDeviceType.REMOTE500) {
            // Packs the version as major*1000+minor, so firmware 1.29 becomes "1029" and 2.5
            // becomes "2005".
            val appVersion =
                ((device.hmiFwVersionMajor * 1000) + device.hmiFwVersionMinor).toString()

            updateDevices.add(
                FirmwareUpdateDevice(
                    FirmwareUpdateUnit(
                        device.hmi!!.unitType,
                        DEVICE_ID_EOX_REMOTE_500,
                        "00000-00000-00000-00000-00000",
                        "EOX REMOTE 500",
                        appVersion,
                        DEVICE_ID_EOX_REMOTE_500 + "_" + device.hmiModel.value + "_" + PLATFORM
                    )
                )
            )
        }

        // The else-if adds at most one display entry. The 1200 key is built from ebcType, while
        // the 1300 key is built from manufacturer.
        if (device.eoxView == EoxDeviceType.VIEW1200) {
            val appVersion =
                ((device.ebcFwVersionMajor * 1000) + device.ebcFwVersionMinor).toString()

            updateDevices.add(
                FirmwareUpdateDevice(
                    FirmwareUpdateUnit(
                        device.eoxView!!.unitType,
                        DEVICE_ID_EOX_VIEW_1200,
                        "00000-00000-00000-00000-00000",
                        "EOX VIEW 1200",
                        appVersion,
                        DEVICE_ID_EOX_VIEW_1200 + "_" + device.ebcType.value + "_" + PLATFORM
                    )
                )
            )
        } else if (device.eoxView == EoxDeviceType.VIEW1300) {
            val appVersion =
                ((device.ebcFwVersionMajor * 1000) + device.ebcFwVersionMinor).toString()

            updateDevices.add(
                FirmwareUpdateDevice(
                    FirmwareUpdateUnit(
                        device.eoxView!!.unitType,
                        DEVICE_ID_EOX_VIEW_1300,
                        "00000-00000-00000-00000-00000",
                        "EOX VIEW 1300",
                        appVersion,
                        DEVICE_ID_EOX_VIEW_1300 + "_" + device.manufacturer.value + "_" + PLATFORM
                    )
                )
            )
        }

        // When the device matches none of the three unit types, the request is still built and
        // sent with an empty list.
        return buildFirmwareUpdateRequest(updateDevices)
    }

    private fun buildFirmwareUpdateRequest(deviceList: List<FirmwareUpdateDevice>): FirmwareUpdateRequest {
        // The system language is read on every build, so the changelog locale follows language
        // changes between calls.
        val language = Locale.getDefault().language
        setChangelogLanguage(language)
        // Positional arguments are the key, a fixed "10400", the prefs usePreFirmwareVersion flag
        // as the string "true" or "false", a fixed "false", the changelog locale, and the unit
        // list.
        return FirmwareUpdateRequest(
            KEY,
            "10400",
            if (prefs.usePreFirmwareVersion) "true" else "false",
            "false",
            changelogLocale,
            deviceList
        )
    }

}
