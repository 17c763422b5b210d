/*
 * Callback a host implements to learn when a NavigationFragment's view exists.
 */
package com.mirizo.ebikeapp.ui.setupwizard

interface NavigationFragmentListener {
    fun onFragmentViewCreated(fragment: NavigationFragment)
}
