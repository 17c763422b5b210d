/*
 * Contract for fragments that configure a NavigationBar supplied by their host.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import com.mirizo.ebikeapp.ui.custom.NavigationBar

interface NavigationFragment {
    fun setupNavigationBar(navigationBar: NavigationBar)
}
