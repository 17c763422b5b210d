/*
 * Asks the user to confirm deleting a trip in a two-button alert dialog. Only the delete choice is
 * reported to the host activity, through Callback; the close button just dismisses. The host is
 * captured in onAttach, so it must implement Callback before the dialog is built.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mirizo.ebikeapp.R

/**
 * DialogFragment to inform the user about deleting the selected trip.
 */
class DeleteTripDialogFragment : DialogFragment() {

    /**
     * Set in onAttach from the host context; the positive button calls it.
     */
    private lateinit var callback: Callback

    interface Callback { // Callbacks (onConfirmDelete)
        fun onConfirmDelete()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try { // try to get callbacks from the attached context
            // A host that does not implement Callback fails here with a message naming it, not at
            // the first button press.
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + TAG + ".Callback")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.dialog_delete_trip_title)
                .setMessage(R.string.dialog_delete_trip_message)
                .setPositiveButton(R.string.dialog_delete_trip_delete) { _, _ ->
                    callback.onConfirmDelete()
                }
                .setNegativeButton(R.string.dialog_delete_trip_close) { dialog, _ ->
                    dialog.dismiss()
                }
            builder.create()
        }
        // The builder needs the activity, so creating the dialog while detached throws.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    companion object {
        const val TAG = "DeleteTripDialogFragment"

        /**
         * Constructor, creates a new instance of DeleteTripDialogFragment.
         * @return new instance of DeleteTripDialogFragment
         */

        fun newInstance(): DeleteTripDialogFragment {
            return DeleteTripDialogFragment()
        }
    }
}
