/*
 * Background WorkManager job that turns one stored trip into a FIT file: it reads the trip id from
 * the input data, loads the trip and its entries, passes them to TripMapper.generateFit and
 * returns the file path and trip name.
 */
package com.mirizo.ebikeapp.backend.sharing.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mirizo.ebikeapp.backend.mapper.TripMapper
import com.mirizo.ebikeapp.db.DataRepository

class FitWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val dataRepository: DataRepository = DataRepository.getInstance(context)

    override fun doWork(): Result {
        val tripId = inputData.getLong("tripID", 0L)
        // If no trip is found, !! throws and the work ends by exception.
        val trip = dataRepository.loadTripSync(tripId)!!
        val tripEntries = dataRepository.loadTripEntriesList(trip.id)

        val fitFile = TripMapper.generateFit(trip, tripEntries)

        return Result.success(Data.Builder()
                .putString("filePath", fitFile.path)
                .putString("tripName", trip.name)
                .build())
    }

    companion object {
        const val TAG = "FitWorker"
    }
}
