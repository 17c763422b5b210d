package com.mirizo.ebikeapp.ui.setupwizard

import android.os.Bundle
import android.view.View

import com.mirizo.ebikeapp.ui.base.BaseFragment

/**
 * A screen that, inside the setup wizard, is driven by the host's shared navigation bar: once its
 * view exists it hands itself to a host that is a NavigationFragmentListener, which then calls
 * setupNavigationBar. Other hosts leave the bar to the screen.
 */
abstract class NavigationBarFragment : BaseFragment(), NavigationFragment {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationFragmentListener)?.onFragmentViewCreated(this)
    }
}
