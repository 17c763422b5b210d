/*
 * Hosts the user settings screens. On first creation it puts UserFragment into fragmentContainer,
 * and it serves as listener for the gender and HR max pickers, popping the back stack once either
 * choice is saved.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class UserActivity : FragmentListenerActivity(), GenderFragment.GenderFragmentListener, HrMaxOptionFragment.HrMaxOptionFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user)

        // After recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard that state.
        if (savedInstanceState == null) {
            showUserFragment()
        }

        // activate db viewModel
        val viewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        // This active observer keeps UserViewModel's MediatorLiveData subscribed to the
        // repository, which fills its cached settings.
        viewModel.settings.observe(this, Observer { _ ->
            Log.println(Log.INFO, "User changed", "")
        })
    }

    private fun showUserFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, UserFragment.newInstance(), "UserFragment")
            .commit()
    }

    override fun onGenderChanged() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Pops the most recent back-stack entry after the picker has saved the option.
     */
    override fun onHrMaxOptionChanged() {
        supportFragmentManager.popBackStack()
    }

}
