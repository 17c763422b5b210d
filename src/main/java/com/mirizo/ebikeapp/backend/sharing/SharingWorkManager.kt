/*
 * Builds a trip file in the background with WorkManager once a network is connected, then uploads
 * it: Komoot and Strava get a file from FitWorker, SigmaStatistics one from SLFWorker.
 * createWorkRequest sets the trip id as input and starts observing the request's WorkInfo with one
 * shared observer. The request is returned, not enqueued here. When the work finishes, the
 * observer reads the file path from the output data and calls stopWorker, which detaches the
 * observer and clears the listener. It then passes the file to the selected service, using a
 * listener copy taken before that call.
 */
package com.mirizo.ebikeapp.backend.sharing

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.android.auth.SigmaSharingTask
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.sharing.worker.FitWorker
import com.mirizo.ebikeapp.backend.sharing.worker.SLFWorker
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles background work like sending created FIT/SLF files to SigmaStatistics, Strava or Komoot
 */
class SharingWorkManager(
    var listener: ISharingStatusListener?,
    var currentOAuthId: SharingManager.OAuthId,
    var dataRepository: DataRepository,
    var context: Context
) {
    /**
     * Latest request built by createWorkRequest; stopWorker does nothing while it is null.
     */
    private var workRequest: OneTimeWorkRequest? = null
    // Kept, as each getWorkInfoByIdLiveData call returns a new LiveData.
    private var workInfoLiveData: LiveData<WorkInfo>? = null
    /**
     * The application context must be an EBikeApplication, or this cast throws while the object is
     * constructed.
     */
    private val stravaOAuth = (context.applicationContext as EBikeApplication).stravaOAuth
    private val komootOAuth = (context.applicationContext as EBikeApplication).komootOAuth
    fun createWorkRequest(trip: Trip): OneTimeWorkRequest? {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val inputData = Data.Builder()
            .putLong("tripID", trip.id)
            .build()
        // The when covers every OAuthId, so workRequest is never null after this assignment.
        workRequest = when (currentOAuthId) {
            SharingManager.OAuthId.KOMOOT ->
                OneTimeWorkRequestBuilder<FitWorker>()
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .build()
            SharingManager.OAuthId.STRAVA ->
                OneTimeWorkRequestBuilder<FitWorker>()
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .build()
            SharingManager.OAuthId.SIGMASTATISTICS ->
                OneTimeWorkRequestBuilder<SLFWorker>()
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .build()
        }
        workRequest?.let {
            // observeForever has no lifecycle owner, so the observer stays registered until
            // stopWorker removes it.
            workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(it.id).apply { observeForever(onFileCreated) }
        }
        return workRequest
    }

    // One Observer instance, so that stopWorker() removes the same observer that was registered
    private val onFileCreated = Observer<WorkInfo?> { workInfo ->
        if (workInfo != null) {
            // isFinished is true for succeeded, failed and cancelled work; finished work that
            // reports no filePath ends in onSharingError.
            if (workInfo.state.isFinished) {
                // Local copy, because stopWorker below sets the field to null while the uploads
                // still need the listener.
                val listener = listener
                // With no listener, nothing is shared; the case is recorded and the observer removed.
                if (listener == null) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("SharingWorkManager: Listener is null"))
                    stopWorker()
                } else {
                    val filePath = workInfo.outputData.getString("filePath")
                    // Detaching before the upload keeps a later WorkInfo emission from starting a
                    // second upload.
                    stopWorker()
                    if (!filePath.isNullOrEmpty()) {
                        val file = File(filePath)
                        when (currentOAuthId) {
                            SharingManager.OAuthId.SIGMASTATISTICS -> {
                                // The SigmaStatistics upload needs tripGUID; when it is absent
                                // this branch ends without calling the listener.
                                val tripGUID = workInfo.outputData.getString("tripGUID")
                                if (tripGUID != null) {
                                    GlobalScope.launch {
                                        withContext(Dispatchers.IO) {
                                            // loadSettingsSync is synchronous, hence the IO
                                            // dispatcher; the !! throws if no settings are stored.
                                            val settings = dataRepository.loadSettingsSync()!!
                                            val sp = JSONObject()
                                            sp.put("temperature",      settings.temperatureUnit.matchCode)
                                            sp.put("altitude",         settings.altitudeUnit.matchCode)
                                            sp.put("speed",        settings.speedUnit.matchCode)
                                            sp.put("date",             settings.dateFormat.matchCode)
                                            sp.put("weight",           settings.bodyWeightUnit.matchCode)
                                            sp.put("distance",         settings.distanceUnit.matchCode)
                                            // A clock matchCode of "24" is sent as "eu"; any other
                                            // value is sent as "us".
                                            val clockMode = if (settings.clockMode.matchCode == "24") "eu" else "us"
                                            sp.put("time", clockMode)
                                            val appName = context.getString(R.string.app_name)
                                            val sigmaSharingTask = SigmaSharingTask(appName)
                                            sigmaSharingTask.shareToSigmaStatistics(listener, file, tripGUID, sp)
                                        }
                                    }
                                }
                            }
                            SharingManager.OAuthId.STRAVA -> {
                                val tripName = workInfo.outputData.getString("tripName")
                                // A missing tripName is sent as an empty string.
                                stravaOAuth.shareToStrava(listener, file, tripName ?: "")
                            }
                            // The else branch is unreachable while OAuthId has only these three
                            // values.
                            SharingManager.OAuthId.KOMOOT -> komootOAuth.shareToKomoot(listener, file)
                            else -> {}
                        }
                    } else {
                        // A null or empty path means the worker produced no file, so the captured
                        // listener is told of the error.
                        listener.onSharingError("error on file creation")
                    }
                }
            }
        }
    }

    /**
     * remove listeners and stop work
     */
    private fun stopWorker() {
        workRequest?.let {
            workInfoLiveData?.removeObserver(onFileCreated)
            Log.d("SharingManager", "WorkInfo-Observer removed")
            // Cancels work enqueued under the unique name "SHW", not by this request's id.
            WorkManager.getInstance(context).cancelUniqueWork("SHW")
            removeListener()
        }
    }

    /**
     * With the listener cleared, any later finished emission takes the null-listener branch and is
     * only recorded.
     */
    private fun removeListener() {
        listener = null
    }
}
