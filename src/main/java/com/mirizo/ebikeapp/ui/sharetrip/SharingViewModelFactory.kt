/*
 * Builds a SharingViewModel from the repository and application it holds, ignoring the requested
 * modelClass and casting the result to it.
 */
package com.mirizo.ebikeapp.ui.sharetrip

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.db.DataRepository

class SharingViewModelFactory(
    private val dataRepository: DataRepository,
    private val application: Application
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SharingViewModel(dataRepository, application) as T
    }
}
