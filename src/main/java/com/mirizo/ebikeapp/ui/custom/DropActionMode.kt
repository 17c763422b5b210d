/*
 * Adapts the platform ActionMode callback to a two-method listener. Creating the mode inflates the
 * delete menu. A menu click is forwarded and then the mode is finished, and the resulting
 * onDestroyActionMode tells the listener to reset its selection state.
 */
package com.mirizo.ebikeapp.ui.custom

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.mirizo.ebikeapp.R

class DropActionMode(private val onActionItemClickListener: OnActionListener) : ActionMode.Callback {
    private var mode: ActionMode? = null

    interface OnActionListener {
        fun onActionItemClick(item: MenuItem?)
        fun onActionModeFinished()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        onActionItemClickListener.onActionItemClick(item)
        mode?.finish()
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        this.mode = mode
        mode?.menuInflater?.inflate(R.menu.menu_action_mode_delete, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // False tells the platform the menu was not changed.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        this.mode = null
        onActionItemClickListener.onActionModeFinished()
    }
}
