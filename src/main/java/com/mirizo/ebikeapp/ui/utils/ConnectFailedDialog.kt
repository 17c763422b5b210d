/*
 * Alert dialog shown when connecting to the bike fails, with a retry button that runs the caller's
 * listener and a cancel button without one.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.mirizo.ebikeapp.R

class ConnectFailedDialog(context: Context, positiveAction: DialogInterface.OnClickListener) : AlertDialog(context) {
    init {
        setTitle(R.string.search_for_bike_connect_failed_dialog_title)
        setMessage(context.getString(R.string.search_for_bike_connect_failed_dialog_text))
        setButton(BUTTON_POSITIVE, context.getString(R.string.all_try_again), positiveAction)
        // The null is cast so the compiler picks the listener overload of setButton rather than
        // the Message one.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.all_cancel), null as DialogInterface.OnClickListener?)
    }
}
