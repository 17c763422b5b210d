/*
 * Backs the goals settings screen by mirroring the stored Settings into a GoalsViewUIModel
 * LiveData and writing the user's edits back through the repository. The repository's settings
 * LiveData feeds the MediatorLiveData, which also keeps the Settings object that later edits
 * mutate. Each edit publishes a new UI model at once and schedules one write on the main looper. A
 * newer edit within SYNC_SETTINGS_DELAY cancels the pending write, so only the last one is stored.
 */
package com.mirizo.ebikeapp.ui.settings.goals

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import java.util.Calendar
import kotlin.math.roundToInt

class GoalsViewModel(
    private val repository: DataRepository,
    private val prefs: Prefs,
    private var activateGoals: Boolean?
) : ViewModel() {

    /**
     * Set by each repository emission; reading it before the first one throws
     * UninitializedPropertyAccessException, so the edit methods must not run earlier.
     */
    private lateinit var settings: Settings

    private val SYNC_SETTINGS_DELAY = 500L

    private val handler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null

    private val settingsLiveData: MediatorLiveData<GoalsViewUIModel> = MediatorLiveData()

    fun getSettings(): LiveData<GoalsViewUIModel> {
        return settingsLiveData
    }

    init {
        settingsLiveData.addSource(repository.loadSettings())
        {
            settings = it
            settingsLiveData.setValue(getGoalsUIModel(it))

            // A pending activation request is consumed once, on the first emission after
            // construction; clearing the flag keeps later emissions from switching the status on
            // again.
            if (activateGoals == true) {
                activateGoals = false
                onGoalStatusChanged(true)
            }
        }
    }

    private fun getGoalsUIModel(settings: Settings): GoalsViewUIModel {
        return GoalsViewUIModel(
            settings.goalYear,
            settings.goalMonth,
            settings.goalWeek,
            settings.goalStatus,
            settings.distanceUnit
        )
    }



    fun onGoalsChanged(newValue: Float) {
        val goalYear = newValue.roundToInt()
        // Splits a yearly goal evenly: 5000 gives 5000 for the year, 417 per month and, in a
        // 52-week year, 96 per week.
        val goalMonth = (newValue / 12).roundToInt()

        // This is 52 or 53 depending on the current year and the locale's week rules, so the
        // weekly split can shift from year to year.
        val weeksCurrentYear = Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_YEAR)
        val goalWeek = (newValue / weeksCurrentYear).roundToInt()
        // The status shown may not be stored yet (its write waits SYNC_SETTINGS_DELAY and is
        // replaced by this one), so it is taken from the UI model rather than from settings.
        refreshGoals(goalYear, goalMonth, goalWeek, settingsLiveData.value?.status ?: settings.goalStatus)
    }

    fun onGoalStatusChanged(newStatus: Boolean) {
        prefs.showSetupGoals = false
        refreshGoals(null, null, null, newStatus)
    }

    fun needInitializeGoals(): Boolean {
        return settings.goalYear == null || settings.goalMonth == null || settings.goalWeek == null
    }

    private fun refreshGoals(
        goalYear: Int?,
        goalMonth: Int?,
        goalWeek: Int?,
        goalStatus: Boolean
    ) {
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable!!)
        }

        settingsLiveData.setValue(
            GoalsViewUIModel(
                goalYear,
                goalMonth,
                goalWeek,
                goalStatus,
                settings.distanceUnit
            )
        )

        // Null goals leave the stored values as they are, so a status change keeps the existing
        // year, month and week targets; the runnable mutates the shared settings object in place
        // before saving it.
        refreshRunnable = Runnable {
            goalYear?.let { settings.goalYear = it }
            goalMonth?.let { settings.goalMonth = it }
            goalWeek?.let { settings.goalWeek = it }
            settings.goalStatus = goalStatus
            settings.modificationDate = System.currentTimeMillis()

            repository.updateSettings(settings)
        }

        handler.postDelayed(refreshRunnable!!, SYNC_SETTINGS_DELAY)
    }

}
