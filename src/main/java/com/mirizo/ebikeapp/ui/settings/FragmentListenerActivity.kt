/*
 * Gives subclassed activities the fragment-navigation callbacks by running FragmentManager
 * operations against one container view. Callers can push fragments, show dialogs and unwind the
 * back stack without touching the manager themselves.
 */
package com.mirizo.ebikeapp.ui.settings

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.base.BaseActivity
import com.mirizo.ebikeapp.ui.custom.IFragmentListener

abstract class FragmentListenerActivity : BaseActivity(), IFragmentListener {
    override fun showFragment(fragment: Fragment, tag: String?, replace: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (replace) {
            transaction.replace(R.id.fragmentContainer, fragment, tag)
        } else {
            transaction.add(R.id.fragmentContainer, fragment, tag)
        }
        // The tag doubles as the back-stack entry name, which popBackStackUntilFragment searches
        // for.
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(supportFragmentManager, "dialog fragment")
    }

    override fun popBackStackUntilFragment(name: String?) {
        // The inclusive flag pops the named entry itself along with everything added after it.
        supportFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }
}
