/*
 * Lets ViewModelProvider build a GoalsViewModel with the repository, prefs and one-shot activation
 * flag it needs; create ignores modelClass and casts, so it suits only GoalsViewModel requests.
 */
package com.mirizo.ebikeapp.ui.settings.goals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository

class GoalsViewModelFactory(private val repository: DataRepository, private val prefs: Prefs, private val activateGoals: Boolean?) :
    ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoalsViewModel(repository, prefs, activateGoals) as T
    }
}
