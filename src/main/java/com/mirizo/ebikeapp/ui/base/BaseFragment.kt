/*
 * Base for fragments that adopt a layout's toolbar as the hosting AppCompatActivity's action bar,
 * title it from the subclass and turn its up arrow into a back press. onCreate turns on the
 * options menu and creates prefs, onViewCreated does the toolbar setup, and onOptionsItemSelected
 * handles the up arrow.
 */
package com.mirizo.ebikeapp.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs

abstract class BaseFragment : Fragment() {

    /**
     * Read only in onViewCreated, so it must be set before the view is created.
     */
    var showBackNavigation = true

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        prefs = Prefs(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the menu, so subclasses must add theirs after calling
        // super.
        menu.clear()
    }

    /**
     * Returning null blanks the toolbar title.
     */
    @StringRes
    protected abstract fun getTitleResId(): Int?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no toolbar or the host is not an AppCompatActivity, the whole setup is
        // skipped.
        view.findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
            (activity as? AppCompatActivity)?.apply {
                setSupportActionBar(toolbar)
                getTitleResId()?.let { titleResId ->
                    supportActionBar?.setTitle(titleResId)
                } ?: run {
                    // Set to an empty string rather than left as is, so no previous title stays
                    // visible.
                    supportActionBar?.title = ""
                }
                // Only ever enables the arrow; false leaves the flag as it was.
                if (showBackNavigation) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is sent to the activity's back handling and consumed; any other item
        // returns false.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else false
    }

    fun openURI(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.browser_not_found, Toast.LENGTH_LONG).show()
        }
    }
}
