/*
 * Shows a dialog for a trip left unfinished and passes the user's choice of resume, save or delete
 * to a Callback, which the host assigns after newInstance. Each button reports its choice and then
 * closes the dialog.
 */
package com.mirizo.ebikeapp.ui.main

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.mirizo.ebikeapp.R

class UnfinishedTripDialog : DialogFragment() {

    interface Callback {
        fun onResumeTripClicked()
        fun onSaveTripClicked()
        fun onDeleteTripClicked()
    }

    companion object {
        const val TAG = "UnfinishedTripDialog"

        fun newInstance() : UnfinishedTripDialog {
            return UnfinishedTripDialog()
        }
    }

    /**
     * Not stored in the fragment's arguments or saved state; while it is null, the buttons only
     * dismiss the dialog.
     */
    var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated with no parent because AlertDialog attaches it through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_active_trip, null)
        val dialog: Dialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.dialog_active_trip_title))
            .setView(view)
            .create()

        view.findViewById<Button>(R.id.resumeButton).setOnClickListener {
            callback?.onResumeTripClicked()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.saveButton).setOnClickListener {
            callback?.onSaveTripClicked()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.deleteButton).setOnClickListener {
            callback?.onDeleteTripClicked()
            dialog.dismiss()
        }
        return dialog
    }
}
