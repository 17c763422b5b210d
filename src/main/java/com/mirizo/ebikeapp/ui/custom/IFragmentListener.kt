/*
 * Contract for hosts that show fragments and dialogs and that pop the back stack, optionally back
 * to a named entry.
 */
package com.mirizo.ebikeapp.ui.custom

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

interface IFragmentListener {
    fun showFragment(fragment: Fragment, tag: String? = null, replace: Boolean = true)
    fun showDialogFragment(dialogFragment: DialogFragment)
    fun popBackStack()
    fun popBackStackUntilFragment(name: String?)
}
