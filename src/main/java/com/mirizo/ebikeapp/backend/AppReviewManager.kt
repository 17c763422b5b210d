/*
 * Counts saved trips in Prefs and, once enough have built up, asks for and launches the Play
 * in-app review flow. onTripSaved raises a stored counter and sets a show-on-start flag when the
 * counter reaches the threshold. showAppReviewPopUp checks that flag, requests a ReviewInfo from
 * the application's review manager and launches the flow with it. Only a successful launch clears
 * the flag and resets the counter to zero, so a failed or skipped attempt is made again on the
 * next call.
 */
package com.mirizo.ebikeapp.backend

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.Task
import com.mirizo.ebikeapp.EBikeApplication

object AppReviewManager {
    const val TAG = "AppReviewManager"
    private const val RESET_COUNTER = false
    /**
     * Gate that lets onTripSaved count a trip only while it is true; the first counted call sets
     * it to false, so later saves are ignored unless it is set back to true.
     */
    var respondToRecordedActivity = true
    private const val SHOW_REVIEW_POPUP_ACTIVITY_COUNT = 5

    fun onTripSaved(prefs: Prefs) {
        if(respondToRecordedActivity) {
            respondToRecordedActivity = false
            val counter = prefs.getAppReviewActivityCounter() + 1
            prefs.setAppReviewActivityCounter(counter)
            Log.d(TAG, "recorded activities: $counter of $SHOW_REVIEW_POPUP_ACTIVITY_COUNT")
            // Example: with a stored count of 4, this save makes it 5, which meets the threshold
            // of 5 and raises the flag. Later counted saves keep raising the count past 5, because
            // it is only reset after a successful review launch.
            if (counter >= SHOW_REVIEW_POPUP_ACTIVITY_COUNT) {
                prefs.setShowReviewPopOnAppStart(true)
            }
        }
    }

    fun showAppReviewPopUp(prefs: Prefs, activity: Activity) {
        if(prefs.showReviewPopOnAppStart()) {
            val applicationContext = activity.applicationContext
            // The review manager lives on EBikeApplication; if the context is any other
            // Application, the request is skipped without any log.
            val application: EBikeApplication? = if(applicationContext is EBikeApplication) applicationContext else null
            application?.let {
                val manager = application.reviewManager
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task: Task<ReviewInfo?> ->
                    Log.d(TAG, "addOnCompleteListener")
                    if (task.isComplete) {
                        Log.d(TAG, "task isComplete")
                    }
                    if (task.isSuccessful) {
                        Log.d(TAG, "task isSuccessful")
                        val reviewInfo = task.result
                        Log.d(TAG, reviewInfo.toString())
                        // launchReviewFlow needs the Activity to host the review UI, so it runs
                        // inside the request's completion callback once a ReviewInfo exists.
                        val flow = manager.launchReviewFlow(activity, reviewInfo!!)
                        flow.addOnCompleteListener {_ ->
                            Log.d(TAG, "launchReviewFlow onCompleteListener")
                        }
                        flow.addOnFailureListener {
                            Log.d(TAG, "launchReviewFlow onFailureListener")
                        }
                        flow.addOnSuccessListener {_ ->
                            Log.d(TAG, "launchReviewFlow onSuccessListener")
                            // Clearing both values here starts the count again from zero, so
                            // another popup needs five more counted trips.
                            prefs.setShowReviewPopOnAppStart(false)
                            prefs.setAppReviewActivityCounter(0)
                        }
                    } else {
                        val reviewErrorCode = (task.getException()!!).message
                        Log.d(TAG, reviewErrorCode ?: "AppReviewManager.error")
                    }
                }
                request.addOnFailureListener { e ->
                    Log.d(TAG, "addOnFailureListener: ${e.message ?: ""}")
                }
                request.addOnSuccessListener { reviewInfo ->
                    Log.d(TAG, "addOnSuccessListener: ${reviewInfo.toString()}")
                }
            }
        }
    }
}
