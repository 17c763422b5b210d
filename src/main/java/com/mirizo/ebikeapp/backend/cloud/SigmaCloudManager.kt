/*
 * Keeps local app data in step with the Sigma cloud by running a chain of WorkManager jobs, one
 * job per data type. The observers registered in the second init block all call doSyncIfNeeded.
 * That method checks login, device-sync, recording, network and deviceGUID state. It then stops
 * the sync, runs the APP job to obtain a deviceGUID, or queues SETTINGS, DEVICE, DEVICE_SETTINGS
 * and TRIP. startRequest enqueues each job and routes its WorkInfo updates to a per-type callback,
 * which publishes progress through syncStateLiveData and, on success, lets stopWorker start the
 * next queued step. syncRunning, syncQueue, deviceGUID and the current work references are state
 * shared by all of these methods.
 */
package com.mirizo.ebikeapp.backend.cloud

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.android.auth.oauth2.SigmaCloudOAuth
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SyncManager
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import java.util.Locale

class SigmaCloudManager(
    val context: Context,
    private val dataRepository: DataRepository,
    private val syncManager: SyncManager
) {
    private var prefs= Prefs(context)

    companion object {
        const val TAG = "SigmaCloudManager"
        // One unique work name covers every job type, so at most one sync job is enqueued at a
        // time; REPLACE in startRequest and cancelUniqueWork in stopWorker both act on this name.
        const val UNITQUE_WORKER_NAME = "SCW"
    }

    /**
     * Observers read syncType and syncProgress when SYNC_STARTED or SYNC_PROGRESS arrives, because
     * both fields are set before the state value is posted.
     */
    val syncStateLiveData = MediatorLiveData<SyncState>()
    /**
     * Replaced as a whole by the int array that the worker reports under "progress", so its length
     * follows the worker.
     */
    var syncProgress = intArrayOf(0,0,0,0,0,0)
    var syncType = ""
    var syncError : String = ""
    /**
     * Remaining steps of the current full sync, consumed from the front by syncNext.
     */
    private var syncQueue = mutableListOf<SyncDataType>()
    private var sigmaCloudOAuth: SigmaCloudOAuth
    private var workRequest: OneTimeWorkRequest? = null
    private var workInfoObserver: Observer<WorkInfo?>? = null
    private var workInfoLiveData: LiveData<WorkInfo>? = null
    /**
     * Starts as null, so the first login-state emission always triggers a sync pass.
     */
    private var lastOAuthObserverPair: Pair<Boolean, Boolean>? = null
    /**
     * null means the APP step has not delivered a GUID yet; "-1" means the APP job finished
     * without one; any other value is passed to every later job as input.
     */
    private var deviceGUID: String? = null
    /**
     * Set by startRequest and cleared on completion, error or stop, so that events arriving during
     * a sync don't restart it.
     */
    private var syncRunning = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        // OAuth2 client of the application
        val app = context.applicationContext as EBikeApplication
        sigmaCloudOAuth = app.sigmaCloudOAuth
        // Only the two-letter language code is passed, e.g. "de" for a German locale.
        val lang : String = Locale.getDefault().language
        sigmaCloudOAuth.updateLanguageShort(lang)
    }

    private val sigmaCloudLoginStateObserver = Observer<Boolean> {
        val result: Pair<Boolean, Boolean> = Pair(it, sigmaCloudOAuth.mobileData)
        // A logout stops a running sync in doSyncIfNeeded (stopSyncIfNeeded).
        // Only a change of the logged-out and mobile-data pair starts a sync pass, so repeated
        // identical emissions are ignored.
        if (result != lastOAuthObserverPair) {
            lastOAuthObserverPair = result
            doSyncIfNeeded()
        }
    }
    private val sigmaCloudMobileDataObserver = Observer<Boolean> {
        doSyncIfNeeded()
    }

    private val networkStateChangedObserver = Observer<Boolean> {
        doSyncIfNeeded()
    }

    private val sigmaCloudOAuthTimestampObserver = Observer<Long> {
        // Only a reset timestamp of 0 triggers a sync; other timestamp values are ignored.
        if (it != null && it == 0L)
            doSyncIfNeeded()
    }

    // delayed response, auto sync needs to be delayed
    private val tripsObserver = Observer<List<Trip>> {
        if ((it == null) || it.isEmpty()) return@Observer
        // Each non-empty emission posts its own delayed call; calls arriving while a sync runs end
        // at the syncRunning check.
        handler.postDelayed({
            Log.d(TAG, "auto-sync...")
            doSyncIfNeeded()
        }, 3000)
    }

    private val deviceObserver = Observer<List<Device>> {
        System.out.print("Device Observer is called")
        if ((it == null) || it.isEmpty()) return@Observer
        Log.d(TAG, "auto-sync...")
        doSyncIfNeeded()
    }

    private val deviceSettingsObserver = Observer<List<DeviceSettings>> {
        System.out.print("DeviceSettings Observer is called")
        if ((it == null) || it.isEmpty()) return@Observer
        Log.d(TAG, "auto-sync...")
        doSyncIfNeeded()
    }

    private val settingsObserver = Observer<Settings?> {
        System.out.print("Settings Observer is called")
        if ((it == null)) return@Observer
        doSyncIfNeeded()
    }

    private fun updateSyncTypeStarted(type: String) {
        this.syncType = type
        syncStateLiveData.value = SyncState.SYNC_STARTED
    }

    /**
     * Clears the queue and detaches and cancels the current job, with goOn false so stopWorker
     * does not advance to a next step.
     */
    private fun stopSyncIfNeeded() {
        if (syncRunning) {
            Log.d(TAG, "sync stopped")
            syncQueue.clear()
            stopWorker(SyncDataType.APP, false)
            stopWorker(SyncDataType.SETTINGS, false)
            stopWorker(SyncDataType.DEVICE, false)
            stopWorker(SyncDataType.DEVICE_SETTINGS, false)
            stopWorker(SyncDataType.TRIP, false)
            // An aborted sync is not complete: lastUpload and the rows marked deleted stay for the
            // next full sync.
            syncRunning = false
        }
    }

    private fun updateSyncProgress(progressList: IntArray) {
        this.syncProgress = progressList
        syncStateLiveData.value = SyncState.SYNC_PROGRESS
    }

    /**
     * Called only from stopSync, after every queued step has succeeded and deleted rows have been
     * purged.
     */
    private fun updateSyncComplete() {
        // Records the last upload as 24 hours before now (SYNC_DATE_CORRECTION = 86,400,000 ms),
        // not as now.
        sigmaCloudOAuth.lastUpload = System.currentTimeMillis() - SigmaCloudConstants.SYNC_DATE_CORRECTION
        // store the last cloud sync date in the data repository
        dataRepository.updateLastCloudSyncDate(System.currentTimeMillis())
        syncStateLiveData.value = SyncState.SYNC_COMPLETE
        prefs.isFirstCloudSync = false
        syncRunning = false
    }

    private fun updateSyncError() {
        syncStateLiveData.value = SyncState.SYNC_ERROR
        syncRunning = false
    }

    // retries the cloud sync once the device sync has finished
    private val deviceSyncObserver = Observer<Boolean> {
        if (it == false) {
            removeDeviceSyncObserver()
            doSyncIfNeeded()
        }
    }

    /**
     * Branches are checked in order and the first match wins. Example: a user who is logged in,
     * online and recording a trip hits the recording branch and stops. The stop conditions come
     * before the syncRunning check, so a running sync is still stopped by a logout, a device sync,
     * a recording or a lost network.
     */
    private fun doSyncIfNeeded() {

        when {
            sigmaCloudOAuth.loggedOut -> {
                Log.d(TAG, "trip sync stopped: loggedOut")
                stopSyncIfNeeded()
            }
            syncManager.syncRunning.value == true -> {
                syncManager.syncRunning.observeForever(deviceSyncObserver)
                stopSyncIfNeeded()
            }
            prefs.recordingTripId != null -> {
                Log.d(TAG, "trip sync stopped: recording state")
                stopSyncIfNeeded()
            }
            // we need internet
            !sigmaCloudOAuth.mobileData && !NetworkInfo.isWiFiConnected() -> {
                Log.d(TAG, "trip sync stopped: need internet")
                stopSyncIfNeeded()
                updateSyncError()
            }
            // mobile data is allowed, but neither mobile data nor wifi is connected
            sigmaCloudOAuth.mobileData && !NetworkInfo.isMobileConnected() && !NetworkInfo.isWiFiConnected() -> {
                Log.d(TAG, "trip sync stopped: need internet")
                stopSyncIfNeeded()
                updateSyncError()
            }
            deviceGUID == "-1" -> {
                Log.d(TAG, "trip sync stopped: device sync error")
                updateSyncError()
                stopSyncIfNeeded()
                deviceGUID = null
            }
            syncRunning -> {
                Log.d(TAG, "trip sync stopped: sync is running")
                return
            }
            // Runs the APP job first to obtain the GUID; its callback reaches doSyncIfNeeded again
            // through stopWorker(APP), and that call then takes the else branch.
            deviceGUID == null -> {
                Log.d(TAG, "trip sync stopped: missing deviceGUID")
                startRequest(SyncDataType.APP)
            }
            else -> {
                // Fixed order; each step starts only after the previous job succeeds, through
                // stopWorker and syncNext. A failed step stops the sync with a sync error.
                syncQueue = mutableListOf<SyncDataType>(SyncDataType.SETTINGS, SyncDataType.DEVICE, SyncDataType.DEVICE_SETTINGS, SyncDataType.TRIP)
                syncNext()
            }
        }

    }

    /**
     * An empty queue here means all four queued steps have succeeded.
     */
    private fun syncNext() {
        if (syncQueue.isEmpty()) {
            stopSync()
            return
        }
        val type = syncQueue.removeAt(0)
        Log.d(TAG, "sync next: ${type.type}")
        startRequest(type)
    }

    /**
     * Rows marked deleted are purged only after every step has succeeded, so an aborted sync keeps
     * them.
     */
    private fun stopSync () {
        DataRepository.getInstance(context).deleteIsDeletedDevices()
        DataRepository.getInstance(context).deleteIsDeletedDeviceSettings()
        DataRepository.getInstance(context).deleteIsDeletedTrips()
        updateSyncComplete()
    }

    private fun removeDeviceSyncObserver() {
        syncManager.syncRunning.removeObserver(deviceSyncObserver)
    }

    /**
     * Maps each sync type to the lambda that handles its WorkInfo updates; every enum value has
     * one.
     */
    private fun getCallback(syncRequestType: SyncDataType) : Function1<WorkInfo?, Unit>? {
        return when (syncRequestType) {
            SyncDataType.APP -> {
                onEoxSyncComplete
            }
            SyncDataType.SETTINGS -> {
                onSettingsSyncComplete
            }
            SyncDataType.DEVICE -> {
                onDevicesSyncComplete
            }
            SyncDataType.DEVICE_SETTINGS -> {
                onDeviceSettingsSyncComplete
            }
            SyncDataType.TRIP -> {
                onTripsSyncComplete
            }
        }
    }

    /**
     * Marks the sync as running and then builds a job that waits for any network connection. The
     * job gets the type, access token, deviceGUID and lastUpload as input data.
     */
    private fun startRequest(syncDataType: SyncDataType) {
        syncRunning = true
        // create the constrains (internet connection required)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // get the input data
        val inputData: Data = Data.Builder()
            .putString("type", syncDataType.type)
            .putString("access_token", sigmaCloudOAuth.accessToken)
            .putString("deviceGUID", deviceGUID)
            .putLong("lastUpload", sigmaCloudOAuth.lastUpload)
            .build()

        // create the work request
        workRequest = OneTimeWorkRequest.Builder(SigmaCloudWorker::class.java)
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        // enqueue the work request
        workRequest?.let {
            val callback = getCallback(syncDataType)
            if (callback == null) {
                Log.d(TAG, "callback is null")
                Handler().postDelayed({
                    Log.d(TAG, "restart sync")
                    syncRunning = false
                    doSyncIfNeeded()
                }, 1000)
                return
            }
            // observer worker for updates
            val observer = Observer<WorkInfo?>{ workInfo ->
                callback(workInfo)
            }
            workInfoObserver = observer
            // Kept, as each getWorkInfoByIdLiveData call gives a new LiveData: stopWorker removes the
            // observer from this one, so a cancelled job reports nothing.
            workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(it.id).apply { observeForever(observer) }
            // With REPLACE, unfinished work with this name is cancelled and replaced by the new request.
            WorkManager.getInstance(context).enqueueUniqueWork(
                UNITQUE_WORKER_NAME,
                ExistingWorkPolicy.REPLACE,
                it
            )
        }
    }

    /**
     * Detaches the WorkInfo observer and cancels the unique job. When called from a success
     * callback, that job has already finished. When goOn is true, the sync then moves on.
     */
    private fun stopWorker(syncDataType: SyncDataType, goOn: Boolean = true) {
        workRequest?.let {
            val callback = getCallback(syncDataType)
            if (callback != null) {
                workInfoObserver?.let { observer ->
                    workInfoLiveData?.removeObserver(observer)
                }
                workInfoObserver = null
                Log.d(TAG, "stopWorker, sync type: ${syncDataType.type}")
                WorkManager.getInstance(context).cancelUniqueWork(UNITQUE_WORKER_NAME)
            }
        }

        // With goOn true, APP clears syncRunning and re-enters doSyncIfNeeded so that the new
        // deviceGUID is checked, while the other types start the next queued step.
        if (!goOn) return
        when (syncDataType) {
            SyncDataType.APP -> {
                syncRunning = false
                doSyncIfNeeded()
            }
            else -> {
                syncNext()
            }
        }
    }

    /**
     * Publishes progress on every update. When the job finishes in any state, the callback reads
     * deviceGUID from the output data. A missing value becomes "-1", so the next doSyncIfNeeded
     * reports a sync error and resets the GUID to null. A present value is written into the loaded
     * settings, if any are loaded.
     */
    private val onEoxSyncComplete: (WorkInfo?) -> Unit = { workInfo: WorkInfo? ->
        workInfo?.let {
            validateSyncInformations(it)
            if (it.state.isFinished) {
                try {
                    deviceGUID = it.outputData.getString("deviceGUID")
                } catch (error: Exception) {
                    Log.e(TAG, "error: ${error.message}")
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                if (deviceGUID == null) {
                    deviceGUID = "-1"
                } else {
                    dataRepository.loadSettings().value?.let { setting ->
                        setting.guid = deviceGUID!!
                        dataRepository.updateSettings(setting)
                    }

                }
                stopWorker(SyncDataType.APP)
            }
        }
    }

    private val onSettingsSyncComplete: (WorkInfo?) -> Unit = { workInfo: WorkInfo? ->
        workInfo?.let {
            validateSyncInformations(it)
            if (it.state.isFinished) {
                finishStep(it, SyncDataType.SETTINGS)
            }
        }
    }

    private val onDevicesSyncComplete: (WorkInfo?) -> Unit = { workInfo: WorkInfo? ->
        workInfo?.let {
            validateSyncInformations(it)
            if (it.state.isFinished) {
                finishStep(it, SyncDataType.DEVICE)
            }
        }
    }

    private val onDeviceSettingsSyncComplete: (WorkInfo?) -> Unit = { workInfo: WorkInfo? ->
        workInfo?.let {
            validateSyncInformations(it)
            if (it.state.isFinished) {
                finishStep(it, SyncDataType.DEVICE_SETTINGS)
            }
        }
    }

    private val onTripsSyncComplete: (WorkInfo?) -> Unit = { workInfo: WorkInfo? ->
        workInfo?.let {
            validateSyncInformations(it)
            if (it.state.isFinished) {
                finishStep(it, SyncDataType.TRIP)
            }
        }
    }

    /**
     * Any finished state other than SUCCEEDED, such as FAILED or CANCELLED, clears the queue,
     * cancels the job and emits SYNC_ERROR.
     */
    private fun finishStep(workInfo: WorkInfo, syncDataType: SyncDataType) {
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            stopWorker(syncDataType)
        } else {
            stopSyncIfNeeded()
            updateSyncError()
        }
    }

    /**
     * Must stay below the observer properties: initializers and init blocks run in declaration
     * order, and moving this block up would register observers that are not yet assigned.
     */
    init {
        // observe loggedOut state
        sigmaCloudOAuth.loggedOutLiveData.observeForever(sigmaCloudLoginStateObserver)
        // observe mobile data cahnges
        sigmaCloudOAuth.mobileDataEnabled.observeForever(sigmaCloudMobileDataObserver)
        // observe network changes
        NetworkInfo.state().observeForever(networkStateChangedObserver)
        // observe if it is time for another sync
        sigmaCloudOAuth.lastUploadTimestamp.observeForever(sigmaCloudOAuthTimestampObserver)
        // observe trip, device and settings tables for changes
        dataRepository.loadTripsToSynchronizeLiveData().observeForever(tripsObserver)
        dataRepository.loadAllDevices().observeForever(deviceObserver)
        dataRepository.loadDeviceSettingsLiveData().observeForever(deviceSettingsObserver)
        dataRepository.loadSettings().observeForever(settingsObserver)
        // send records to cloud at startup
        if (!sigmaCloudOAuth.loggedOut) {
            doSyncIfNeeded()
        }
    }

    /**
     * Turns the worker's progress data into state updates: "type" emits SYNC_STARTED and
     * "progress" emits SYNC_PROGRESS, and both can come from one update.
     */
    private fun validateSyncInformations(workInfo: WorkInfo) {
        workInfo.progress.getString("type")?.let {
            updateSyncTypeStarted(it)
            Log.d(TAG, "worker progress async (type): $it")
        }
        val progress = workInfo.progress.getIntArray("progress")
        progress?.let {
            updateSyncProgress(it)
            Log.d(TAG, "worker progress async (progress): $it")
        }
    }
}
