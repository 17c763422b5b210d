/*
 * Callbacks for moving back, or forward from a tagged screen.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

interface NavigationListener {
    fun onNavigateBack()
    fun onNavigateNext(fromTag: String)
}
