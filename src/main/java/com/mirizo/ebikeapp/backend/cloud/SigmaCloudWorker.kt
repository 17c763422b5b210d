/*
 * Runs one cloud synchronisation pass as a WorkManager coroutine job for the kind of data named in
 * the "type" input. It builds a JSON list of local GUIDs and modification dates changed since
 * "lastUpload", posts it with the "access_token", and reads back a status for each item.
 * processResponse sorts those statuses into download, upload and delete actions and runs all
 * downloads, then all uploads, then all deletions. Downloads and uploads move zipped XML between
 * DataRepository and the server, while deletions only mark local rows. progressState is shared by
 * these steps and published as worker progress. For the APP type the pass only finds or creates a
 * device of type "EOX" and returns its GUID.
 */
package com.mirizo.ebikeapp.backend.cloud

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.android.auth.http.MultipartUploader
import com.mirizo.android.auth.http.ServerHosts
import com.mirizo.android.auth.http.URLRequestHeader
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.filter.TripValidator
import com.mirizo.ebikeapp.backend.mapper.DeviceMapper
import com.mirizo.ebikeapp.backend.mapper.DeviceSettingsMapper
import com.mirizo.ebikeapp.backend.mapper.SettingsMapper
import com.mirizo.ebikeapp.backend.mapper.SigmaCloudDeviceMapper
import com.mirizo.ebikeapp.backend.mapper.TripEntryMapper
import com.mirizo.ebikeapp.backend.mapper.TripMapper
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.db.entity.unitType
import com.mirizo.ebikeapp.utils.file.FileUtil
import com.mirizo.ebikeapp.utils.file.ZipUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reads the input keys "type", "deviceGUID", "lastUpload" (default 0) and "access_token". Each
 * handler below looks them up itself in inputData rather than receiving them as parameters.
 */
class SigmaCloudWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * One Moshi instance backs both JSON adapters below.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * Serialises the outgoing list wrapped in its header; buildRequest turns the text into an
     * org.json object.
     */
    private var cloudRequestAdapter: JsonAdapter<SigmaCloudDataListHeader?> = moshi.adapter(SigmaCloudDataListHeader::class.java)
    /**
     * Parses the server reply in processResponse; a JSON null body gives a null header, which
     * becomes a failure result there.
     */
    private var cloudResponseAdapter: JsonAdapter<SigmaCloudResponseHeader?> = moshi.adapter(SigmaCloudResponseHeader::class.java)

    /**
     * Six counters indexed by SyncProgressField ordinals, holding totals and done counts for
     * download, upload and delete. They are reset for each response and published under the
     * "progress" key.
     */
    internal var progressState = intArrayOf(0, 0, 0, 0, 0, 0)
    /**
     * IO scope used by the synchronous onDownloaded and onUploaded callbacks to call the
     * suspending setProgress; those launches are not awaited.
     */
    var scope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val TAG = "SigmaCloudWorker"
    }

    private suspend fun getRequestJSON(): JSONObject? {
        // Publishes the type as progress before any database work so observers can tell which pass
        // is running. The stop check here only runs when a type is present.
        inputData.getString("type")?.let {
            if(isStopped) {
                Log.d(TAG, "worker stopped")
                return null
            }
            val data = Data.Builder()
                .putString("type", it)
                .build()
            setProgress(data)
        }

        // lastUpload acts as the watermark: settings are compared against it here, while the
        // device, device-settings and trip queries receive it and pick the changed rows
        // themselves.
        val deviceGUID = inputData.getString("deviceGUID")
        val lastUpload = inputData.getLong("lastUpload", 0)
        val syncType = inputData.getString("type")
        var result: JSONObject? = null

        // APP asks for the DEVICE list with a zero watermark, no entries and no deviceGUID, so the
        // request offers no local devices and spans all time; processResponse then looks for an
        // EOX device in the answer.
        if(syncType == SyncDataType.APP.type) {
            result = buildRequest(SigmaCloudDataList(SyncDataType.DEVICE.type, 0, listOf()))

        } else if(syncType == SyncDataType.SETTINGS.type){

            // DeviceGUID muss verfügbar sein
            if(deviceGUID == null) return null

            // CloudData zusammenstellen
            val cloudDataList = mutableListOf<SigmaCloudData>()
            // Only a current settings row newer than the watermark is offered, and it is sent as
            // not deleted. With no settings row at all the request is dropped and doWork fails; an
            // older row still yields a request with an empty list.
            DataRepository.getInstance(context).loadCurrentSettings()?.let {
                if(it.modificationDate > lastUpload) {
                    cloudDataList.add(SigmaCloudData(it.guid, it.modificationDate, false))
                }
            } ?: run {
                return null
            }
            result = buildRequest(SigmaCloudDataList(syncType, lastUpload, cloudDataList, deviceGUID))

        } else if(syncType == SyncDataType.DEVICE.type) {
            // DeviceGUID muss verfügbar sein
            if(deviceGUID == null) return null

            // CloudData zusammenstellen
            val cloudDataList = mutableListOf<SigmaCloudData>()
            // Each changed device is sent with its isDeleted flag, so locally deleted rows are
            // reported rather than omitted.
            val devices = DataRepository.getInstance(context).loadDevicesToSynchronize(lastUpload)
            for(device in devices) {
                cloudDataList.add( SigmaCloudData(device.guid, device.modificationDate, device.isDeleted))
            }
            result = buildRequest(SigmaCloudDataList(syncType, lastUpload, cloudDataList, deviceGUID))

        } else if(syncType == SyncDataType.DEVICE_SETTINGS.type){

            // DeviceGUID muss verfügbar sein
            if(deviceGUID == null) return null

            // CloudData zusammenstellen
            val cloudDataList = mutableListOf<SigmaCloudData>()
            // Same pattern as devices: the repository selects the device settings changed since
            // lastUpload, deleted ones included with their flag.
            val devices = DataRepository.getInstance(context).loadDeviceSettingsToSynchronize(lastUpload)
            for(device in devices) {
                cloudDataList.add( SigmaCloudData(device.guid, device.modificationDate, device.isDeleted))
            }
            result = buildRequest(SigmaCloudDataList(syncType, lastUpload, cloudDataList, deviceGUID))

        } else if(syncType == SyncDataType.TRIP.type){

            // DeviceGUID muss verfügbar sein
            if(deviceGUID == null) return null

            // CloudData zusammenstellen
            val cloudDataList = mutableListOf<SigmaCloudData>()
            // Trips changed since lastUpload are listed with guid, modification date and deleted
            // flag, exactly like the other types.
            val trips = DataRepository.getInstance(context).loadTripsToSynchronize(lastUpload)
            for(trip in trips) {
                cloudDataList.add(SigmaCloudData(trip.guid, trip.modificationDate, trip.isDeleted))
            }
            result = buildRequest(SigmaCloudDataList(syncType, lastUpload, cloudDataList, deviceGUID))
        }

        return result
    }

    /**
     * Runs the pass. It fails at once when the worker is already stopped or there is no network.
     * Otherwise it builds the request, posts it and hands the reply to processResponse. A null
     * request fails with the type in the output data. Any exception from building, posting or
     * parsing is logged and sent to Crashlytics, and the pass ends as a plain failure without
     * data. Result.failure means WorkManager does not retry this run.
     */
    override suspend fun doWork(): Result {
        if(isStopped) {
            return Result.failure()
        }

        // Runs on the IO dispatcher because MultipartUploader.finish returns the response directly
        // and the repository calls return their rows directly, so both block the thread.
        return withContext(Dispatchers.IO){
            // No connection means failure rather than retry, so this run is not attempted again.
            if(!NetworkInfo.isConnected()) {
                Log.e(TAG, "no network connection")
                return@withContext Result.failure()
            }

            var result: Result? = null

            try {
                val syncType = inputData.getString("type")
                syncType?.let {
                    if(!isStopped) {
                        val data = Data.Builder()
                            .putString("type", it)
                            .build()
                        setProgress(data)
                    }
                }

                // request object erstellen
                val access_token = inputData.getString("access_token")
                val request = getRequestJSON()

                // Download Request
                request?.let {
                    // The token travels as a query parameter of the sync endpoint; the URL passes
                    // through ServerHosts.url before use.
                    val cloudRequestURL = ServerHosts.url("https://www.sync-host.example/sync?access_token=${access_token}")
                    // Only the part before "?" is logged, which keeps the access token out of
                    // logcat.
                    Log.d(TAG, "cloud request url: ${cloudRequestURL.substringBefore("?")}")

                    // HTTP verbindung zur Server
                    val httpPost = MultipartUploader(cloudRequestURL, "application/json")
                    // The whole request JSON goes out as the single post parameter, with the
                    // content type given to the uploader.
                    httpPost.addPostParameter(request.toString())

                    // Warten auf Antwort vom Server
                    val response = httpPost.finish()
                    // The full response text is logged before parsing, which helps when
                    // processResponse fails.
                    Log.d(TAG, "cloud response: $response")

                    // Response auslesen und weiter verarbeiten
                    result = processResponse(response)
                }

                // Reached only when getRequestJSON returned null, since processResponse returns a
                // result on every path. The output still names the type so the caller can tell
                // which pass ended.
                if(result == null) {
                    val data = Data.Builder()
                        .putString("type", syncType)
                        .build()
                    result = Result.failure(data)
                }
            } catch (e: Exception) {
                Log.e(TAG,"sync request error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                result = Result.failure()
            }
            // By now result is set on every path: by processResponse, by the null-request branch
            // above or by the catch.
            return@withContext result!!
        }
    }

    /**
     * Wraps the list in its header and serialises it with Moshi, then reparses it into a
     * JSONObject; doWork later sends it with toString. The JSON is logged in full.
     */
    private fun buildRequest(request: SigmaCloudDataList): JSONObject {
        val header = SigmaCloudDataListHeader(request)
        val json =  cloudRequestAdapter.toJson(header)
        Log.d(TAG, "buildRequest: $json")
        return JSONObject(json)
    }

    /**
     * Turns the server reply into local work. APP resolves the EOX device; every other type
     * classifies items, publishes totals, then drains the download, upload and delete queues in
     * that order. It returns failure when stopped, when the header is null or when the action
     * phase throws; otherwise it returns success with the type, even if single items failed inside
     * their handlers.
     */
    private suspend fun processResponse(response: String): Result {
        if(isStopped) {
            return Result.failure()
        }

        val syncType = inputData.getString("type")
        val access_token = inputData.getString("access_token")
        val deviceGUID = inputData.getString("deviceGUID")

        // A malformed body throws here, outside the try further down, so the exception reaches
        // doWork's catch and yields a failure without data.
        val header = cloudResponseAdapter.fromJson(response)

        if(header == null) {
            val data = Data.Builder()
                .putString("type", syncType)
                .build()
            return Result.failure(data)
        }

        // APP pass: output data carries the EOX device's unitGUID as "deviceGUID", whether it was
        // found in the cloud or created just now.
        if(syncType == SyncDataType.APP.type) {
            var deviceEOX : SigmaCloudDevice? = null

            // Only the first data list is read. An empty dataLists throws here, outside the try
            // below, and ends in doWork's catch.
            val firstDataList = header.dataLists[0]

            // Lade EOX Gerät herunter, wenn es schon eins in der Cloud gibt
            for(data in firstDataList.dataList) {
                // Entries without a URL are skipped. A downloaded device whose type is not "EOX"
                // comes back as null and the loop goes on, so the first real EOX device wins.
                if(data.status == SyncResponseStatus.DOWNLOAD.status) {
                    val url = data.url ?: continue
                    Log.d(TAG,"fileUrl: $url")
                    deviceEOX = executeDownloadEOXDevice(url)
                    if(deviceEOX != null) {
                        break
                    }
                }
            }

            // Wenn es kein EOXGerät gibt, dann erstelle ein neues EOXGerät und lade es hoch
            if(deviceEOX == null) {
                // No usable EOX device was found, so a fresh one with a random GUID is built and
                // uploaded to the device upload endpoint.
                Log.d(TAG,"eox device not found, create and upload a new eox device")
                val uploadURL = ServerHosts.url("https://www.sync-host.example/sync/upload/device?access_token=${access_token}")
                deviceEOX = executeUploadEOXDevice(uploadURL)

                // executeUploadEOXDevice returns null only when its POST throws; that case fails
                // with the type.
                if(deviceEOX == null) {
                    val data = Data.Builder()
                        .putString("type", syncType)
                        .build()
                    return Result.failure(data)
                }

                val data = Data.Builder()
                    .putString("type", syncType)
                    .putString("deviceGUID", deviceEOX.unitGUID)
                    .build()
                // A created device returns the same output shape as a found one, so callers need
                // not tell the two apart.
                return Result.success(data)
            }

            Log.d(TAG,"eox device found: ${deviceEOX.unitGUID}")
            val data = Data.Builder()
                .putString("type", syncType)
                .putString("deviceGUID", deviceEOX.unitGUID)
                .build()
            return Result.success(data)
        }

        // Exceptions in classification or in any action end here and fail with the type. The
        // handlers catch their own errors, so one bad item does not stop the rest.
        try {
            // Suche Files, die heruntergeladen werden können
            val dataList = header.dataLists[0].dataList

            // Counters start from zero for every response, so progress reflects only this pass.
            progressState = intArrayOf(0, 0, 0, 0, 0, 0)
            val downloads = mutableListOf<DownloadAction>()
            val uploads = mutableListOf<UploadAction>()
            val deletions = mutableListOf<DeleteAction>()

            for(data in dataList) {

                // Example: a reply with two DOWNLOAD entries, one UPLOAD and one DELETE sets
                // to-download 2, to-upload 1 and to-delete 1 before any work starts. Statuses
                // outside these three are ignored and not counted.
                when(data.status) {
                    SyncResponseStatus.DOWNLOAD.status -> {
                        progressState[SyncProgressField.TO_DOWNLOAD.ordinal] = progressState[SyncProgressField.TO_DOWNLOAD.ordinal] + 1
                        downloads.add(DownloadAction(data.url, data.modificationDate))
                    }
                    SyncResponseStatus.UPLOAD.status -> {
                        // The upload forms and the settings XML need the deviceGUID. Without it
                        // the item is neither counted nor queued, only logged.
                        if(deviceGUID != null) {
                            progressState[SyncProgressField.TO_UPLOAD.ordinal] = progressState[SyncProgressField.TO_UPLOAD.ordinal] + 1
                            // Chooses the upload path per type. An unlisted type gets an empty
                            // path, but executeUpload does nothing for such a type, so no upload
                            // is made.
                            var endpoint = when (syncType) {
                                SyncDataType.SETTINGS.type -> "/sync/upload/device_settings"
                                SyncDataType.DEVICE.type -> "/sync/upload/device"
                                SyncDataType.DEVICE_SETTINGS.type -> "/sync/upload/data"
                                SyncDataType.TRIP.type -> "/sync/upload/activity"
                                else -> ""
                            }

                            val uploadURL = ServerHosts.url("https://www.sync-host.example${endpoint}?access_token=${access_token}")
                            // The action pairs the server-side item GUID, used to load the local
                            // row, with the target URL and the deviceGUID.
                            uploads.add(UploadAction(uploadURL, data.GUID, deviceGUID))
                        } else {
                            Log.d(TAG,"trip kann nicht hochgeladen werden; deviceGUID fehlt")
                        }
                    }
                    SyncResponseStatus.DELETE.status -> {
                        progressState[SyncProgressField.TO_DELETE.ordinal] = progressState[SyncProgressField.TO_DELETE.ordinal] + 1
                        deletions.add(DeleteAction(data.GUID))
                    }
                    else -> {}
                }
            }

            // Totals are published once before any transfer, so observers can show progress
            // against them.
            if(!isStopped) {
                val data = Data.Builder()
                    .putIntArray("progress", progressState)
                    .build()
                setProgress(data)
            }

            // Download Prozess
            Log.d(TAG, "[Cloud Sync] - $syncType To Download: ${downloads.size}")
            // Downloads run one at a time on this thread. A handler calls onDownloaded per item,
            // but an action with a null URL, or a type without a handler, triggers no callback, so
            // "downloaded" can end below "to download".
            while(downloads.isNotEmpty()) {
                executeDownload(downloads.removeFirst(), syncType, this::onDownloaded)
            }

            // Upload Prozess
            Log.d(TAG, "[Cloud Sync] - $syncType To Upload: ${uploads.size}")
            // Uploads follow all downloads; each handler calls onUploaded when its item is
            // finished, and a null URL again skips both the work and the callback.
            while (uploads.isNotEmpty()) {
                executeUpload(uploads.removeFirst(), syncType, this::onUploaded)
            }

            // Lösch Prozess
            Log.d(TAG, "[Cloud Sync] - $syncType To Delete: ${deletions.size}")
            // Deletes take no callback, so the done counter is bumped and published here after
            // each one. A SETTINGS deletion is counted even though executeDelete changes nothing
            // for it.
            while (deletions.isNotEmpty()) {
                executeDelete(deletions.removeFirst(), syncType)
                progressState[SyncProgressField.DELETED.ordinal] = progressState[SyncProgressField.DELETED.ordinal] + 1
                if(!isStopped) {
                    val data = Data.Builder()
                        .putIntArray("progress", progressState)
                        .build()
                    setProgress(data)
                }
            }

            // Success carries only the type and says nothing about whether each item succeeded.
            val data = Data.Builder()
                .putString("type", syncType)
                .build()

            return Result.success(data)

        } catch (e: Exception) {
            Log.e(TAG,"sync activity error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            val data = Data.Builder()
                .putString("type", syncType)
                .build()
            return Result.failure(data)
        }
    }

    /**
     * Routes a download to the handler for its type. APP or an unknown type does nothing and never
     * calls the callback.
     */
    private fun executeDownload(action: DownloadAction, syncType: String?, callback: () -> Unit) {
        if(syncType == SyncDataType.SETTINGS.type) {
            executeDownloadSettings(action, callback)

        } else if(syncType == SyncDataType.DEVICE.type) {
            executeDownloadDevice(action, callback)
            // Fügt das Device in die Datenbank ein

        } else if(syncType == SyncDataType.DEVICE_SETTINGS.type) {
            executeDownloadDeviceSettings(action, callback)
            // Fügt ausgelesene Werte von einem bekannten Gerät in die Datenbank ein

        } else if(syncType == SyncDataType.TRIP.type) {
            executeDownloadTrip(action, callback)
            // Fügt eine Fahrt mit Verknüpfung auf ein registierte Gerät in die Datenbank ein
        }
    }

    /**
     * Increments the counter on the calling thread, then launches the progress publish without
     * waiting. The array it publishes is the shared one, read whenever the launched coroutine
     * runs.
     */
    fun onDownloaded() {
        progressState[SyncProgressField.DOWNLOADED.ordinal] = progressState[SyncProgressField.DOWNLOADED.ordinal] + 1

        scope.launch {
            withContext(Dispatchers.IO) {
                if(!isStopped) {
                    val data = Data.Builder()
                        .putIntArray("progress", progressState)
                        .build()
                    setProgress(data)
                }
            }
        }
    }

    /**
     * Routes an upload to the handler for its type; an unknown type does nothing and skips the
     * callback.
     */
    private fun executeUpload(action: UploadAction, syncType: String?, callback: () -> Unit) {
        if(syncType == SyncDataType.SETTINGS.type) {
            executeUploadSettings(action, callback)

        } else if(syncType == SyncDataType.DEVICE.type) {
            executeUploadDevice(action, callback)
            // Erstellt neue XML Datei und lädt sie hoch

        } else if(syncType == SyncDataType.DEVICE_SETTINGS.type) {
            executeUploadDeviceSettings( action, callback)
            // Erstellt eine neue Datei mit Werten von einem bekannten Gerät

        } else if(syncType == SyncDataType.TRIP.type) {
            executeUploadTrip(action, callback)
            // Erstellt eine neue Datei mit Track details und einer Verknüpfung zu einem registierten Gerät
        }
    }

    /**
     * Same pattern as onDownloaded, for the uploaded counter.
     */
    fun onUploaded() {
        progressState[SyncProgressField.UPLOADED.ordinal] = progressState[SyncProgressField.UPLOADED.ordinal] + 1

        scope.launch {
            withContext(Dispatchers.IO) {
                if(!isStopped) {
                    val data = Data.Builder()
                        .putIntArray("progress", progressState)
                        .build()
                    setProgress(data)
                }
            }
        }
    }

    /**
     * Deletion is local only: rows are soft-deleted with a fresh modification date, and a GUID
     * with no local row is ignored.
     */
    private fun executeDelete(action: DeleteAction, syncType: String?) {
        if(syncType == SyncDataType.SETTINGS.type) {
            // Settings werden nicht gelöscht

        } else if(syncType == SyncDataType.DEVICE.type) {
            executeDeleteDevice(action)

        } else if(syncType == SyncDataType.DEVICE_SETTINGS.type) {
            executeDeleteDeviceSettings(action)

        } else if(syncType == SyncDataType.TRIP.type) {
            executeDeleteTrip(action)
        }
    }

    /* **************************************************************************
     * EOX Device
     * **************************************************************************/

    private fun getRequestHeader(): ArrayList<URLRequestHeader> {
        // Every multipart upload sends this single no-cache header.
        val headers = ArrayList<URLRequestHeader>()
        headers.add(URLRequestHeader("Cache-Control", "no-cache"))
        return headers
    }

    /**
     * EOX form: the unitGUID fills GUID, deviceGUID and serialNumber alike, and softwareRevision
     * is the fixed value shown. The zip goes in as the "file" part.
     */
    private fun getUploadDevicePostRequest(url: String, file: File, eox: SigmaCloudDevice): MultipartUploader {
        val httpPost = MultipartUploader(url, getRequestHeader())
        httpPost.addFormFieldText("access_token", inputData.getString("access_token"))
        httpPost.addFormFieldText("GUID", eox.unitGUID)
        httpPost.addFormFieldText("deviceGUID", eox.unitGUID)
        httpPost.addFormFieldText("modificationDate", eox.modificationDate.toString())
        httpPost.addFormFieldText("type", eox.type)
        httpPost.addFormFieldText("serialNumber", eox.unitGUID)
        httpPost.addFormFieldText("softwareRevision", "1")
        httpPost.addFilePart("file", file)
        return httpPost
    }

    /**
     * Settings form: the deviceGUID comes from the input data rather than from the settings row,
     * and dataType marks the payload as settings.
     */
    private fun getUploadSettingsPostRequest(url: String, file: File, settings: Settings): MultipartUploader {
        val httpPost = MultipartUploader(url, getRequestHeader())
        httpPost.addFormFieldText("access_token", inputData.getString("access_token"))
        httpPost.addFormFieldText("GUID", settings.guid)
        httpPost.addFormFieldText("deviceGUID", inputData.getString("deviceGUID"))
        httpPost.addFormFieldText("modificationDate", settings.modificationDate.toString())
        httpPost.addFormFieldText("dataType", SyncSettingsDataType.SETTINGS.type)
        httpPost.addFilePart("file", file)
        return httpPost
    }

    /**
     * Overload picked by Kotlin when the third argument is a Device; it sends the device's own
     * type and serial number.
     */
    private fun getUploadDevicePostRequest(url: String, file: File, device: Device): MultipartUploader {
        val httpPost = MultipartUploader(url, getRequestHeader())
        httpPost.addFormFieldText("access_token", inputData.getString("access_token"))
        httpPost.addFormFieldText("GUID", device.guid)
        httpPost.addFormFieldText("deviceGUID", inputData.getString("deviceGUID"))
        httpPost.addFormFieldText("modificationDate", device.modificationDate.toString())
        httpPost.addFormFieldText("type", device.unitType)
        httpPost.addFormFieldText("serialNumber", device.serialNumber.toString())
        httpPost.addFormFieldText("softwareRevision", "1")
        httpPost.addFilePart("file", file)
        return httpPost
    }

    /**
     * Like the settings form, except that dataType marks device settings.
     */
    private fun getUploadDeviceSettingsPostRequest(url: String, file: File, deviceSettings: DeviceSettings): MultipartUploader {
        val httpPost = MultipartUploader(url, getRequestHeader())
        httpPost.addFormFieldText("access_token", inputData.getString("access_token"))
        httpPost.addFormFieldText("GUID", deviceSettings.guid)
        httpPost.addFormFieldText("deviceGUID", inputData.getString("deviceGUID"))
        httpPost.addFormFieldText("modificationDate", deviceSettings.modificationDate.toString())
        httpPost.addFormFieldText("dataType", SyncSettingsDataType.DEVICE_SETTINGS.type)
        httpPost.addFilePart("file", file)
        return httpPost
    }

    /**
     * Trip form adds distance, training time and the start date sent as activityDate, all as text.
     */
    private fun getUploadTripPostRequest(url: String, file: File, trip: Trip): MultipartUploader {
        val httpPost = MultipartUploader(url, getRequestHeader())
        httpPost.addFormFieldText("access_token", inputData.getString("access_token"))
        httpPost.addFormFieldText("GUID", trip.guid)
        httpPost.addFormFieldText("deviceGUID", inputData.getString("deviceGUID"))
        httpPost.addFormFieldText("modificationDate", trip.modificationDate.toString())
        httpPost.addFormFieldText("distance", trip.distance.toString())
        httpPost.addFormFieldText("trainingTime", trip.trainingTime.toString())
        httpPost.addFormFieldText("activityDate", trip.startDate.toString())
        httpPost.addFilePart("file", file)
        return httpPost
    }

    /**
     * Downloads the zipped XML from the URL and parses it. Nothing is caught here, so an exception
     * reaches doWork through processResponse.
     */
    private fun executeDownloadEOXDevice(downloadURL: String): SigmaCloudDevice? {
        // XML Datei herunterladen
        val xml = ZipUtil.readCompressedBytesFromUrl(downloadURL)

        // XML Dokument parsen
        val eox = SigmaCloudDeviceMapper.fromXML(xml)

        // Only a device whose type is exactly "EOX" counts; any other type returns null.
        return if(eox.type != "EOX") {
            null
        } else {
            eox
        }
    }

    /**
     * Creates an EOX device with a random UUID and the current time and tries to upload it. It
     * returns null only when the POST throws; otherwise it returns the new device.
     */
    private fun executeUploadEOXDevice(uploadURL: String): SigmaCloudDevice? {
        // Erstellt ein SigmaCloudDevice
        val eox = SigmaCloudDevice(UUID.randomUUID().toString(), System.currentTimeMillis(), "EOX")

        // Erstellt ein XML Dokument des SigmaCloudDevices
        val xml = SigmaCloudDeviceMapper.generateXML(eox)

        // XML in temporäre Datei schreiben
        if(xml != null) {
            // The XML goes to a temporary file with the device suffix and is then zipped, since
            // the server receives zip files.
            val xmlFile = FileUtil.writeStringToFile(xml, "device",".sdf")

            // eine zip Datei aus der XML File erzeugen
            if(xmlFile != null) {
                val zipFile = ZipUtil.generateZIPFile(xmlFile)

                // Hochladen per %HTTP_REQUEST%
                if(zipFile != null) {
                    // On a POST failure it logs, reports and returns null; the finally block still
                    // removes both temporary files.
                    try {
                        val httpRequest = getUploadDevicePostRequest(uploadURL, zipFile, eox)
                        val responseStr = httpRequest.finish()
                        Log.d(TAG,"cloud response: $responseStr")

                    } catch (e: Exception) {
                        Log.e(TAG,"error: ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        return null

                    } finally {
                        // temporäre Dateien wieder löschen
                        xmlFile.delete()
                        // Temporary files are deleted after success and after failure alike.
                        zipFile.delete()
                    }
                }
            }
        }

        return eox
    }

    /* **************************************************************************
     * Settings
     * **************************************************************************/

    // DownloadAction > SyncType == SETTINGS
    private fun executeDownloadSettings(action: DownloadAction, callback: () -> Unit) {
        // A null URL skips the item entirely, including the callback.
        action.downloadURL?.let {
            try {
                Log.d(TAG,"executeDownloadSetting, modificationDate: ${action.cloudModificationDate}, url: $it")
                // Liest XML-Daten als Zip von der Cloud ein.
                val xml = ZipUtil.readCompressedBytesFromUrl(it)
                // Unparsable settings still count as downloaded through the callback, but nothing
                // is stored.
                val settings = SettingsMapper.fromXML(xml)
                if(settings == null) {
                    callback()
                    return
                }

                // Modification Date aus der Cloud übernehmen
                settings.modificationDate = action.cloudModificationDate
                // The current row's id, when present, is copied so updateSettings targets that
                // row. With no current settings the parsed id stays as it is.
                val currentSettings = DataRepository.getInstance(context).loadCurrentSettings()
                currentSettings?.let { cs ->
                    settings.id = cs.id
                }
                // Stores the cloud copy with the cloud modification date, so a later request
                // compares that date with lastUpload.
                DataRepository.getInstance(context).updateSettings(settings)
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // UploadAction > SyncType == SETTINGS
    private fun executeUploadSettings(action: UploadAction, callback: () -> Unit) {
        // Builds, zips and posts the current settings. The callback fires after the attempt
        // whatever its outcome, and a missing settings row or XML sends nothing.
        action.uploadURL?.let { url ->
            try {
                Log.d(TAG,"executeUploadSetting: ${url.substringBefore("?")}")
                // The new timestamp is stored before generating the XML, so the uploaded
                // modificationDate matches the local row.
                val settings = DataRepository.getInstance(context).loadCurrentSettings()
                settings?.let { s ->
                    s.modificationDate = System.currentTimeMillis()
                    DataRepository.getInstance(context).updateSettings(s)

                    // XML Datei erzeugen
                    val xml = SettingsMapper.generateXML(s, action.deviceGUID)
                    xml?.let {

                        // XML in temporäre Datei schreiben
                        val xmlFile = FileUtil.writeStringToFile(it, "settings",".ssf")

                        // eine zip Datei aus der XML File erzeugen
                        if(xmlFile != null) {
                            val zipFile = ZipUtil.generateZIPFile(xmlFile)

                            // Hochladen per %HTTP_REQUEST%
                            if(zipFile != null) {
                                try {
                                    // The settings form uses the same stamped row s, so its
                                    // modificationDate field equals the one stored above.
                                    val httpRequest = getUploadSettingsPostRequest(url, zipFile, s)
                                    val responseStr = httpRequest.finish()
                                    Log.d(TAG,"cloud response: $responseStr")

                                } catch (e: Exception) {
                                    // Upload errors here are only logged at debug level, without a
                                    // Crashlytics report, and the item still counts as uploaded.
                                    Log.d(TAG,"error: ${e.message}")
                                } finally {
                                    // temporäre Dateien wieder löschen
                                    xmlFile.delete()
                                    zipFile.delete()
                                }
                            }
                        }
                    }
                }
                // Runs whether or not anything was uploaded.
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    /* **************************************************************************
     * Device (formals known as Units)
     * **************************************************************************/

    // DownloadAction > SyncType == DEVICE
    private fun executeDownloadDevice(action: DownloadAction, callback: () -> Unit  ) {
        // Fetches one device and then updates the matching local row or inserts a new one; each
        // path ends in the callback.
        action.downloadURL?.let {
            try {
                Log.d(TAG,"executeDownloadDevice: $it")
                // Liest XML-Daten als Zip von der Cloud ein.
                val xml = ZipUtil.readCompressedBytesFromUrl(it)

                // A null parse result counts as downloaded without changing the database.
                val device = DeviceMapper.fromXML(xml)
                if(device == null) {
                    callback()
                    return
                }

                // Modification Date aus der Cloud übernehmen
                device.modificationDate = action.cloudModificationDate
                val entity = DataRepository.getInstance(context).loadDeviceByGUID(device.guid)
                // Existing device: the local id and hmiMacAddress are kept, so the cloud copy
                // never replaces the stored hmiMacAddress.
                entity?.let { d ->
                    device.id = d.id
                    device.hmiMacAddress = d.hmiMacAddress
                    DataRepository.getInstance(context).updateDevice(device)

                } ?: run {
                    // Device in die Datenbank einfügen
                    DataRepository.getInstance(context).insertDeviceSync(device)
                }
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // UploadAction > SyncType == DEVICE
    private fun executeUploadDevice(action: UploadAction, callback: () -> Unit) {
        // Uploads the device named by the action's GUID. A missing device or XML sends nothing,
        // and the callback still fires.
        action.uploadURL?.let { url ->
            try {
                Log.d(TAG,"executeUploadDevice: ${url.substringBefore("?")}")
                // The timestamp is refreshed and saved before the XML is built, so the upload and
                // the local row share it.
                val device = DataRepository.getInstance(context).loadDeviceByGUID(action.GUID)
                device?.let { d ->
                    d.modificationDate = System.currentTimeMillis()
                    DataRepository.getInstance(context).updateDevice(d)

                    // XML Datei erzeugen
                    val xml = DeviceMapper.generateXML(d)
                    xml?.let {

                        // XML in temporäre Datei schreiben
                        val xmlFile = FileUtil.writeStringToFile(it, "device",".sdf")

                        // eine zip Datei aus der XML File erzeugen
                        if(xmlFile != null) {
                            val zipFile = ZipUtil.generateZIPFile(xmlFile)

                            // Hochladen per %HTTP_REQUEST%
                            if(zipFile != null) {
                                try {
                                    // Calls the Device overload of the form builder, which sends
                                    // the device's own type and serial number.
                                    val httpRequest = getUploadDevicePostRequest(url, zipFile, d)
                                    val responseStr = httpRequest.finish()
                                    Log.d(TAG,"cloud response: $responseStr")

                                } catch (e: Exception) {
                                    Log.e(TAG,"error: ${e.message}")
                                    FirebaseCrashlytics.getInstance().recordException(e)

                                } finally {
                                    // temporäre Dateien wieder löschen
                                    xmlFile.delete()
                                    zipFile.delete()
                                }
                            }
                        }
                    }
                }
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // DeleteAction > SyncType == DEVICE
    private fun executeDeleteDevice(action: DeleteAction) {
        // Soft delete: the row stays, flagged deleted with a new timestamp, so it can still show
        // up in the next request's list.
        DataRepository.getInstance(context).loadDeviceByGUID(action.GUID)?.let {
            it.isDeleted = true
            it.modificationDate = System.currentTimeMillis()
            DataRepository.getInstance(context).updateDevice(it)
        }
    }

    /* **************************************************************************
     * DeviceSettings
     * **************************************************************************/

    // DownloadAction > SyncType == DEVICE_SETTINGS
    private fun executeDownloadDeviceSettings(action: DownloadAction, callback: () -> Unit) {
        // Fetches device settings, updating a row with the same guid or inserting a new one.
        action.downloadURL?.let {
            try {
                Log.d(TAG,"executeDownloadTrip: $it")
                // Liest XML-Daten als Zip von der Cloud ein.
                val xml = ZipUtil.readCompressedBytesFromUrl(it)

                val ds = DeviceSettingsMapper.fromXML(xml)
                if(ds == null) {
                    callback()
                    return
                }

                // Modification Date aus der Cloud übernehmen
                ds.modificationDate = action.cloudModificationDate

                val settings = DataRepository.getInstance(context).loadDeviceSettingsByGUID(ds.guid)

                // The local id is copied so the update overwrites the existing row instead of
                // creating a duplicate.
                if(settings != null) {
                    // DeviceSettings sind bereits vorhanden und werden aktualisiert
                    ds.id = settings.id
                    DataRepository.getInstance(context).updateDeviceSettings(ds)
                    Log.d(TAG,"DeviceSettings mit der guid: ${settings.guid} sind bereits vorhanden und wurden aktualisiert.")
                } else {
                    DataRepository.getInstance(context).insertDeviceSettingsSync(ds)
                }
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // UploadAction > SyncType == DEVICE_SETTINGS
    private fun executeUploadDeviceSettings(action: UploadAction, callback: () -> Unit) {
        // Device settings are uploaded only when their linked device exists, because the XML is
        // generated from both.
        action.uploadURL?.let { url ->
            try {
                Log.d(TAG,"executeUploadTrip: ${url.substringBefore("?")}")

                // No settings row for the action's GUID means nothing is sent; the callback at the
                // end still counts the item.
                val deviceSettings = DataRepository.getInstance(context).loadDeviceSettingsByGUID(action.GUID)
                deviceSettings?.let { ds ->
                    val device = DataRepository.getInstance(context).loadDeviceByGUID(ds.deviceGUID)
                    // Without a device the settings are neither restamped nor sent; the item is
                    // logged and still counted once.
                    if(device != null) {
                        ds.modificationDate = System.currentTimeMillis()
                        DataRepository.getInstance(context).updateDeviceSettings(ds)

                        // XML Datei erzeugen
                        val xml = DeviceSettingsMapper.generateXML(ds, device)
                        xml?.let {

                            // XML in temporäre Datei schreiben
                            val xmlFile = FileUtil.writeStringToFile(it, "device",".sdf")

                            // eine zip Datei aus der XML File erzeugen
                            if(xmlFile != null) {
                                val zipFile = ZipUtil.generateZIPFile(xmlFile)

                                // Hochladen per %HTTP_REQUEST%
                                if(zipFile != null) {
                                    try {
                                        val httpRequest = getUploadDeviceSettingsPostRequest(url, zipFile, ds)
                                        val responseStr = httpRequest.finish()
                                        Log.d(TAG,"cloud response: $responseStr")

                                    } catch (e: Exception) {
                                        Log.e(TAG,"error: ${e.message}")
                                        FirebaseCrashlytics.getInstance().recordException(e)

                                    } finally {
                                        // temporäre Dateien wieder löschen
                                        xmlFile.delete()
                                        zipFile.delete()
                                    }
                                }
                            }
                        }

                        // Returning here keeps the shared callback below from firing a second time
                        // for the same item.
                        callback()
                        return
                    }

                    Log.d(TAG,"Kein Device für diese DeviceSettings in der Datenbank")
                }
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // DeleteAction > SyncType == DEVICE_SETTINGS
    private fun executeDeleteDeviceSettings(action: DeleteAction) {
        DataRepository.getInstance(context).loadDeviceSettingsByGUID(action.GUID)?.let {
            it.isDeleted = true
            it.modificationDate = System.currentTimeMillis()
            // modificationDateDeviceSync is advanced only when already set above zero; a zero
            // value stays zero.
            if (it.modificationDateDeviceSync > 0) {
                it.modificationDateDeviceSync = System.currentTimeMillis()
            }
            DataRepository.getInstance(context).updateDeviceSettings(it)
        }
    }

    /* **************************************************************************
     * Track / Trip
     * **************************************************************************/

    // DownloadAction > SyncType == TRIP
    private fun executeDownloadTrip(action: DownloadAction, callback: () -> Unit) {
        // Fetches a trip with its entries. On success the callback fires only through
        // updateEntries, once validation finishes.
        action.downloadURL?.let {
            try {
                Log.d(TAG,"executeDownloadTrip: $it")
                // The downloaded content is parsed twice: TripMapper reads the trip,
                // TripEntryMapper reads its entries.
                val json = ZipUtil.readCompressedBytesFromUrl(it)
                val trip = TripMapper.fromXML(json)
                if(trip == null) {
                    callback()
                    return
                }

                // Missing entries abort before any write, so a trip is never stored without them.
                val entries = TripEntryMapper.fromXML(json)
                if(entries == null) {
                    callback()
                    return
                }

                // Modification Date aus der Cloud übernehmen
                trip.modificationDate = action.cloudModificationDate

                // Trip aus der Datenbank überschreiben
                val entity = DataRepository.getInstance(context).loadTrip(trip.guid)
                // An existing trip keeps its local id. Its old entries are removed first so the
                // downloaded ones replace them instead of adding to them.
                entity?.let { t ->
                    trip.id = t.id

                    // TripEntries löschen
                    DataRepository.getInstance(context).deleteTripEntries(trip.id)
                    DataRepository.getInstance(context).updateTrip(trip)

                } ?: run {
                    // Trip in die Datenbank einfügen
                    trip.id = DataRepository.getInstance(context).insertTripSync(trip)
                }
                // A new trip gets its id from insertTripSync, and updateEntries needs that id to
                // link the entries.
                updateEntries(context, entries, trip, callback)

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    /**
     * Links the entries to the trip, validates them, stores the validated list and saves the trip
     * again. The callback fires from inside the validator's completion, so the item is counted
     * only if validate calls it.
     */
    private fun updateEntries(context: Context, entries: List<TripEntry>, trip: Trip, callback: () -> Unit) {
        for (entry in entries) {
            // Every entry gets the trip's local id before validation, so a fresh insert links
            // correctly.
            entry.tripId = trip.id
        }

        // A new validator is used for each trip; the true flag is passed through as shown.
        val tripValidator = TripValidator()
        tripValidator.validate(trip, entries, true) { validatedEntries ->
            DataRepository.getInstance(context).insertTripEntries(validatedEntries)
            DataRepository.getInstance(context).updateTrip(trip)
            callback()
        }
    }

    // UploadAction > SyncType == TRIP
    private fun executeUploadTrip(action: UploadAction, callback: () -> Unit) {
        // Uploads a trip with its entries. Current settings are required for the XML, and without
        // them nothing is sent but the callback still fires.
        action.uploadURL?.let { url ->
            try {
                Log.d(TAG,"executeUploadTrip: ${url.substringBefore("?")}")
                val trip = DataRepository.getInstance(context).loadTrip(action.GUID)
                trip?.let { t ->
                    t.modificationDate = System.currentTimeMillis()
                    DataRepository.getInstance(context).updateTrip(t)

                    // Entries are loaded by the local trip id after the timestamp update.
                    val tripEntries = DataRepository.getInstance(context).loadTripEntriesList(t.id)
                    Log.d(TAG,"upload trip: ${t.id}, entries: ${tripEntries.size}")

                    // adress holds the deviceGUID from the input data and is passed to
                    // generateXML.
                    val adress = inputData.getString("deviceGUID")
                    val settings = DataRepository.getInstance(context).loadCurrentSettings()

                    // Without current settings no XML is built and the trip is not uploaded.
                    settings?.let { s ->
                        // XML Datei erzeugen
                        val xml = TripMapper.generateXML(t, tripEntries, s, adress)
                        xml?.let {

                            // XML in temporäre Datei schreiben
                            val xmlFile = FileUtil.writeStringToFile(it, "trip",".slf")

                            // eine zip Datei aus der XML File erzeugen
                            if(xmlFile != null) {
                                val zipFile = ZipUtil.generateZIPFile(xmlFile)

                                // Hochladen per %HTTP_REQUEST%
                                if(zipFile != null) {
                                    try {
                                        // The form carries the same stamped trip t, so its
                                        // modificationDate equals the stored one.
                                        val httpRequest = getUploadTripPostRequest(url, zipFile, t)
                                        val responseStr = httpRequest.finish()
                                        Log.d(TAG,"cloud response: $responseStr")

                                    } catch (e: Exception) {
                                        Log.e(TAG,"error: ${e.message}")
                                        FirebaseCrashlytics.getInstance().recordException(e)

                                    } finally {
                                        // temporäre Dateien wieder löschen
                                        xmlFile.delete()
                                        zipFile.delete()
                                    }
                                }
                            }
                        }
                    }
                }
                callback()

            } catch (e: Exception) {
                Log.e(TAG, "error: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                callback()
            }
        }
    }

    // DeleteAction > SyncType == TRIP
    private fun executeDeleteTrip(action: DeleteAction) {
        // Soft delete like devices: the trip is flagged and restamped, and its entries are left
        // untouched.
        DataRepository.getInstance(context).loadTrip(action.GUID)?.let {
            it.isDeleted = true
            it.modificationDate = System.currentTimeMillis()
            DataRepository.getInstance(context).updateTrip(it)
        }
    }
}
