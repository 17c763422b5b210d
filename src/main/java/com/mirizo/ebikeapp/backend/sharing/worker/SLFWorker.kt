/*
 * Background WorkManager job that exports one stored trip as a zipped SLF file. It loads the trip,
 * its entries and the current settings, and builds an XML string with TripMapper. It writes that
 * string to a file, zips the file and returns the ZIP path and the trip GUID. A null at any step
 * of that chain ends in Result.failure().
 */
package com.mirizo.ebikeapp.backend.sharing.worker

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.backend.mapper.TripMapper
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.utils.file.FileUtil
import com.mirizo.ebikeapp.utils.file.ZipUtil

class SLFWorker(var context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val dataRepository: DataRepository = DataRepository.getInstance(context)

    override fun doWork(): Result {
        val tripId = inputData.getLong("tripID", 0L)
        val trip = dataRepository.loadTripSync(tripId)!!
        val tripEntries = dataRepository.loadTripEntriesList(trip.id)

        Log.d(TAG, "generate XML")
        val setting = dataRepository.loadCurrentSettings()
        // Unlike a null XML, file or ZIP result, missing current settings throw here through !!
        // instead of returning failure.
        val xmlString = TripMapper.generateXML(trip, tripEntries, setting!!)
        xmlString?.let {
            val xmlFile = FileUtil.writeStringToFile(xmlString, SLF_PREFIX, SLF_SUFFIX)
            xmlFile?.let {
                val slFZIPFile = ZipUtil.generateZIPFile(xmlFile)
                slFZIPFile?.let {

                    // The output carries the ZIP path, not the XML path, because the XML file is
                    // deleted next.
                    val result = Result.success(Data.Builder()
                            .putString("filePath", slFZIPFile.path)
                            .putString("tripGUID", trip.guid)
                            .build())
                    // the unzipped SLF file is no longer needed once the ZIP exists
                    try {
                        xmlFile.delete()
                    } catch (e: Exception) {
                        Log.e(TAG, "delete file error: " + e.message)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    return result
                }
            }
        }
        return Result.failure()
    }

    companion object {

        const val TAG = "XMLWorker"
        const val SLF_PREFIX = "trip"
        const val SLF_SUFFIX = ".slf"
    }
}
