package com.mirizo.ebikeapp.ui.migrationerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mirizo.ebikeapp.databinding.FragmentMigrationErrorBinding

/**
 * Tells the user that the stored trips could not be opened.
 */
class MigrationErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMigrationErrorBinding.inflate(inflater, container, false).root
    }

    companion object {
        fun newInstance() = MigrationErrorFragment()
    }
}
